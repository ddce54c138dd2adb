package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of service_float_window, the class the mapper builds; its views are those of FloatWindowBaseBinding.
 */
public class FloatWindowBindingImpl extends FloatWindowBaseBinding {

    public FloatWindowBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
