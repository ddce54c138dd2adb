package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_distribution_entran; no code reads its views through it.
 */
public class ActivityDistributionEntranBinding extends NoVariableBinding {

    public ActivityDistributionEntranBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
