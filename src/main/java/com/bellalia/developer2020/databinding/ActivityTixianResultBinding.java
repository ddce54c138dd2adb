/*
 * Holds the back button, found once under the given root in the constructor; there is nothing else
 * to bind.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Binding of activity_tixian_result.
 */
public class ActivityTixianResultBinding extends NoVariableBinding {

    public final Button btnBack;

    public ActivityTixianResultBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Null when root lacks btn_back.
        btnBack = root.findViewById(R.id.btn_back);
    }
}
