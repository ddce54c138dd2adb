/*
 * Finds the thumbnail image and the delete and save buttons under the given root once, in the
 * constructor, for callers to read directly.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Binding of activity_video_save.
 */
public class ActivityVideoSaveBinding extends NoVariableBinding {

    public final ImageView ivThumb;
    public final Button btnDelete;
    public final Button btnSave;

    public ActivityVideoSaveBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Any of these is null when its id is missing from root.
        ivThumb = root.findViewById(R.id.iv_thumb);
        btnDelete = root.findViewById(R.id.btn_delete);
        btnSave = root.findViewById(R.id.btn_save);
    }
}
