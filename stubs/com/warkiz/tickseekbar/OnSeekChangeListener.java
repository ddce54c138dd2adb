// Stand-in for TickSeekBar's listener (com.warkiz.tickseekbar): onStartTrackingTouch at touch start, onSeeking on each change, onStopTrackingTouch at touch end.
package com.warkiz.tickseekbar;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(TickSeekBar seekBar);

    void onStopTrackingTouch(TickSeekBar seekBar);
}
