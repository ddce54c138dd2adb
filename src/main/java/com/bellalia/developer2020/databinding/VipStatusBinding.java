package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_vip_result, the class the mapper builds; its views are those of VipStatusBaseBinding.
 */
public class VipStatusBinding extends VipStatusBaseBinding {

    public VipStatusBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
