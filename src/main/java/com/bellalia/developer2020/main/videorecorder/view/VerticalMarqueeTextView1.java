/*
 * Scrolls a white TextView upward one pixel at a time on the main-thread Handler. startScroll
 * posts the step, each step reposts itself after getStepDelay, and pause or stop remove it. When
 * the scroll offset passes the text's full height, the view jumps back to the top and tells the
 * listener. The stopped and paused flags only feed the two query methods; removing the posted step
 * is what halts the motion.
 */
package com.bellalia.developer2020.main.videorecorder.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 垂直跑马灯控件：一个 TextView，文字按速度向上滚动，滚过末尾后回到顶部继续。
 * 提词器（录制页与悬浮窗）使用。
 */
public class VerticalMarqueeTextView1 extends FrameLayout {

    //region ================ 变量 =======================================================

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read each time a step is posted, so a new speed takes effect from the next step.
     */
    private int marqueeSpeed = 10;  // 1..200, 越大越快
    private boolean stopped = true; // 创建后不滚动，直到 startScroll
    private boolean paused;
    private OnScrollPositionListener scrollPositionListener;
    //endregion

    //region ================ 滚动位置回调监听接口 =======================================
    /**
     * 滚动位置回调监听接口：文字回到顶部时回调 (0, 0)。
     */
    public interface OnScrollPositionListener {
        void onScrollPositionChanged(int initialY, int currentY);
    }
    //endregion

    //region ================ 构造函数 ===================================================
    public VerticalMarqueeTextView1(Context context) {
        this(context, null);
    }

    public VerticalMarqueeTextView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalMarqueeTextView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textView = new TextView(context);
        // 提词文字显示在相机预览上，默认白色。
        textView.setTextColor(Color.WHITE);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    //endregion

    //region ================ 滚动任务 ===================================================
    // 每步上移 1 像素；文字整体滚出顶部后回到顶部并回调监听。
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // The text's height is lineCount times lineHeight: 20 lines of 50 px wrap once scrollY
            // reaches 1000, and that step resets to 0 instead of moving.
            boolean wrapped = textView.getScrollY() >= textView.getLineCount() * textView.getLineHeight();
            if (wrapped) {
                textView.scrollTo(0, 0);
            } else {
                textView.scrollBy(0, 1);
            }
            handler.postDelayed(this, getStepDelay());
            // The listener may stop or pause the scroll, which removes the step posted above.
            if (wrapped && scrollPositionListener != null) {
                scrollPositionListener.onScrollPositionChanged(0, 0);
            }
        }
    };

    /**
     * Milliseconds between two 1-pixel steps: 200 - speed, at least 1, the same scale as
     * VMTVActivity's duration (speed 10 waits 190 ms).
     */
    private long getStepDelay() {
        // Speeds of 199 and above all give 1 ms; for example, 250 gives 200 - 250 = -50, which is
        // raised to 1.
        return Math.max(1, 200 - marqueeSpeed);
    }
    //endregion

    //region ================ 可用方法 ===================================================
    public TextView getTextView() {
        return textView;
    }

    // 换新文字时回到顶部
    public void setText(CharSequence text) {
        textView.setText(text);
        // Without the reset, new and shorter text could start past its own end and wrap on the
        // next step.
        textView.scrollTo(0, 0);
    }

    public void setMarqueeSpeed(int speed) {
        marqueeSpeed = speed;
    }

    public int getMarqueeSpeed() {
        return marqueeSpeed;
    }

    public void setScrollPositionListener(OnScrollPositionListener scrollPositionListener) {
        this.scrollPositionListener = scrollPositionListener;
    }

    // 从当前位置开始（或继续）滚动
    public void startScroll() {
        stopped = false;
        paused = false;
        // Removing first keeps only one step pending, so calling startScroll twice does not double
        // the speed.
        handler.removeCallbacks(scrollStep);
        handler.postDelayed(scrollStep, getStepDelay());
    }

    public void pauseScroll() {
        paused = true;
        handler.removeCallbacks(scrollStep);
    }

    // 停在当前位置；回到顶部由调用方 setScrollY(0)
    public void stopScroll() {
        // Unlike pause, this sets stopped, which isScrollStopped reports; both leave the offset
        // where it is.
        stopped = true;
        handler.removeCallbacks(scrollStep);
    }

    public boolean isScrolling() {
        return !stopped && !paused;
    }

    public boolean isScrollStopped() {
        return stopped;
    }
    //endregion
}
