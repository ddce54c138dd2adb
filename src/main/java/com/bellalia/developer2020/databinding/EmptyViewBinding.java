/*
 * Finds the empty-state image and text under the root it is given. MainFragmentBaseBinding passes
 * the included view found by empty_view, so these lookups stay within it.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Binding of include_empty, the empty state a list shows.
 */
public class EmptyViewBinding extends NoVariableBinding {

    public final ImageView ivEmpty;
    public final TextView tvEmpty;

    public EmptyViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivEmpty = root.findViewById(R.id.iv_empty);
        // Null when tv_empty is missing from that subtree.
        tvEmpty = root.findViewById(R.id.tv_empty);
    }
}
