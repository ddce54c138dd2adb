package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_vmtv, the class the mapper builds; its views are those of SeekBarMarqueeBinding.
 */
public class SettingSeekBarBinding extends SeekBarMarqueeBinding {

    public SettingSeekBarBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
