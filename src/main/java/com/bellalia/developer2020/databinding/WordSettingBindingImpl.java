package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of service_bottom_view; no code reads its views through it.
 */
public class WordSettingBindingImpl extends NoVariableBinding {

    public WordSettingBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
