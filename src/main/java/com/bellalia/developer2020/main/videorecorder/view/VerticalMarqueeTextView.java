/*
 * A text view that scrolls its content upward as a vertical marquee: a background AsyncTask sleeps
 * for duration milliseconds, then posts a step to the UI thread that moves the scroll position
 * down by pixelYOffset or, once it reaches pixelCount, jumps back to the top and tells the
 * listener. The volatile flags stopped, paused and pressHeld are shared between the two threads
 * and gate the loop. Scrolling starts in the constructor and ends when the view is detached.
 */
package com.bellalia.developer2020.main.videorecorder.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

/**
 * 垂直跑马灯控件
 */
public class VerticalMarqueeTextView extends TextView {

    //region ================ 变量 =======================================================

    private volatile boolean stopped;
    private volatile boolean paused;
    private volatile boolean pressHeld; // 按下时暂停
    private long duration;  // 滚动间隔
    private long defaultDuration = 10L;
    private int pixelYOffset;   // 每次间隔滚动的像素
    /**
     * Used to reach the UI thread; each constructor casts the context, so a context that is not an
     * Activity throws ClassCastException.
     */
    private final Activity activity;
    private OnScrollPositionListener scrollPositionListener;

    boolean needsMeasure = true;    // 是否需要测量
    /**
     * Distance in pixels after which scrolling wraps to the top; recomputed on every step.
     */
    int pixelCount;
    //endregion

    //region ================ 滚动位置回调监听接口 =======================================
    /**
     * 滚动位置回调监听接口。
     */
    public interface OnScrollPositionListener {
        /**
         * Called on the UI thread, only when the text wraps to the top, with both values 0.
         */
        void onScrollPositionChanged(int initialY, int currentY);
    }
    //endregion

    //region ================ 构造函数 ===================================================
    public VerticalMarqueeTextView(Context context) {
        super(context);
        activity = (Activity) context;
        initState();
    }

    public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initState();
    }

    public VerticalMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;
        initState();
    }
    //endregion

    //region ================ 内部使用方法 ===============================================

    private void initState() {
        // With the defaults one step moves 1 pixel and the loop sleeps 10 ms, so the text moves
        // about 100 pixels per second.
        setDuration(defaultDuration);
        setPixelYOffset(1);
        stopped = false;
        paused = false;
        pressHeld = false;
        startScrolling();
    }

    // 启动滚动任务
    private void startScrolling() {
        // The task runs until the view is detached, so each marquee needs its own thread: on the
        // serial executor a second marquee would wait for the first.
        new ScrollTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the scroll task, which would otherwise keep its thread and the activity.
        stopped = true;
    }
    //endregion

    //region ================ 可用方法 ===================================================

    public void pauseScrolling() {
        paused = true;
    }

    public void resumeScrolling() {
        paused = false;
    }

    public boolean isScrollBlocked() {
        // pressHeld is set while the view is pressed, so a press also counts as blocked.
        return paused || pressHeld;
    }

    public long getDuration() {
        return duration;
    }

    public int getPixelYOffset() {
        return pixelYOffset;
    }

    public void setDuration(long milliseconds) {
        // Zero or negative falls back to defaultDuration, so setDuration(0) gives 10 ms.
        if (milliseconds <= 0) {
            milliseconds = defaultDuration;
        }
        duration = milliseconds;
    }

    public void setPixelYOffset(int pixels) {
        // Values below 1 become 1, so every step moves the text at least one pixel.
        if (pixels < 1) {
            pixelYOffset = 1;
        } else {
            pixelYOffset = pixels;
        }
    }

    // 设置滚动位置回调监听
    public void setScrollPositionListener(OnScrollPositionListener scrollPositionListener) {
        this.scrollPositionListener = scrollPositionListener;
    }
    //endregion

    //region ================ 滚动任务类 =================================================
    // 滚动任务
    private class ScrollTask extends AsyncTask<Void, Void, Void> {

        protected Void scrollLoop(Void... params) {
            while (!stopped) {
                // Clears the press hold once the view is released, unless paused, so the inner
                // loop can run again.
                if (!isPressed() && pressHeld && !paused) {
                    pressHeld = false;
                }
                while (!pressHeld && !stopped && !paused) {
                    try {
                        // An interrupt is printed and the step still runs.
                        Thread.sleep(duration);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Scroll and press state belong to the view, so each step runs on the UI
                    // thread; steps are queued and may run after a flag has changed.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isPressed()) {
                                pressHeld = true;
                            } else {
                                Log.i("VMTV", "scroll = " + pixelYOffset + ",pixelCount = " + pixelCount);
                                pixelCount = (int) ((float) getLineCount() * (float) ((getTextSize() + 0.00000007) / 0.7535));
                                // Example: with pixelCount 120, scrollY 119 and offset 5 the step
                                // scrolls to 124; the next step sees 124 >= 120 and returns to 0.
                                if (getScrollY() >= pixelCount) {
                                    scrollTo(0, 0);
                                    if (scrollPositionListener != null) {
                                        scrollPositionListener.onScrollPositionChanged(0, 0);
                                    }
                                } else {
                                    scrollBy(0, pixelYOffset);
                                }
                            }
                        }
                    });
                }
            }

            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return scrollLoop(params);
        }
    }
    //endregion
}
