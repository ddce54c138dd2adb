/*
 * A view whose focus state and background are reset by two runnables: one clears the background
 * and state at once, the other posts that clear 200 ms later.
 */
package com.bellalia.developer2020.main.videorecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 聚焦视图
 */
public class FocusIndicator extends View {

    private int mFocusState;

    private Runnable clearBackgroundTask = new FocusIndicator.ClearBackgroundTask();
    private Runnable delayedClearTask = new FocusIndicator.DelayedClearTask();

    private class ClearBackgroundTask implements Runnable {
        private ClearBackgroundTask() {
        }

        @Override
        public void run() {
            // Setting a null background removes any indicator drawable, and state 0 marks that no
            // focus is shown.
            FocusIndicator.this.setBackgroundDrawable(null);
            FocusIndicator.this.mFocusState = 0;
        }
    }

    private class DelayedClearTask implements Runnable {
        private DelayedClearTask() {
        }

        @Override
        public void run() {
            // Posting on the view runs the clear on the UI thread.
            FocusIndicator.this.postDelayed(FocusIndicator.this.clearBackgroundTask, 200L);
        }
    }

    public FocusIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
