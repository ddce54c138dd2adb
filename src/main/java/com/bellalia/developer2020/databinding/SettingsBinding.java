/*
 * Finds the app name, the version and the two link text views under the given root once, in the
 * constructor, and exposes them as final fields.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Binding of activity_about_tcds (AboutActivity): app name, version and the two document links.
 */
public class SettingsBinding extends NoVariableBinding {

    public final TextView tvAppName;
    public final TextView tvVersion;
    public final TextView tvAgreement;
    public final TextView tvPolicy;

    public SettingsBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup is null when its id is missing from root.
        tvAppName = root.findViewById(R.id.tv_app_name);
        tvVersion = root.findViewById(R.id.tv_version);
        tvAgreement = root.findViewById(R.id.tv_agreement);
        tvPolicy = root.findViewById(R.id.tv_policy);
    }
}
