package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_video_recorder_list, the class the mapper builds; its views are those of ToolbarContainerBaseBinding.
 */
public class ToolbarContainerBinding extends ToolbarContainerBaseBinding {

    public ToolbarContainerBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
