package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_tixian; no code reads its views through it.
 */
public class ActivityTixianBinding extends NoVariableBinding {

    public ActivityTixianBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
