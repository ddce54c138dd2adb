package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_home, the class the mapper builds; its views are those of MainFragmentBaseBinding.
 */
public class MainFragmentBinding extends MainFragmentBaseBinding {

    public MainFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
