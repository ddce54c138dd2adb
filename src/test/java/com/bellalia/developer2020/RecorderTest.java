/*
 * Drives the video recording screen, the save screen and the player through Robolectric. It checks
 * what the user sees, the values the screens persist in KeyValueStore, and private fields read by
 * reflection. Each recorder comes from recorder(), which starts the activity with a script and
 * runs queued looper work. A test that builds a second recorder checks what the first one stored.
 * Recording checks run on wall-clock time: startRecording waits for the countdown overlay to go,
 * and section lengths are compared with System.currentTimeMillis. The save and player tests hand
 * the screens a one-line file named take.mp4 in the short-video directory.
 */
package com.bellalia.developer2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bellalia.developer2020.main.videorecorder.VideoPlayerActivity;
import com.bellalia.developer2020.main.videorecorder.VideoRecordActivity1;
import com.bellalia.developer2020.main.videorecorder.VideoSaveActivity;
import com.bellalia.developer2020.main.videorecorder.config.StoragePaths;
import com.bellalia.developer2020.main.videorecorder.view.VerticalMarqueeTextView1;
import com.bellalia.developer2020.prefs.KeyValueStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Stack;

/** The video recorder on the recorder stand-in, the save screen and the player. */
public class RecorderTest extends AppTestBase {

    /**
     * Runs both before and after every test, so speed, text size, margin, beauty levels and
     * encoding size stored by one test cannot be read back at setup by the next test's activity.
     */
    @Before
    @After
    public void clearSettings() {
        KeyValueStore.getDefault().remove("TAG_SPEED", "TAG_TEXTSIZE", "TAG_MARGIN", "TAG_MOPI", "TAG_WHITE",
                "TAG_HONGRUN", "TAG_INCODING_SIZE_LEVEL_POS");
    }

    /**
     * setup() takes the activity through create, start and resume with the script in the MTV_TEXT
     * extra. Each call yields a fresh activity, so a second call shows what the first persisted.
     */
    private static ActivityController<VideoRecordActivity1> recorder(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoRecordActivity1.class).putExtra("MTV_TEXT", text);
        ActivityController<VideoRecordActivity1> controller = Robolectric.buildActivity(VideoRecordActivity1.class, intent).setup();
        idleFor(0); // the camera opens
        return controller;
    }

    /** Reads a private field of target or its superclasses. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) throws Exception {
        // Walks from the runtime class up to Object, because getDeclaredField sees only fields
        // declared on that exact class. The first class that declares the name wins, so a subclass
        // field hides a same-named one above it.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    /**
     * One synthetic event at (x, 10) with down time and event time both 0 and no meta state. A
     * DOWN at x 10 followed by a MOVE at x 60 is a 50-pixel drag to the right.
     */
    private static void touch(View v, int action, float x) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    /** Taps record and waits out the real-time countdown, until the section runs. */
    private static void startRecording(VideoRecordActivity1 a) {
        a.findViewById(R.id.record_btn).performClick();
        waitFor(() -> a.findViewById(R.id.iv_prepare_video).getVisibility() == View.GONE);
    }

    @Test
    public void recordCountsDownRecordsAndOpensSave() throws Exception {
        // Two script lines with no aspect or beauty settings stored, because clearSettings has
        // run.
        VideoRecordActivity1 a = recorder("line one\nline two").get();
        VerticalMarqueeTextView1 marquee = a.findViewById(R.id.vmTextView);
        // The marquee shows the script with one newline put in front, and it stays still until
        // recording starts.
        assertEquals("\nline one\nline two", marquee.getTextView().getText().toString());
        assertFalse(marquee.isScrolling());

        // The first tap only starts the countdown: the prepare overlay appears and the resize
        // button is hidden while it runs.
        a.findViewById(R.id.record_btn).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_prepare_video).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ib_resize).getVisibility());
        waitFor(() -> a.findViewById(R.id.iv_prepare_video).getVisibility() == View.GONE);
        // After 2.5 s of recording the clock reads 2 whole seconds, and by then the marquee has
        // scrolled down from the top.
        idleFor(2500);
        assertEquals("00:00:02", ((TextView) a.findViewById(R.id.record_time)).getText().toString());
        assertTrue(marquee.isScrolling());
        assertTrue(marquee.getTextView().getScrollY() > 0);

        // A second tap ends the section and opens the save screen with the raw script, without the
        // leading newline.
        a.findViewById(R.id.record_btn).performClick();
        idleFor(0);
        Intent next = nextStarted();
        assertEquals(VideoSaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("line one\nline two", next.getStringExtra("EXTRA_TEXT"));
        // The file at EXTRA_PATH holds one line per recorded section, so this single take gives
        // exactly one line.
        List<String> sections = Files.readAllLines(new File(next.getStringExtra("EXTRA_PATH")).toPath());
        assertEquals(1, sections.size());
        assertTrue(sections.get(0), sections.get(0).startsWith("section 25"));
        // The recorder closes itself once it hands over to the save screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void pictureModeCapturesFrame() {
        VideoRecordActivity1 a = recorder("x").get();
        // Deleted first, so a non-zero length afterwards can only come from this capture.
        File shot = new File(StoragePaths.capturedFramePath);
        shot.delete();
        TextView video = a.findViewById(R.id.record_mode_video);
        TextView picture = a.findViewById(R.id.record_mode_picture);
        int white = a.getResources().getColor(R.color.white);

        // Tapping the picture label selects it. The 300 ms idle lets the switch finish, and white
        // text marks the selected mode.
        touch(picture, MotionEvent.ACTION_DOWN, 10);
        touch(picture, MotionEvent.ACTION_UP, 10);
        idleFor(300);
        assertEquals(white, picture.getCurrentTextColor());
        assertNotEquals(white, video.getCurrentTextColor());

        // In picture mode the record button grabs a frame at once: the file is written and the
        // countdown overlay never shows.
        a.findViewById(R.id.record_btn).performClick();
        idleFor(0);
        assertTrue(shot.length() > 0);
        assertEquals(View.GONE, a.findViewById(R.id.iv_prepare_video).getVisibility());

        // dragging right goes back to video
        touch(video, MotionEvent.ACTION_DOWN, 10);
        // A 50-pixel rightward move without an UP is enough to switch back.
        touch(video, MotionEvent.ACTION_MOVE, 60);
        idleFor(300);
        assertEquals(white, video.getCurrentTextColor());
        assertNotEquals(white, picture.getCurrentTextColor());
    }

    @Test
    public void beautyBarsStoredAndApplied() throws Exception {
        // The sticker button opens the beauty panel with its three bars.
        VideoRecordActivity1 a = recorder("x").get();
        a.findViewById(R.id.ib_sticker).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_beauty).getVisibility());
        ((SeekBar) a.findViewById(R.id.seekbar_mopi)).setProgress(30);
        ((SeekBar) a.findViewById(R.id.seekbar_white)).setProgress(70);
        ((SeekBar) a.findViewById(R.id.seekbar_hongrun)).setProgress(20);

        // Each bar stores progress / 100 as a float, so 30 becomes 0.3, 70 becomes 0.7 and 20
        // becomes 0.2.
        KeyValueStore store = KeyValueStore.getDefault();
        assertEquals(0.3f, store.getFloat("TAG_MOPI"), 1e-6);
        assertEquals(0.7f, store.getFloat("TAG_WHITE"), 1e-6);
        assertEquals(0.2f, store.getFloat("TAG_HONGRUN"), 1e-6);
        // Reads the recorder's face-beauty object, showing the levels are applied to recording and
        // not only stored.
        Object applied = field(field(a, "mShortVideoRecorder"), "faceBeautySetting");
        assertEquals(0.3f, (float) field(applied, "beautyLevel"), 1e-6);
        assertEquals(0.7f, (float) field(applied, "whiten"), 1e-6);
        assertEquals(0.2f, (float) field(applied, "redden"), 1e-6);

        ((SeekBar) a.findViewById(R.id.seekbar_white)).setProgress(0); // zero is a level too
        // A new activity restores all three bars from the store. White comes back as 0, not some
        // other starting value, and 0 is also what reaches the recorder.
        VideoRecordActivity1 again = recorder("x").get();
        assertEquals(30, ((SeekBar) again.findViewById(R.id.seekbar_mopi)).getProgress());
        assertEquals(0, ((SeekBar) again.findViewById(R.id.seekbar_white)).getProgress());
        assertEquals(20, ((SeekBar) again.findViewById(R.id.seekbar_hongrun)).getProgress());
        assertEquals(0f, (float) field(field(field(again, "mShortVideoRecorder"), "faceBeautySetting"), "whiten"), 0);
    }

    @Test
    public void teleprompterControlsStoredAndApplied() {
        VideoRecordActivity1 a = recorder("x\ny\nz").get();
        VerticalMarqueeTextView1 marquee = a.findViewById(R.id.vmTextView);
        // One seek bar serves text size, margin and speed. The last button clicked decides which
        // setting it drives.
        SeekBar bar = a.findViewById(R.id.seekbar_setting);

        a.findViewById(R.id.ib_text_size).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Progress 12 gives a 32 sp text size.
        bar.setProgress(12);
        assertEquals(sp(32), marquee.getTextView().getTextSize(), 0.01);
        a.findViewById(R.id.ib_tici).performClick();
        // Progress 50 sets both the left and right margins of the marquee to 50.
        bar.setProgress(50);
        assertEquals(50, ((ViewGroup.MarginLayoutParams) marquee.getLayoutParams()).leftMargin);
        assertEquals(50, ((ViewGroup.MarginLayoutParams) marquee.getLayoutParams()).rightMargin);
        a.findViewById(R.id.ib_speed).performClick();
        // Progress 149 gives a marquee speed of 150. One second later the text has moved, so the
        // new speed is live.
        bar.setProgress(149);
        assertEquals(150, marquee.getMarqueeSpeed());
        idleFor(1000);
        assertTrue(marquee.getTextView().getScrollY() > 0);
        // Clicking the active control's button again hides the shared bar.
        a.findViewById(R.id.ib_speed).performClick();
        assertEquals(View.GONE, bar.getVisibility());

        KeyValueStore store = KeyValueStore.getDefault();
        // Text size and speed are stored as strings and the margin as an int, so they are read
        // back with different getters.
        assertEquals("12", store.getString("TAG_TEXTSIZE"));
        assertEquals(50, store.getInt("TAG_MARGIN"));
        assertEquals("149", store.getString("TAG_SPEED"));
        // A fresh recorder applies all three stored values to its marquee at setup.
        VerticalMarqueeTextView1 again = recorder("x").get().findViewById(R.id.vmTextView);
        assertEquals(sp(32), again.getTextView().getTextSize(), 0.01);
        assertEquals(50, ((ViewGroup.MarginLayoutParams) again.getLayoutParams()).leftMargin);
        assertEquals(150, again.getMarqueeSpeed());
    }

    @Test
    public void aspectPopupSwitchCameraConcatRotateBack() throws Exception {
        VideoRecordActivity1 a = recorder("x").get();
        // The resize button opens a popup. Choosing 1:1 closes it, sets the preview ratio, sets a
        // 1080×1080 encode size and stores position 2.
        a.findViewById(R.id.ib_resize).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.iv_1_1).performClick();
        assertFalse(popup.isShowing());
        assertEquals("1:1", ((ConstraintLayout.LayoutParams) a.findViewById(R.id.preview).getLayoutParams()).dimensionRatio);
        Object encoding = field(a, "mVideoEncodeSetting");
        assertEquals(1080, (int) field(encoding, "preferredWidth"));
        assertEquals(1080, (int) field(encoding, "preferredHeight"));
        assertEquals(2, KeyValueStore.getDefault().getInt("TAG_INCODING_SIZE_LEVEL_POS"));
        // The stored position restores the 1:1 ratio in a new activity.
        VideoRecordActivity1 again = recorder("x").get();
        assertEquals("1:1", ((ConstraintLayout.LayoutParams) again.findViewById(R.id.preview).getLayoutParams()).dimensionRatio);
        again.findViewById(R.id.ib_resize).performClick();
        // The video option gives 2:3 at 1080 wide, so the height is 1080 × 3 / 2 = 1620.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_video).performClick();
        assertEquals("2:3", ((ConstraintLayout.LayoutParams) again.findViewById(R.id.preview).getLayoutParams()).dimensionRatio);
        assertEquals(1080, (int) field(field(again, "mVideoEncodeSetting"), "preferredWidth"));
        assertEquals(1620, (int) field(field(again, "mVideoEncodeSetting"), "preferredHeight"));

        // The switch button changes the camera id held in the camera setting object.
        Object camera = field(a, "mCameraSetting");
        Object before = field(camera, "cameraId");
        a.findViewById(R.id.ib_switch).performClick();
        assertNotEquals(before, field(camera, "cameraId"));

        a.findViewById(R.id.ib_dp).performClick(); // nothing recorded yet: nothing to join
        idleFor(0);
        assertNull(nextStarted());

        a.findViewById(R.id.ib_ratio).performClick(); // unspecified: portrait first
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        // After portrait, each click toggles between landscape and portrait.
        a.findViewById(R.id.ib_ratio).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        a.findViewById(R.id.ib_ratio).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        // The back button closes the recorder.
        a.findViewById(R.id.ib_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void sectionStacksKeepRunningTotals() throws Exception {
        // The controller is kept so the test can pause and resume the activity.
        ActivityController<VideoRecordActivity1> controller = recorder("x");
        VideoRecordActivity1 a = controller.get();
        View modes = a.findViewById(R.id.record_mode_layout);
        startRecording(a);
        // Measured on the wall clock, because the recorder times sections in real time.
        long t1 = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - t1 >= 300);
        controller.pause(); // leaving the screen closes the section
        idleFor(0);
        // The photo/video mode switcher stays hidden while any section exists.
        assertEquals(View.INVISIBLE, modes.getVisibility());
        controller.resume();
        idleFor(0);
        startRecording(a);
        long t2 = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - t2 >= 30);
        a.findViewById(R.id.record_btn).performClick();
        idleFor(0);

        // mDurationStack holds running totals, not single lengths. Entry 1 minus entry 0 is the
        // second section, which must be at least 30 ms, and entry 0 is the first, at least 300 ms.
        Stack<Long> durations = field(a, "mDurationStack");
        Stack<Double> recorded = field(a, "mRecordStack");
        assertEquals(2, durations.size());
        assertTrue(durations.get(0) >= 300);
        assertTrue(durations.get(1) - durations.get(0) >= 30);
        // mRecordStack holds the same totals as doubles, one entry per section.
        assertEquals(durations.get(0), recorded.get(0), 0);
        assertEquals(durations.get(1), recorded.get(1), 0);
        // Two sections give two lines in the file sent to the save screen.
        assertEquals(2, Files.readAllLines(new File(nextStarted().getStringExtra("EXTRA_PATH")).toPath()).size());

        // With one section left the mode switcher stays hidden.
        a.onSectionDecreased(10, 10, 1); // the device drops a section: both stacks pop together
        idleFor(0);
        assertEquals(1, durations.size());
        assertEquals(1, recorded.size());
        assertEquals(View.INVISIBLE, modes.getVisibility());
        // The last section is removed, both stacks are empty, and the mode switcher shows again.
        a.onSectionDecreased(10, 0, 0);
        idleFor(0);
        assertTrue(durations.isEmpty() && recorded.isEmpty());
        assertEquals(View.VISIBLE, modes.getVisibility());
    }

    @Test
    public void rotationBucketsTurnOverlayAndVideo() throws Exception {
        // Stored before setup, so the overlay offsets below include the 20-pixel margin.
        KeyValueStore.getDefault().putInt("TAG_MARGIN", 20);
        VideoRecordActivity1 a = recorder("x").get();
        // Two listeners: the UI one turns the script overlay and the other sets the rotation
        // written into the video metadata.
        OrientationEventListener ui = field(a, "mUiOrientationListener");
        OrientationEventListener video = field(a, "mRotationListener");
        View overlay = a.findViewById(R.id.vmLayout);
        float density = a.getResources().getDisplayMetrics().density;
        int width = a.getResources().getDisplayMetrics().widthPixels;

        // A device angle of 90 turns the overlay to 270. X shifts left by half of (screen width −
        // 260 dp); with density 1 and width 320 that is −30. Y shifts by 69 dp minus the margin.
        ui.onOrientationChanged(90);
        assertEquals(270f, overlay.getRotation(), 0);
        assertEquals(-(width - Math.round(260 * density)) / 2f, overlay.getTranslationX(), 1);
        assertEquals(Math.round(69 * density) - 20, overlay.getTranslationY(), 1);
        ui.onOrientationChanged(45); // between the windows: unchanged
        ui.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN); // lying flat: unchanged
        assertEquals(270f, overlay.getRotation(), 0);
        // At 270 the overlay turns to 90 and the X shift mirrors to the right.
        ui.onOrientationChanged(270);
        assertEquals(90f, overlay.getRotation(), 0);
        assertEquals((width - Math.round(260 * density)) / 2f, overlay.getTranslationX(), 1);
        // Upside down, the overlay turns 180 and has no sideways shift.
        ui.onOrientationChanged(180);
        assertEquals(180f, overlay.getRotation(), 0);
        assertEquals(0f, overlay.getTranslationX(), 0);
        // 355 is inside the window around 0, so the overlay returns upright.
        ui.onOrientationChanged(355);
        assertEquals(0f, overlay.getRotation(), 0);

        Object encoding = field(a, "mVideoEncodeSetting");
        // The portrait buckets split at 45, 135, 225 and 315. For example 44 still gives 0, 45
        // gives 90, and 315 wraps back to 0.
        int[][] portrait = {{10, 0}, {44, 0}, {45, 90}, {134, 90}, {135, 180}, {224, 180}, {225, 270}, {314, 270}, {315, 0}};
        for (int[] c : portrait) {
            video.onOrientationChanged(c[0]);
            assertEquals("at " + c[0], c[1], (int) field(encoding, "rotationInMetadata"));
        }

        // In landscape the same buckets read 90 degrees further round. For example 100 is 90 in
        // portrait and 180 here, and 300 is 270 plus 90, which wraps to 0.
        RuntimeEnvironment.setQualifiers("+land");
        VideoRecordActivity1 land = recorder("x").get();
        OrientationEventListener landVideo = field(land, "mRotationListener");
        Object landEncoding = field(land, "mVideoEncodeSetting");
        int[][] landscape = {{100, 180}, {350, 90}, {200, 270}, {300, 0}};
        for (int[] c : landscape) {
            landVideo.onOrientationChanged(c[0]);
            assertEquals("at " + c[0], c[1], (int) field(landEncoding, "rotationInMetadata"));
        }
    }

    private static File newVideo() throws Exception {
        // Each call overwrites the same take.mp4. Its single line follows the section format the
        // recorder writes.
        File video = new File(StoragePaths.getShortVideoDir(RuntimeEnvironment.getApplication()), "take.mp4");
        Files.write(video.toPath(), "section 1000 ms\n".getBytes());
        return video;
    }

    /**
     * Opens the save screen with the file path and a fixed script, which assertBackToRecorder
     * checks for on the way out.
     */
    private static VideoSaveActivity saveScreen(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSaveActivity.class)
                .putExtra("EXTRA_PATH", video.getPath()).putExtra("EXTRA_TEXT", "the script");
        return Robolectric.buildActivity(VideoSaveActivity.class, intent).setup().get();
    }

    /**
     * Each exit from the save screen tested here reopens the recorder with the same script, so the
     * user can record again.
     */
    private static void assertBackToRecorder() {
        Intent next = nextStarted();
        assertEquals(VideoRecordActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("the script", next.getStringExtra("MTV_TEXT"));
    }

    @Test
    public void saveScreenThumbnailSaveOpenDeleteBack() throws Exception {
        File video = newVideo();
        // Registers a 30×40 frame at time 0 for this path. The thumbnail then comes out at 150×200
        // dp, the same 3:4 shape.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        VideoSaveActivity a = saveScreen(video);
        Bitmap thumb = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_thumb)).getDrawable()).getBitmap();
        float density = a.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(150 * density), thumb.getWidth());
        assertEquals(Math.round(200 * density), thumb.getHeight());

        // Save keeps the file and broadcasts a media-scan request for its file URI.
        a.findViewById(R.id.btn_save).performClick();
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(video), scan.getData());
        assertTrue(video.exists());
        assertTrue(a.isFinishing());
        assertBackToRecorder();

        a = saveScreen(video);
        // Tapping the thumbnail opens the player on the same path.
        a.findViewById(R.id.iv_thumb).performClick();
        Intent play = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("EXTRA_PATH"));

        // Delete removes the file before returning to the recorder.
        a.findViewById(R.id.btn_delete).performClick();
        assertFalse(video.exists());
        assertTrue(a.isFinishing());
        assertBackToRecorder();

        video = newVideo();
        a = saveScreen(video);
        // Back also deletes the take, just as the delete button does.
        a.onBackPressed();
        assertFalse(video.exists());
        assertTrue(a.isFinishing());
        assertBackToRecorder();
    }

    @Test
    public void playerPlaysLocalFileOrUrl() throws Exception {
        File video = newVideo();
        VideoPlayerActivity local = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra("EXTRA_PATH", video.getPath())).setup().get();
        ShadowVideoView view = shadowOf((VideoView) local.findViewById(R.id.video_view));
        // A local path is played through a content URI from the app's file provider, keeping the
        // file name at the end.
        assertTrue(view.getVideoURIString(), view.getVideoURIString().startsWith("content://com.bellalia.developer2020.file-provider/"));
        assertTrue(view.getVideoURIString().endsWith("/take.mp4"));
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
        local.findViewById(R.id.iv_back).performClick();
        assertTrue(local.isFinishing());

        // A path starting with https is handed to the VideoView unchanged as a path. Both kinds
        // start playing at once.
        VideoPlayerActivity remote = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra("EXTRA_PATH", "https://example.com/v.mp4")).setup().get();
        ShadowVideoView remoteView = shadowOf((VideoView) remote.findViewById(R.id.video_view));
        assertEquals("https://example.com/v.mp4", remoteView.getVideoPath());
        assertEquals(ShadowVideoView.START, remoteView.getCurrentVideoState());
    }
}
