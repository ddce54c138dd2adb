package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Views of fragment_video_recorder_list as CartFragment reads them; the mapper builds
 * ToolbarContainerBinding.
 */
public abstract class ToolbarContainerBaseBinding extends NoVariableBinding {

    /**
     * The included layout_top_toolbar.
     */
    public final TopBarBinding toolbarContainer;

    protected ToolbarContainerBaseBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbarContainer = new TopBarBindingImpl(component, root.findViewById(R.id.toolbar_container));
    }
}
