package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_tici; no code reads its views through it.
 */
public class MessageItemBindingImpl extends NoVariableBinding {

    public MessageItemBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
