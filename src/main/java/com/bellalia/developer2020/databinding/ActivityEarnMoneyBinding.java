package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_earn_money; no code reads its views through it.
 */
public class ActivityEarnMoneyBinding extends NoVariableBinding {

    public ActivityEarnMoneyBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
