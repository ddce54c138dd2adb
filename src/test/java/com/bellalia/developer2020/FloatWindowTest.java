/*
 * The tests run FloatWindowService under Robolectric by taking the intent FloatWindowService.start
 * queues and building the service from it. They keep each controller so that @After destroys any
 * service still showing. The settings keys in KeyValueStore are cleared before and after every
 * test, so a stored position, size or look set in one test cannot affect another. Scripts come
 * either from JSON turned into a TiciBean or from the server, for a user logged in through
 * AppTestBase, paged into lists through HomeFragment.handler. The checks cover scrolling, the
 * countdown on pause, dragging, resizing, rotating, closing, the settings dialog, the
 * ServiceBottomView listener and how stored values are applied.
 */
package com.bellalia.developer2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.developer2020.dialog.ServiceBottomView;
import com.bellalia.developer2020.dialog.TextSettingDialog;
import com.bellalia.developer2020.entity.TiciBean;
import com.bellalia.developer2020.http.viewmodel.HomeViewModel;
import com.bellalia.developer2020.main.MainActivity;
import com.bellalia.developer2020.main.tabs.HomeFragment;
import com.bellalia.developer2020.main.videorecorder.service.FloatWindowService;
import com.bellalia.developer2020.main.videorecorder.view.VerticalMarqueeTextView1;
import com.bellalia.developer2020.prefs.KeyValueStore;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The floating teleprompter, its settings dialog and the settings panel view. */
public class FloatWindowTest extends AppTestBase {
    /**
     * Holds every service started by overlay(). A test that destroys one early removes it first,
     * so closeOverlays never destroys a service twice.
     */
    private final List<ServiceController<FloatWindowService>> services = new ArrayList<>();
    /**
     * The service, the dialog and the panel all read and write their settings through this default
     * store.
     */
    private final KeyValueStore store = KeyValueStore.getDefault();

    @Before
    public void overlayAllowed() {
        // Drawing over other apps is allowed by default; one test turns it off and back on.
        ShadowSettings.setCanDrawOverlays(true);
        // Removes every key the overlay and the settings panels write, so each test starts from
        // default speed, size, alpha, colour, margin, position and size.
        store.remove("TAG_SPEED", "TAG_TEXTSIZE", "TAG_ALPHA", "TAG_COLOR", "TAG_MARGIN", "TAG_SERVICE_VIEW_X",
                "TAG_SERVICE_VIEW_Y", "TAG_SERVICE_VIEW_WIDTH", "TAG_SERVICE_VIEW_HEIGHT");
    }

    @After
    public void closeOverlays() {
        for (ServiceController<FloatWindowService> s : services) {
            s.destroy();
        }
        // Runs the same reset after the test, so settings and the overlay permission never carry
        // over.
        overlayAllowed();
    }

    private static TiciBean script(long id, String content) {
        // content is placed inside a JSON string literal. A "\\n" in the Java source therefore
        // reaches Gson as the escape \n and becomes a real line break.
        return new Gson().fromJson("{\"id\":" + id + ",\"title\":\"T" + id + "\",\"content\":\"" + content + "\"}", TiciBean.class);
    }

    /** Starts the overlay as FloatWindowService.start does and returns its view. */
    private View overlay(TiciBean model) throws Exception {
        // Only built, not created: the activity serves as the Context that
        // FloatWindowService.start needs.
        MainActivity host = Robolectric.buildActivity(MainActivity.class).get();
        FloatWindowService.start(host, model);
        // Under Robolectric, start only records the service intent; it is picked up here and run
        // by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<FloatWindowService> controller = Robolectric.buildService(FloatWindowService.class, intent)
                .create().startCommand(0, services.size() + 1);
        services.add(controller);
        // Runs main-looper tasks that are already due, so whatever the service posts while
        // starting has run before the view is checked.
        idleFor(0);
        // RecorderTest.field reads the service's private field by name.
        View view = RecorderTest.field(controller.get(), "floatView");
        assertTrue(view.isAttachedToWindow());
        return view;
    }

    private static VerticalMarqueeTextView1 marquee(View overlay) {
        return overlay.findViewById(R.id.marquee_text);
    }

    private static int imageRes(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all 0. x and y are given in the coordinates of
        // the view that receives the event.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** The alpha a ColorDrawable reports after setAlpha(alpha). */
    private static int alpha(int alpha) {
        // Expected alphas go through the same drawable as the real background, so the comparison
        // holds however the drawable stores the value.
        android.graphics.drawable.ColorDrawable drawable = new android.graphics.drawable.ColorDrawable(0xFF101010);
        drawable.setAlpha(alpha);
        return drawable.getAlpha();
    }

    private static int color(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void overlayScrollsPlaysReplaysRotatesMovesResizesCloses() throws Exception {
        View overlay = overlay(script(1, "line one\\nline two\\nline three"));
        VerticalMarqueeTextView1 marquee = marquee(overlay);
        View content = (View) marquee.getParent(); // with no stored size: as high as its content, background included
        assertEquals(content.getHeight(), overlay.getHeight());
        assertEquals(content.getHeight(), overlay.findViewById(R.id.background_view).getHeight());
        // The marquee shows the script with a leading line break.
        assertEquals("\nline one\nline two\nline three", marquee.getTextView().getText().toString());
        // One second of looper time is enough for the marquee to start scrolling.
        idleFor(1000);
        assertTrue(marquee.getTextView().getScrollY() > 0);

        View play = overlay.findViewById(R.id.iv_float_window_play);
        play.performClick(); // while scrolling: count down, then pause
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.countdown_view).getVisibility());
        // Waits in real time, up to waitFor's 15-second limit, for the countdown view to hide
        // again.
        waitFor(() -> overlay.findViewById(R.id.countdown_view).getVisibility() == View.GONE);
        assertFalse(marquee.isScrolling());
        // While paused the button shows ic_float_window_pause; while scrolling it shows
        // ic_float_window_play.
        assertEquals(R.mipmap.ic_float_window_pause, imageRes(play));
        play.performClick();
        assertTrue(marquee.isScrolling());
        assertEquals(R.mipmap.ic_float_window_play, imageRes(play));

        overlay.findViewById(R.id.iv_float_window_replay).performClick();
        // Replay puts the text back at the top and keeps it scrolling.
        assertEquals(0, marquee.getTextView().getScrollY());
        assertTrue(marquee.isScrolling());

        touch(overlay, MotionEvent.ACTION_DOWN, 100, 400);
        touch(overlay, MotionEvent.ACTION_MOVE, 130, 460);
        touch(overlay, MotionEvent.ACTION_UP, 130, 460);
        // With no stored position the stored offset is the drag itself: 130 − 100 = 30 across and
        // 460 − 400 = 60 down.
        assertEquals(30, store.getInt("TAG_SERVICE_VIEW_X"));
        assertEquals(60, store.getInt("TAG_SERVICE_VIEW_Y"));
        View handle = overlay.findViewById(R.id.iv_float_window_scale);
        // The handle below is dragged from (10,10) to (50,50), so the width and the height should
        // each grow by 40.
        int width = overlay.getWidth() + 40;
        int height = overlay.getHeight() + 40;
        touch(handle, MotionEvent.ACTION_DOWN, 10, 10);
        touch(handle, MotionEvent.ACTION_MOVE, 50, 50);
        touch(handle, MotionEvent.ACTION_UP, 50, 50);
        assertEquals(width, store.getInt("TAG_SERVICE_VIEW_WIDTH"));
        assertEquals(height, store.getInt("TAG_SERVICE_VIEW_HEIGHT"));
        // The new width is stored and also applied to rotate_layout.
        assertEquals(width, overlay.findViewById(R.id.rotate_layout).getLayoutParams().width);

        overlay.findViewById(R.id.iv_float_window_hor).performClick();
        // The horizontal button rotates both the content and the countdown by 90 degrees.
        assertEquals(90f, overlay.findViewById(R.id.rotate_layout).getRotation(), 0);
        assertEquals(90f, overlay.findViewById(R.id.countdown_view).getRotation(), 0);

        FloatWindowService service = services.get(0).get();
        play.performClick(); // a countdown that the close below ends
        overlay.findViewById(R.id.iv_float_window_close).performClick();
        // Closing starts MainActivity and makes the service stop itself.
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Removed before it is destroyed, so closeOverlays does not destroy it a second time.
        services.remove(0).destroy();
        assertFalse(FloatWindowService.running);
        // Destroying the service disposes its disposables, which ends the countdown started just
        // above.
        assertTrue(service.disposables.isDisposed());

        // without overlay permission the view is never added, and the service still stops
        ShadowSettings.setCanDrawOverlays(false);
        // Built with no intent and no script, only to check what happens without the overlay
        // permission.
        ServiceController<FloatWindowService> refused = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
        // The view was never added to a window, so it has no parent.
        assertNull(((View) RecorderTest.field(refused.get(), "floatView")).getParent());
        refused.destroy();
        assertFalse(FloatWindowService.running);
        ShadowSettings.setCanDrawOverlays(true);

        View second = overlay(script(2, "x"));
        services.get(0).startCommand(0, 2); // started again while it shows: the same view stays
        assertTrue(second.isAttachedToWindow());
        WindowManager.LayoutParams again = (WindowManager.LayoutParams) second.getLayoutParams();
        // The drag offset and the size stored earlier in this test are still in the store, so the
        // new overlay opens where and as large as the last one was left.
        assertEquals(30, again.x);
        assertEquals(60, again.y);
        assertEquals(width, again.width);
        assertEquals(height, again.height);
    }

    /** Logs a user in with scripts "S1".."Sn" on the server and opens the home tab, whose handler pages them. */
    private static MainActivity homeWithScripts(int count) {
        // A fresh user, so the server holds only the scripts added below.
        login();
        for (int i = 1; i <= count; i++) {
            AtomicReference<Object> answer = new AtomicReference<>();
            // Script i has title "T"+i and content "S"+i, and each one is added before the next,
            // so S1 is the oldest.
            new HomeViewModel().addTici(RuntimeEnvironment.getApplication(), "T" + i, "S" + i, callback(answer));
            waitFor(() -> answer.get() != null);
        }
        // Cleared so that the wait below is for the handler of the new fragment, not one left
        // behind by an earlier test.
        HomeFragment.handler = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> HomeFragment.handler != null);
        return main;
    }

    private static RecyclerView scriptList(View root, int size) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // The list is ready when it holds size rows and the loading view is hidden.
        waitFor(() -> list.getAdapter().getItemCount() == size && root.findViewById(R.id.include_loading).getVisibility() == View.GONE);
        return list;
    }

    /** Scrolls the list to the row (laying it out as the screen would) and returns its button. */
    private static TextView rowButton(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A fixed 320×400 measure and layout bind the rows as a screen would; without it
        // findViewHolderForAdapterPosition has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tovideo);
    }

    @Test
    public void settingsDialogStoresAppliesAndSwitchesScript() throws Exception {
        // Twelve scripts: more than the first page of ten, so a second page is needed.
        homeWithScripts(12);
        View overlay = overlay(script(1, "first"));
        TextView text = marquee(overlay).getTextView();
        overlay.findViewById(R.id.iv_float_window_set).performClick();
        TextSettingDialog dialog = (TextSettingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.iv_color_FF3456).performClick();
        // The FF3456 swatch stores colour index 6 and recolours the text at once.
        assertEquals(6, store.getInt("TAG_COLOR"));
        assertEquals(color(R.color.color_FF3456), text.getCurrentTextColor());
        ((SeekBar) dialog.findViewById(R.id.seekbar_size)).setProgress(30);
        ((SeekBar) dialog.findViewById(R.id.seekbar_speed)).setProgress(49);
        ((SeekBar) dialog.findViewById(R.id.seekbar_alpha)).setProgress(40);
        assertEquals("30", store.getString("TAG_TEXTSIZE"));
        assertEquals("49", store.getString("TAG_SPEED"));
        assertEquals("40", store.getString("TAG_ALPHA"));
        assertEquals("30", ((TextView) dialog.findViewById(R.id.tv_seekbar_size)).getText().toString());
        // Size progress 30 gives 50 sp. The stored-settings table expects size = progress + 20,
        // for example "0" gives 20 sp.
        assertEquals(sp(50), text.getTextSize(), 0.01);
        // Speed progress 49 gives marquee speed 50, one more than the progress.
        assertEquals(50, marquee(overlay).getMarqueeSpeed());
        // Alpha progress 40 gives background alpha 155, which is 255 − 2.5 × 40.
        assertEquals(alpha(155), overlay.findViewById(R.id.background_view).getBackground().getAlpha());

        dialog.findViewById(R.id.tv_word_change).performClick(); // page 1 through HomeFragment.handler
        RecyclerView list = scriptList(dialog.getWindow().getDecorView(), 10);
        // Binding the tenth and last row makes the list ask for page 2.
        rowButton(list, 9); // the end of the list asks for page 2
        list = scriptList(dialog.getWindow().getDecorView(), 12);
        TextView choose = rowButton(list, 11); // oldest: S1
        choose.performClick();
        assertEquals("\nS1", text.getText().toString());
        assertTrue(marquee(overlay).isScrolling());
        // The chosen row's button now shows the in-use label.
        assertEquals("正使用", rowButton(list, 11).getText().toString());
        dialog.findViewById(R.id.tv_word_change).performClick(); // back to page 1: the list is replaced
        scriptList(dialog.getWindow().getDecorView(), 10);

        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomViewReportsThroughListener() {
        MainActivity main = homeWithScripts(2);
        // Built on the home activity and added to its content, so its list can page through
        // HomeFragment.handler.
        ServiceBottomView panel = new ServiceBottomView(main, null);
        main.addContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<String> events = new ArrayList<>();
        panel.setConfigChangeListener(new ServiceBottomView.ConfigChangeListener() {
            public void onSeekChanged() {
                events.add("seek " + store.getString("TAG_TEXTSIZE"));
            }

            public void onTiciChosen(TiciBean bean) {
                events.add("script " + bean.getContent());
            }

            public void onColorChanged() {
                events.add("color " + store.getInt("TAG_COLOR"));
            }

            public void onCloseRequested() {
                events.add("close");
            }
        });

        // The 4DFC49 swatch stores colour index 2, as the expected "color 2" event shows.
        panel.findViewById(R.id.iv_color_4DFC49).performClick();
        ((SeekBar) panel.findViewById(R.id.seekbar_size)).setProgress(25);
        assertEquals("25", ((TextView) panel.findViewById(R.id.tv_seekbar_size)).getText().toString());
        panel.findViewById(R.id.tv_word_change).performClick();
        // Switching to the script list hides the word-setting section.
        assertEquals(View.GONE, panel.findViewById(R.id.rl_word_setting).getVisibility());
        RecyclerView list = scriptList(panel, 2);
        rowButton(list, 0).performClick(); // newest first: S2
        assertEquals("正使用", rowButton(list, 0).getText().toString());
        panel.findViewById(R.id.iv_close).performClick();
        // Each action reports once, in the order it was taken.
        assertEquals(List.of("color 2", "seek 25", "script S2", "close"), events);
    }

    @Test
    public void overlayAppliesStoredSettings() throws Exception {
        // {alpha, colour index, speed, size} stored -> {background alpha, text colour, marquee speed, text sp}
        Object[][] cases = {
                {"", 0, "", "", 50, R.color.white, 10, 40f},
                {"40", 3, "0", "30", 155, R.color.color_56F1FF, 1, 50f},
                {"7", 99, "149", "0", 238, R.color.white, 150, 20f},
                {"100", 7, "9", "60", 5, R.color.color_FF9B3B, 10, 80f}};
        // Each case stores all four values, opens a new overlay and destroys it before the next,
        // so the case's service is always at index 0.
        for (Object[] c : cases) {
            store.putString("TAG_ALPHA", (String) c[0]);
            store.putInt("TAG_COLOR", (int) c[1]);
            store.putString("TAG_SPEED", (String) c[2]);
            store.putString("TAG_TEXTSIZE", (String) c[3]);
            View overlay = overlay(script(1, "x"));
            String at = "alpha " + c[0] + " colour " + c[1];
            assertEquals(at, alpha((int) c[4]), overlay.findViewById(R.id.background_view).getBackground().getAlpha());
            assertEquals(at, color((int) c[5]), marquee(overlay).getTextView().getCurrentTextColor());
            assertEquals(at, (int) c[6], marquee(overlay).getMarqueeSpeed());
            assertEquals(at, sp((float) c[7]), marquee(overlay).getTextView().getTextSize(), 0.01);
            services.remove(0).destroy();
        }
    }

    @Test
    public void settingPanelsShowStoredValues() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 2; round++) {
            // Round 0 reads the defaults; round 1 reads the values stored at the end of round 0.
            TextSettingDialog dialog = TextSettingDialog.newInstance(app, 0, 0);
            dialog.show();
            ServiceBottomView panel = new ServiceBottomView(app, null);
            // The seek-bar progress and the label beside it must both show the stored value, in
            // the dialog and in the panel alike.
            String[] expected = round == 0 ? new String[]{"40", "10", "100"} : new String[]{"12", "5", "33"};
            for (View root : new View[]{dialog.getWindow().getDecorView(), panel}) {
                int[] bars = {R.id.seekbar_size, R.id.seekbar_speed, R.id.seekbar_alpha};
                int[] labels = {R.id.tv_seekbar_size, R.id.tv_seekbar_speed, R.id.tv_seekbar_alpha};
                for (int i = 0; i < 3; i++) {
                    assertEquals(Integer.parseInt(expected[i]), ((SeekBar) root.findViewById(bars[i])).getProgress());
                    assertEquals(expected[i], ((TextView) root.findViewById(labels[i])).getText().toString());
                }
            }
            int marked = round == 0 ? R.id.iv_color_white : R.id.iv_color_56F1FF;
            // The swatch for the stored colour index has the grey stroke background: white by
            // default, 56F1FF for index 3.
            assertEquals(R.drawable.stroke_939393_radius_1_29_29,
                    shadowOf(dialog.findViewById(marked).getBackground()).getCreatedFromResId());
            dialog.dismiss();
            // Stored after the dismiss, so that only the panels of the next round read them.
            store.putString("TAG_TEXTSIZE", "12");
            store.putString("TAG_SPEED", "5");
            store.putString("TAG_ALPHA", "33");
            store.putInt("TAG_COLOR", 3);
        }
    }
}
