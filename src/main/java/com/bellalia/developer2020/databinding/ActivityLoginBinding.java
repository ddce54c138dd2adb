/*
 * Looks up the login form's three text fields and two buttons once, under the given root, and
 * keeps them in public final fields; the binding logic itself comes from NoVariableBinding.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Binding of activity_login (LoginActivity): mobile, code, fans code and the two buttons.
 */
public class ActivityLoginBinding extends NoVariableBinding {

    public final EditText etMobile;
    public final EditText etCode;
    public final EditText etFansCode;
    public final Button btnSendCode;
    public final Button btnLogin;

    public ActivityLoginBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById returns null when root holds no view with this id, and the assignment casts
        // to the field's type, so a different widget class fails here.
        etMobile = root.findViewById(R.id.et_mobile);
        etCode = root.findViewById(R.id.et_code);
        etFansCode = root.findViewById(R.id.et_fans_code);
        btnSendCode = root.findViewById(R.id.btn_send_code);
        btnLogin = root.findViewById(R.id.btn_login);
    }
}
