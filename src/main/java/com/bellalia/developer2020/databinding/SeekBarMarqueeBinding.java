package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Views of activity_vmtv as VMTVActivity reads them; the mapper builds SettingSeekBarBinding.
 */
public abstract class SeekBarMarqueeBinding extends NoVariableBinding {

    public final SeekBar seekBar;

    protected SeekBarMarqueeBinding(DataBindingComponent component, View root) {
        super(component, root);
        seekBar = root.findViewById(R.id.seek_bar);
    }
}
