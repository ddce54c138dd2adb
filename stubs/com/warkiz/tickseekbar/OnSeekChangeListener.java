// Stand-in for TickSeekBar's listener (com.warkiz.tickseekbar): a(bar) at touch start, onSeeking on each change, b(bar) at touch end.
package com.warkiz.tickseekbar;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void a(TickSeekBar seekBar);

    void b(TickSeekBar seekBar);
}
