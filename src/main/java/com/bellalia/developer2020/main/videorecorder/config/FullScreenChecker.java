package com.bellalia.developer2020.main.videorecorder.config;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Tells whether the recorder should hide the status and navigation bars.
 */
public class FullScreenChecker {

    /**
     * Tall screens (about 18:9 and longer) are full screens and keep their bars beside the 16:9
     * preview; shorter screens hide the bars so that the preview fills them.
     */
    private static final float FULL_SCREEN_RATIO = 1.9f;

    public static boolean shouldHideSystemUi(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        float ratio = (float) Math.max(metrics.widthPixels, metrics.heightPixels)
                / Math.min(metrics.widthPixels, metrics.heightPixels);
        return ratio < FULL_SCREEN_RATIO;
    }
}
