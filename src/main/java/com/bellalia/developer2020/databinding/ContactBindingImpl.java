/*
 * Reads the QQ and mail text views under the given root once, in the constructor; only these two
 * views are held.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Binding of activity_contact (ContactActivity): the WeChat/QQ ids and the mail.
 */
public class ContactBindingImpl extends NoVariableBinding {

    public final TextView tvQq;
    public final TextView tvMail;

    public ContactBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
        // Null if tv_qq is absent.
        tvQq = root.findViewById(R.id.tv_qq);
        tvMail = root.findViewById(R.id.tv_mail);
    }
}
