/*
 * Fetches the picture, the message text and the save button under the given root once, in the
 * constructor, and exposes them as public final fields.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Binding of activity_show_pic.
 */
public class ActivityShowPicBinding extends NoVariableBinding {

    public final ImageView ivPic;
    public final TextView tvMsg;
    public final Button btnSave;

    public ActivityShowPicBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup yields null when its id is absent from root.
        ivPic = root.findViewById(R.id.iv_pic);
        tvMsg = root.findViewById(R.id.tv_msg);
        btnSave = root.findViewById(R.id.btn_save);
    }
}
