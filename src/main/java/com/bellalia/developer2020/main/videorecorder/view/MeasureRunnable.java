/*
 * Sets the marquee's pixelCount from its line count and text size, clearing needsMeasure, once the
 * text has lines.
 */
package com.bellalia.developer2020.main.videorecorder.view;

class MeasureRunnable implements Runnable {

    VerticalMarqueeTextView textView;

    @Override
    public void run() {
        if (textView.getLineCount() > 0) {
            textView.pixelCount = (int) ((float) textView.getLineCount() * (float) ((textView.getTextSize() + 0.00000007) / 0.7535));
            textView.needsMeasure = false;
        }
    }
}
