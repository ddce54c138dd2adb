package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_main, the class the mapper builds; its views are those of MainActivityBinding.
 */
public class ActivityMainBinding extends MainActivityBinding {

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
