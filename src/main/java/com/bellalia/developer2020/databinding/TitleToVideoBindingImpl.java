package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_float_tici; no code reads its views through it.
 */
public class TitleToVideoBindingImpl extends NoVariableBinding {

    public TitleToVideoBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
