/*
 * Every opener builds an Intent for one screen, adds that screen's extras under fixed string keys,
 * and hands it to start(Context, Intent), which adds a new-task flag when the caller is not an
 * Activity. The two image screens are instead started for a result, so the answer reaches the
 * calling activity's onActivityResult with the caller's request code. checkPermissions and
 * isStorageGranted both go through granted(), which asks only for the permissions still missing,
 * under one request code. A false result means a request is under way, not that the user refused.
 */
package com.bellalia.developer2020.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bellalia.developer2020.entity.TiciBean;
import com.bellalia.developer2020.main.MainActivity;
import com.bellalia.developer2020.main.videorecorder.AboutActivity;
import com.bellalia.developer2020.main.videorecorder.ContactActivity;
import com.bellalia.developer2020.main.videorecorder.EditTiciActivity;
import com.bellalia.developer2020.main.videorecorder.LoginActivity;
import com.bellalia.developer2020.main.videorecorder.MessageActivity;
import com.bellalia.developer2020.main.videorecorder.OpenVipActivity;
import com.bellalia.developer2020.main.videorecorder.PicUploadActivity;
import com.bellalia.developer2020.main.videorecorder.SettingsActivity;
import com.bellalia.developer2020.main.videorecorder.ShowPicActivity;
import com.bellalia.developer2020.main.videorecorder.VideoPlayerActivity;
import com.bellalia.developer2020.main.videorecorder.VideoRecordActivity1;
import com.bellalia.developer2020.main.videorecorder.VideoSaveActivity;
import com.bellalia.developer2020.main.videorecorder.VideoStrategyActivity;
import com.bellalia.developer2020.main.videorecorder.VipResultActivity;
import com.bellalia.developer2020.main.videorecorder.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's screens with the extras each one reads, and checks the permissions they need.
 */
public class ActivityUtils {

    /**
     * Every request from granted() carries this code, so onRequestPermissionsResult sees 100 for
     * both checkPermissions and isStorageGranted and cannot tell them apart by code.
     */
    private static final int REQUEST_PERMISSIONS = 100;

    /**
     * Read, then write; checkPermissions picks these out as STORAGE[0] and STORAGE[1], so an entry
     * added here would reach isStorageGranted but not checkPermissions.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * A context that is not an activity (the application) needs a new task.
     */
    private static void start(Context ctx, Intent intent) {
        // From an Activity the new screen joins that activity's task, so Back returns to the
        // caller.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * For screens opened with no extras and no extra flags.
     */
    private static void start(Context ctx, Class<?> screen) {
        start(ctx, new Intent(ctx, screen));
    }

    /**
     * Single top, so several requests answered with code 1002 open one login screen.
     */
    public static void toLogin(Context ctx) {
        // With SINGLE_TOP, a LoginActivity already on top of the task gets this intent delivered
        // instead of a second copy being created.
        start(ctx, new Intent(ctx, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    // SMS login is the only account operation there is
    public static void toEditProfile(Context ctx) {
        toLogin(ctx);
    }

    public static void toMessage(Context ctx) {
        start(ctx, MessageActivity.class);
    }

    public static void toCustomer(Context ctx) {
        start(ctx, ContactActivity.class);
    }

    /**
     * Same screen and same intent as toCustomer; either name can be used.
     */
    public static void openCustomerService(Context ctx) {
        toCustomer(ctx);
    }

    public static void toAbout(Context ctx) {
        start(ctx, AboutActivity.class);
    }

    public static void toSettings(Context ctx) {
        start(ctx, SettingsActivity.class);
    }

    public static void toBuyVip(Context ctx) {
        start(ctx, OpenVipActivity.class);
    }

    /**
     * Builds exactly the intent toBuyVip builds, so OpenVipActivity cannot tell which of the two
     * opened it.
     */
    public static void toVipDetail(Context ctx) {
        start(ctx, OpenVipActivity.class);
    }

    public static void toStrategy(Context ctx) {
        start(ctx, VideoStrategyActivity.class);
    }

    public static void toWeb(Context ctx, String url, String title) {
        // The url and title are stored as given, so a null one is stored as a null extra.
        start(ctx, new Intent(ctx, WebActivity.class).putExtra("EXTRA_URL", url).putExtra("EXTRA_TITLE", title));
    }

    /**
     * A null bean opens the editor empty, for a new script.
     */
    public static void toEditTici(Context ctx, TiciBean bean) {
        // putExtra with a TiciBean compiles only against the Serializable or Parcelable overload,
        // so the bean must implement one of them to travel in the intent.
        start(ctx, new Intent(ctx, EditTiciActivity.class).putExtra("EXTRA_TICI", bean));
    }

    public static void toVideoRecord(Context ctx, String text) {
        // The script text goes under "MTV_TEXT", unlike the "EXTRA_" keys the other screens use.
        start(ctx, new Intent(ctx, VideoRecordActivity1.class).putExtra("MTV_TEXT", text));
    }

    public static void launchWithVideo(Activity activity, String path, String text) {
        // Uses the same "EXTRA_PATH" key that open() gives the player, this time for
        // VideoSaveActivity, together with the script text.
        start(activity, new Intent(activity, VideoSaveActivity.class).putExtra("EXTRA_PATH", path).putExtra("EXTRA_TEXT", text));
    }

    /**
     * Plays a local file path or a URL.
     */
    public static void open(Context ctx, String pathOrUrl) {
        start(ctx, new Intent(ctx, VideoPlayerActivity.class).putExtra("EXTRA_PATH", pathOrUrl));
    }

    public static void showImage(Context ctx, String pic, String msg) {
        start(ctx, new Intent(ctx, ShowPicActivity.class).putExtra("EXTRA_PIC", pic).putExtra("EXTRA_MSG", msg));
    }

    public static void startImagePreview(Activity activity, String path, int requestCode) {
        // Same screen and picture key as showImage, plus EXTRA_LOCAL_PIC set to true, which
        // showImage never sets. The result comes back to this activity with requestCode.
        activity.startActivityForResult(new Intent(activity, ShowPicActivity.class)
                .putExtra("EXTRA_PIC", path).putExtra("EXTRA_LOCAL_PIC", true), requestCode);
    }

    public static void startImagePicker(Activity activity, int requestCode) {
        // The picker's result comes back to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(new Intent(activity, PicUploadActivity.class), requestCode);
    }

    public static void showUploadResult(Activity activity, boolean success) {
        // The success flag is the only extra, so the result screen shows the outcome of an upload
        // the caller has already finished.
        start(activity, new Intent(activity, VipResultActivity.class).putExtra("EXTRA_IS_SUCCESS", success));
    }

    /**
     * The app goes to the background so the overlay floats over other apps.
     */
    public static void afterFloatWindowStart(Activity activity) {
        // With true, the whole task moves back whether or not this activity is its root; nothing
        // is finished, so the task can be brought forward again later.
        activity.moveTaskToBack(true);
    }

    /**
     * Brings the app back to the front when the overlay closes.
     */
    public static void exit(Context ctx) {
        // NEW_TASK is set here even for an Activity context, so a service can call this.
        // REORDER_TO_FRONT moves an existing MainActivity in the task to the front instead of
        // stacking a new one.
        start(ctx, new Intent(ctx, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    public static void showPermissionTip(Activity activity, String text) {
        // A null listener means OK only dismisses the dialog.
        new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * The camera and storage permissions; those missing are requested and false is returned.
     */
    public static boolean checkPermissions(Activity activity) {
        // One request covers all three. For example, with the camera granted and both storage
        // permissions denied, only the two storage permissions are requested, and the method
        // returns false.
        return granted(activity, Manifest.permission.CAMERA, STORAGE[0], STORAGE[1]);
    }

    public static boolean isStorageGranted(Activity activity) {
        // Passes the whole STORAGE array as the varargs.
        return granted(activity, STORAGE);
    }

    private static boolean granted(Activity activity, String... permissions) {
        // Only the permissions not yet granted are collected, so one the user already allowed is
        // never asked for again.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The request is asynchronous and its answer arrives later under REQUEST_PERMISSIONS.
        // Callers have to check again after that answer instead of treating false as a refusal.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        return false;
    }
}
