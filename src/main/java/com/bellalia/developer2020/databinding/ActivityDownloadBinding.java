package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_download; no code reads its views through it.
 */
public class ActivityDownloadBinding extends NoVariableBinding {

    public ActivityDownloadBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
