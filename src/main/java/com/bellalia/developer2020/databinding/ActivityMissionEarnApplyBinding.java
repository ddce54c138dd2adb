package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_mission_earn_apply, the class the mapper builds; its views are those of MissionEarnApplyBinding.
 */
public class ActivityMissionEarnApplyBinding extends MissionEarnApplyBinding {

    public ActivityMissionEarnApplyBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
