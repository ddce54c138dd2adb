/*
 * Fetches the content text view under the given root once, in the constructor; NoVariableBinding
 * supplies the no-op binding methods.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Binding of activity_text: the document's text.
 */
public class ActivityTextBinding extends NoVariableBinding {

    public final TextView tvContent;

    public ActivityTextBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Null if root has no tv_content view.
        tvContent = root.findViewById(R.id.tv_content);
    }
}
