/*
 * Robolectric tests for the launcher and its Home tab. They cover tab switching, the script list's
 * empty state, pull-to-refresh, paging and its 1002 logout, the banner, the version dialog,
 * adding, editing, selecting and deleting scripts, the three recording modes, the prompter preview
 * settings, the shooting guide and the two result transformers. Most tests log in, seed the test
 * server, start MainActivity through startMain, then drive views and check the next started intent
 * or the server's stored data. The view helpers read the main field, so startMain must run before
 * any of them.
 */
package com.bellalia.developer2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.TiciBean;
import com.bellalia.developer2020.entity.UserBean;
import com.bellalia.developer2020.http.ApiException;
import com.bellalia.developer2020.http.ResultTransformers;
import com.bellalia.developer2020.http.viewmodel.HomeViewModel;
import com.bellalia.developer2020.main.MainActivity;
import com.bellalia.developer2020.main.videorecorder.EditTiciActivity;
import com.bellalia.developer2020.main.videorecorder.LoginActivity;
import com.bellalia.developer2020.main.videorecorder.OpenVipActivity;
import com.bellalia.developer2020.main.videorecorder.VMTVActivity;
import com.bellalia.developer2020.main.videorecorder.VideoPlayerActivity;
import com.bellalia.developer2020.main.videorecorder.VideoRecordActivity1;
import com.bellalia.developer2020.main.videorecorder.VideoStrategyActivity;
import com.bellalia.developer2020.main.videorecorder.WebActivity;
import com.bellalia.developer2020.main.videorecorder.service.FloatWindowService;
import com.bellalia.developer2020.main.videorecorder.ticiadapter.TiciListAdapter;
import com.bellalia.developer2020.main.videorecorder.view.VerticalMarqueeTextView;
import com.bellalia.developer2020.manager.UserManager;
import com.bellalia.developer2020.prefs.KeyValueStore;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/** The launcher with its tabs, and the Home tab's script list, banner, version check and entries. */
public class HomeTest extends AppTestBase {
    /**
     * The activity built by the last startMain call; refresh, list, row, click and fragment all
     * look views up in it and fail with a null pointer if it is unset.
     */
    private MainActivity main;

    /** Starts the launcher as the host does and waits for the script list's first load. */
    private MainActivity startMain() {
        // setup() runs create, start and resume, so the Home fragment has asked for its first page
        // before the wait below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list counts as loaded once the refresh spinner stops, so tests can read the adapter
        // without racing the first request.
        waitFor(() -> !refresh().isRefreshing());
        return main;
    }

    private SwipeRefreshLayout refresh() {
        return main.findViewById(R.id.refresh);
    }

    private RecyclerView list() {
        return main.findViewById(R.id.recyclerView);
    }

    private View row(int position, int id) {
        // Scrolling only asks for a layout; the holder exists after the RecyclerView binds it,
        // which is why the lookup is repeated in a wait instead of read once.
        list().scrollToPosition(position);
        waitFor(() -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // The wait's condition holds at once, so it only adds whatever waitFor does before
        // returning, letting the click's follow-up work run before assertions.
        waitFor(() -> true);
    }

    private Fragment fragment(String tag) {
        // The same always-true wait runs before the lookup, so a fragment added or removed by the
        // preceding click is already committed or gone.
        waitFor(() -> true);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void addScripts(int count) {
        // Scripts go through the app's own view model, as the editor would send them. Each add
        // waits for its answer, so on the server s1 is always created before s2, and so on.
        HomeViewModel model = new HomeViewModel();
        for (int i = 1; i <= count; i++) {
            AtomicReference<Object> answer = new AtomicReference<>();
            // The callback fills answer with either a result or an error; any non-null value ends
            // the wait, so a failed add is not reported here.
            model.addTici(RuntimeEnvironment.getApplication(), "s" + i, "text " + i, callback(answer));
            waitFor(() -> answer.get() != null);
        }
    }

    private static int listRequests() {
        // Counts only requests the test server logged for the script-list path; a request sent
        // elsewhere never reaches this log.
        return (int) server.log().stream().filter(l -> l.contains("/taici/listTaiCi")).count();
    }

    /** The next activity started, waited for (a request's answer may start it on another thread). */
    private static Intent started() {
        // Peeks without consuming, then nextStarted takes the same intent off the queue, so the
        // caller receives the intent it waited for.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    private static int res(ImageView view) {
        // Compares images by the resource id Robolectric recorded when the drawable was created,
        // not by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // Fails first if the intent targets another activity, then starts the screen with that
        // exact intent so its extras are read as in the app.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void launcherTabsShowTheirFragmentsAndIcons() {
        login();
        startMain();
        assertTrue(fragment("home").isVisible());
        // The three tab icons are read once and checked after each click, so the selected and
        // unselected images are checked for every switch.
        ImageView home = main.findViewById(R.id.iv_home), cart = main.findViewById(R.id.iv_cart), mine = main.findViewById(R.id.iv_mine);

        click(R.id.navigation_cart);
        assertTrue(fragment("cart").isVisible());
        assertFalse(fragment("home").isVisible());
        assertEquals(R.mipmap.ic_menu_home_unselect, res(home));
        // Only asserts the cart icon is no longer the unselected image, without naming which
        // selected image it uses.
        assertNotEquals(R.mipmap.ic_menu_ganhuo_unselect, res(cart));
        assertEquals(R.mipmap.ic_menu_my_unselect, res(mine));

        click(R.id.navigation_mine);
        assertTrue(fragment("mine").isVisible());
        assertFalse(fragment("cart").isVisible());
        assertEquals(R.mipmap.ic_menu_ganhuo_unselect, res(cart));
        assertEquals(R.mipmap.ic_menu_my_selected, res(mine));

        click(R.id.navigation_home);
        assertTrue(fragment("home").isVisible());
        assertFalse(fragment("mine").isVisible());
        assertEquals(R.mipmap.ic_menu_home_selected, res(home));
        assertEquals(R.mipmap.ic_menu_my_unselect, res(mine));
    }

    @Test
    public void listEmptyViewPullToRefreshAndCode1002() throws Exception {
        login();
        startMain();
        // With no scripts yet, the empty view replaces the refresh layout entirely (GONE, not just
        // empty).
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, refresh().getVisibility());

        addScripts(1);
        // SwipeRefreshLayout keeps its listener private, and setRefreshing(true) does not notify
        // it, so the listener is read by reflection and called to act like a user's pull.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) field.get(refresh());
        pull.onRefresh();
        waitFor(() -> !refresh().isRefreshing());
        // After the pull, one script exists, so the list replaces the empty view and row 0 shows
        // its title.
        assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.VISIBLE, refresh().getVisibility());
        assertEquals("s1", ((TextView) row(0, R.id.title)).getText().toString());

        // a token the server does not know: code 1002 clears the stored user and opens the login screen
        UserManager.INSTANCE.setUserInfo(new Gson().fromJson("{uid:'1',token:'stale'}", UserBean.class));
        // The stale token makes the server answer 1002, which must clear the user and open
        // LoginActivity without further input; the request finishes on another thread, hence
        // started() rather than nextStarted().
        pull.onRefresh();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertNull(UserManager.INSTANCE.getUserInfo());
    }

    @Test
    public void pagingLoadsTenAPageAndAShortPageStopsLoadMore() {
        login();
        // Twelve scripts: page 1 holds ten, newest first (s12 down to s3), and page 2 holds the
        // remaining two, s2 and s1.
        addScripts(12);
        // Taken after seeding, so only list requests made by the launcher are counted from here
        // on.
        int before = listRequests();
        startMain();
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("s12", ((TextView) row(0, R.id.title)).getText().toString());

        // a next page that fails (no server) is asked for again, not skipped
        ChannelConfig.baseUrl = "http://127.0.0.1:1/";
        // Bringing row 9, the last of page 1, into view triggers load-more against the unreachable
        // address, so that request fails and is not logged by the test server.
        row(9, R.id.title);
        waitMillis(300);
        ChannelConfig.baseUrl = server.url();
        // Restoring the real address lets the retry succeed; before + 1 would be page 1 alone, so
        // more than that means page 2 was fetched.
        waitFor(() -> listRequests() > before + 1 && !refresh().isRefreshing());
        assertEquals(12, list().getAdapter().getItemCount());
        assertEquals("s1", ((TextView) row(11, R.id.title)).getText().toString());
        // Exactly two logged requests, page 1 and one successful page 2, show the failed attempt
        // was retried once and not counted as a loaded page.
        assertEquals(before + 2, listRequests());

        // the short page 2 turned load-more off: reaching the end again asks for nothing
        list().getAdapter().notifyDataSetChanged();
        waitFor(() -> true);
        waitFor(() -> !refresh().isRefreshing());
        assertEquals(before + 2, listRequests());
        assertEquals(12, list().getAdapter().getItemCount());
    }

    @Test
    public void bannerFilledFromBannerListAndClickOpensJumpUrl() {
        login();
        startMain();
        // The banner widget's pager is taken as the first child of the banner frame.
        ViewPager pager = (ViewPager) ((FrameLayout) main.findViewById(R.id.banner_main)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(server.data().getAsJsonArray("banners").size(), pager.getAdapter().getCount());
        // Waits for at least two pages to exist and the first image to be set, so the click below
        // hits a filled page.
        waitFor(() -> pager.getChildCount() > 1 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);

        // Page 1 is clicked so the URL check below is tied to the second banner entry, not just
        // the first.
        pager.getChildAt(1).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.data().getAsJsonArray("banners").get(1).getAsJsonObject().get("jumpUrl").getAsString(),
                web.getStringExtra("EXTRA_URL"));
    }

    /**
     * Temporarily sets the server's latest and min versions, starts the launcher, and returns the
     * version dialog fragment, or null when none was shown.
     */
    private DialogFragment versionDialog(String latest, String min) {
        JsonObject version = server.data().getAsJsonObject("version");
        // The server's original values are saved before overwriting, for the finally block to put
        // back.
        String[] kept = {version.get("latest").getAsString(), version.get("min").getAsString()};
        version.addProperty("latest", latest);
        version.addProperty("min", min);
        try {
            login();
            startMain();
            // the version answer has been handled once the fragment's view model's subscription is done
            Field answer = HomeViewModel.class.getDeclaredField("versionDisposable");
            answer.setAccessible(true);
            // Reads the subscription held by the Home fragment's own view model instance, so the
            // wait below tracks the request the screen actually made.
            Object subscription = answer.get(ViewModelProviders.of(fragment("home")).get(HomeViewModel.class));
            // Waiting for disposal means the version answer has been fully handled, so a missing
            // dialog really means none will appear.
            waitFor(((Disposable) subscription)::isDisposed);
            return (DialogFragment) fragment("VersionDialog");
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field becomes a test failure, not an unchecked reflection
            // error.
            throw new AssertionError(e);
        } finally {
            // Restores the shared server data even when an assertion above fails, so later tests
            // see the original version entry.
            version.addProperty("latest", kept[0]);
            version.addProperty("min", kept[1]);
        }
    }

    @Test
    public void newVersionDialogUpdatesAndCloses() {
        // latest 1.1.0 above min 1.0.0: the dialog shown here can be closed, unlike the forced one
        // below.
        DialogFragment dialog = versionDialog("1.1.0", "1.0.0");
        View view = dialog.getView();
        // The title only has to contain the new version; the surrounding text is not checked.
        assertTrue(((TextView) view.findViewById(R.id.tv_version_title)).getText().toString().contains("1.1.0"));
        assertEquals(server.data().getAsJsonObject("version").get("versionDes").getAsString(),
                ((TextView) view.findViewById(R.id.tv_version_message)).getText().toString());

        view.findViewById(R.id.tv_update).performClick();
        Intent update = nextStarted();
        // Update opens the download address as a plain VIEW intent, so any app that handles it can
        // take over.
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(server.data().getAsJsonObject("version").get("updateUrl").getAsString(), update.getDataString());

        view.findViewById(R.id.iv_version_close).performClick();
        assertNull(fragment("VersionDialog"));
    }

    @Test
    public void versionStatusZeroShowsNoDialogAndStatusTwoCannotBeCancelled() {
        // latest and min both 1.0.0: no dialog fragment is added at all.
        assertNull(versionDialog("1.0.0", "1.0.0"));

        // min 1.1.0 over latest 1.2.0 gives the forced update: not cancelable, so back must leave
        // the same dialog showing.
        DialogFragment forced = versionDialog("1.2.0", "1.1.0");
        assertFalse(forced.isCancelable());
        forced.getDialog().onBackPressed();
        waitFor(() -> true);
        assertTrue(forced.getDialog().isShowing());
        // Identity, not equality: the same fragment instance must still be registered under the
        // tag.
        assertTrue(fragment("VersionDialog") == forced);
        // its close button calls System.exit(0), which a test cannot click without ending the JVM
    }

    @Test
    public void addOpensEmptyEditorAndSavingAddsTheScript() {
        UserBean user = login();
        startMain();
        click(R.id.iv_add);
        Intent intent = nextStarted();
        // The add button starts the editor with no script extra, which is how the editor tells a
        // new script from an edit.
        assertNull(intent.getSerializableExtra("EXTRA_TICI"));
        EditTiciActivity editor = open(EditTiciActivity.class, intent);
        EditText title = editor.findViewById(R.id.et_title), content = editor.findViewById(R.id.et_content);
        assertEquals("", title.getText().toString());
        assertEquals("", content.getText().toString());

        title.setText("Intro");
        content.setText("Hello there");
        editor.findViewById(R.id.btn_save).performClick();
        // Saving is asynchronous; the server's list for this user reaching one script is the sign
        // it arrived.
        waitFor(() -> server.scripts(user.getUid()).size() == 1);
        assertEquals("Intro", server.scripts(user.getUid()).get(0).get("title").getAsString());
        assertEquals("Hello there", server.scripts(user.getUid()).get(0).get("content").getAsString());
        // The editor closes itself only after the save, so finishing is checked last.
        waitFor(editor::isFinishing);
    }

    @Test
    public void editOpensFilledEditorAndSavingUpdatesTheScript() {
        UserBean user = login();
        addScripts(1);
        startMain();
        // The edit button on row 0 starts the editor for that script; with one script, row 0 is
        // s1.
        row(0, R.id.edit).performClick();
        EditTiciActivity editor = open(EditTiciActivity.class, nextStarted());
        EditText content = editor.findViewById(R.id.et_content);
        assertEquals("s1", ((EditText) editor.findViewById(R.id.et_title)).getText().toString());
        assertEquals("text 1", content.getText().toString());

        content.setText("new text");
        editor.findViewById(R.id.btn_save).performClick();
        // Waits for the server copy to change, then checks the untouched title was sent back
        // unchanged.
        waitFor(() -> server.scripts(user.getUid()).get(0).get("content").getAsString().equals("new text"));
        assertEquals("s1", server.scripts(user.getUid()).get(0).get("title").getAsString());
        waitFor(editor::isFinishing);
    }

    @Test
    public void selectAndDeleteScripts() {
        UserBean user = login();
        addScripts(3);
        startMain();
        // Manager mode switches the rows to selection and shows the delete button iv_left.
        click(R.id.tv_manager);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_left).getVisibility());

        int toasts = ShadowToast.shownToastCount();
        // Deleting with nothing picked only shows one toast and leaves all three scripts on the
        // server.
        click(R.id.iv_left);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(3, server.scripts(user.getUid()).size());

        // Rows 0 and 1 are the two newest, s3 and s2, so s1 is the script that must survive.
        row(0, R.id.iv_select).performClick();
        row(1, R.id.iv_select).performClick();
        click(R.id.iv_left);
        waitFor(() -> list().getAdapter().getItemCount() == 1 && !refresh().isRefreshing());
        assertEquals(1, server.scripts(user.getUid()).size());
        assertEquals("s1", server.scripts(user.getUid()).get(0).get("title").getAsString());
        // After the delete the screen leaves select mode, hiding the delete button and bringing
        // back each row's record button.
        assertEquals(View.GONE, main.findViewById(R.id.iv_left).getVisibility());
        assertEquals(View.VISIBLE, row(0, R.id.tovideo).getVisibility());
    }

    @Test
    public void ticiListAdapterSelectMode() {
        // createTime is in seconds: 1600000000 is multiplied by 1000 into 1600000000000 ms before
        // formatting, which is what the time check below expects.
        TiciBean picked = new Gson().fromJson("{id:1,title:'a',content:'x',createTime:1600000000,select:true}", TiciBean.class);
        TiciBean other = new Gson().fromJson("{id:2,title:'b',content:'y',createTime:1}", TiciBean.class);
        TiciListAdapter adapter = new TiciListAdapter(Arrays.asList(picked, other));
        // A bare FrameLayout is enough as the parent for inflating one row holder that is then
        // rebound for each position.
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);

        adapter.setSelectMode(true);
        // Select mode swaps the record button for the selection icon, and the icon follows each
        // bean's select flag.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.getView(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, holder.getView(R.id.tovideo).getVisibility());
        assertEquals(R.mipmap.ic_tici_select, res((ImageView) holder.getView(R.id.iv_select)));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1600000000000L)),
                ((TextView) holder.getView(R.id.time)).getText().toString());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(R.mipmap.ic_tici_unselect, res((ImageView) holder.getView(R.id.iv_select)));

        // Leaving select mode on the same holder must undo the swap, proving binding resets both
        // views.
        adapter.setSelectMode(false);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.getView(R.id.iv_select).getVisibility());
        assertEquals(View.VISIBLE, holder.getView(R.id.tovideo).getVisibility());
    }

    /**
     * Taps the record button on row 0, waits for the mode chooser dialog, then picks the given
     * mode.
     */
    private void chooseMode(int modeId) {
        row(0, R.id.tovideo).performClick();
        waitFor(() -> fragment("ModeSelectDialog") != null);
        ((DialogFragment) fragment("ModeSelectDialog")).getView().findViewById(modeId).performClick();
    }

    @Test
    public void recordWithAScript() {
        // The service's running flag is cleared first, so the float-mode steps start from a
        // service marked as not running.
        FloatWindowService.running = false;
        UserBean user = login();
        addScripts(1);
        startMain();

        // A fresh user has no VIP time, so camera mode shows the expired-VIP dialog instead of
        // recording.
        chooseMode(R.id.tv_mode_camera);
        waitFor(() -> fragment("ExpiredVipDialog") != null);
        ((DialogFragment) fragment("ExpiredVipDialog")).getView().findViewById(R.id.tv_buy_vip).performClick();
        assertEquals(OpenVipActivity.class.getName(), nextStarted().getComponent().getClassName());

        // VIP time one hour ahead, in seconds, makes the same choice open the recorder with the
        // script's text.
        server.setVipTime(user.getUid(), System.currentTimeMillis() / 1000 + 3600);
        chooseMode(R.id.tv_mode_camera);
        Intent record = started();
        assertEquals(VideoRecordActivity1.class.getName(), record.getComponent().getClassName());
        assertEquals("text 1", record.getStringExtra("MTV_TEXT"));

        // Without overlay permission, float mode sends the user to the system overlay settings for
        // this package and starts no service.
        ShadowSettings.setCanDrawOverlays(false);
        chooseMode(R.id.tv_mode_float);
        Intent ask = started();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertEquals("package:" + main.getPackageName(), ask.getDataString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // With permission granted, float mode starts FloatWindowService carrying the whole script
        // bean.
        ShadowSettings.setCanDrawOverlays(true);
        chooseMode(R.id.tv_mode_float);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), service.getComponent().getClassName());
        assertEquals("text 1", ((TiciBean) service.getSerializableExtra("KEY_MODEL")).getContent());
    }

    @Test
    public void recorderSettingsOpensPreviewAndStoresSpeed() {
        login();
        startMain();
        click(R.id.btn_video_setting);
        Intent intent = nextStarted();
        try {
            VMTVActivity preview = open(VMTVActivity.class, intent);
            ((SeekBar) preview.findViewById(R.id.seek_bar)).setProgress(150);
            assertEquals("150", KeyValueStore.getDefault().getString("TAG_SPEED"));
            assertEquals(49, ((VerticalMarqueeTextView) preview.findViewById(R.id.vmTextView)).getDuration());

            // A second preview built from the same intent reads the stored speed back, so its
            // duration matches the first.
            VMTVActivity again = open(VMTVActivity.class, intent);
            assertEquals(49, ((VerticalMarqueeTextView) again.findViewById(R.id.vmTextView)).getDuration());

            // the stored text size as the recorder reads it (20 + progress sp); a closed preview stops scrolling
            KeyValueStore.getDefault().putString("TAG_TEXTSIZE", "12");
            ActivityController<VMTVActivity> third = Robolectric.buildActivity(VMTVActivity.class, intent).setup();
            VerticalMarqueeTextView marquee = third.get().findViewById(R.id.vmTextView);
            assertEquals(sp(32), marquee.getTextSize(), 0.01);
            marquee.resumeScrolling();
            // Scrolling must start first, so the unchanged position later shows a stop, not a
            // marquee that never moved.
            waitFor(() -> marquee.getScrollY() > 0);
            third.pause().stop().destroy();
            // After destroy, one reading is taken and compared with another 300 ms later; equal
            // values mean scrolling stopped.
            waitMillis(200);
            int y = marquee.getScrollY();
            waitMillis(300);
            assertEquals(y, marquee.getScrollY());
        } finally {
            // Both keys are removed even on failure, since KeyValueStore's default store outlives
            // this test.
            KeyValueStore.getDefault().remove("TAG_SPEED", "TAG_TEXTSIZE");
        }
    }

    @Test
    public void shootingGuideShowsTextAndOpensItsVideo() {
        login();
        startMain();
        click(R.id.tv_strategy);
        VideoStrategyActivity guide = open(VideoStrategyActivity.class, nextStarted());
        // The guide's text and video path come from the server's gongLue entry, read here to
        // compare with what the screen shows.
        JsonObject gongLue = server.data().getAsJsonObject("gongLue");
        TextView explain = guide.findViewById(R.id.tv_explain);
        // The explanation arrives by request, so the check waits for non-empty text before
        // comparing.
        waitFor(() -> explain.getText().length() > 0);
        assertEquals(gongLue.get("explain").getAsString(), explain.getText().toString());

        guide.findViewById(R.id.btn_video).performClick();
        Intent player = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(gongLue.get("video").getAsString(), player.getStringExtra("EXTRA_PATH"));
    }

    @Test
    public void code1002LogsOutOnlyThroughTheCheckingTransformer() {
        UserBean user = login();
        MCHttpResult<Object> noLogin = new MCHttpResult<>();
        noLogin.setCode("1002");
        AtomicReference<Throwable> error = new AtomicReference<>();

        // The checking transformer turns code 1002 into an ApiException but keeps the user logged
        // in and starts no screen.
        Observable.just(noLogin).compose(new ResultTransformers.NoLoginCheckTransformer<>()).subscribe(r -> { }, error::set);
        waitFor(() -> error.get() != null);
        assertEquals("1002", ((ApiException) error.get()).getCode());
        assertEquals(user.getUid(), UserManager.INSTANCE.getUid());
        assertNull(nextStarted());

        error.set(null);
        // The plain result transformer, given the same 1002 result, also errors but clears the
        // stored user and opens LoginActivity.
        Observable.just(noLogin).compose(new ResultTransformers.ResultTransformer<>()).subscribe(r -> { }, error::set);
        waitFor(() -> error.get() != null);
        assertEquals("1002", ((ApiException) error.get()).getCode());
        assertNull(UserManager.INSTANCE.getUserInfo());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
