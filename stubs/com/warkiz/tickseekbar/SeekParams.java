// Stand-in for TickSeekBar's SeekParams (com.warkiz.tickseekbar): the bar that changed and its progress b.
package com.warkiz.tickseekbar;

public class SeekParams {
    public final TickSeekBar seekBar;
    public final int b;

    SeekParams(TickSeekBar seekBar, int progress) {
        this.seekBar = seekBar;
        this.b = progress;
    }
}
