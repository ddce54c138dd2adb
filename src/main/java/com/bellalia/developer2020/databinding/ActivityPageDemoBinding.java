package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_page_demo; no code reads its views through it.
 */
public class ActivityPageDemoBinding extends NoVariableBinding {

    public ActivityPageDemoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
