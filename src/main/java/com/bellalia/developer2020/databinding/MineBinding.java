package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_mine, the class the mapper builds; its views are those of MineFragmentBinding.
 */
public class MineBinding extends MineFragmentBinding {

    public MineBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
