package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_mission_earn; no code reads its views through it.
 */
public class ActivityMissionEarnBinding extends NoVariableBinding {

    public ActivityMissionEarnBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
