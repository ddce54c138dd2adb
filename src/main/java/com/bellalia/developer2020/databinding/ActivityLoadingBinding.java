package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_loading; no code reads its views through it.
 */
public class ActivityLoadingBinding extends NoVariableBinding {

    public ActivityLoadingBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
