package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_fans_code; no code reads its views through it.
 */
public class ActivityFansCodeBinding extends NoVariableBinding {

    public ActivityFansCodeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
