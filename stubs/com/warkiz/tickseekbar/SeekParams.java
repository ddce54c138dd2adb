// Stand-in for TickSeekBar's SeekParams (com.warkiz.tickseekbar): the bar that changed and its progress.
package com.warkiz.tickseekbar;

public class SeekParams {
    public final TickSeekBar seekBar;
    public final int progress;

    SeekParams(TickSeekBar seekBar, int progress) {
        this.seekBar = seekBar;
        this.progress = progress;
    }
}
