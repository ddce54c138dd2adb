package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_open_vip, the class the mapper builds; its views are those of OpenVipBinding.
 */
public class ActivityOpenVipBinding extends OpenVipBinding {

    public ActivityOpenVipBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
