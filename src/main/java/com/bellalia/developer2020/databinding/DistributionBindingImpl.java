package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_distribution_detail; no code reads its views through it.
 */
public class DistributionBindingImpl extends NoVariableBinding {

    public DistributionBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
