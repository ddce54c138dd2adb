package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_wechat_pay, the class the mapper builds; its views are those of ButtonBaseBinding.
 */
public class PayButtonBinding extends ButtonBaseBinding {

    public PayButtonBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
