/*
 * Holds the five views of the VIP result screen, each looked up by id once when the binding is
 * built; VipStatusBinding adds only a public constructor.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Views of activity_vip_result as VipResultActivity reads them; the mapper builds VipStatusBinding.
 */
public abstract class VipStatusBaseBinding extends NoVariableBinding {

    public final ImageView ivStatus;
    public final TextView tvTitle;
    public final TextView tvDesc;
    public final TextView tvContact;
    public final Button btnAction;

    protected VipStatusBaseBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup yields null if the layout lacks that id, and the final field then stays
        // null.
        ivStatus = root.findViewById(R.id.iv_status);
        tvTitle = root.findViewById(R.id.tv_title);
        tvDesc = root.findViewById(R.id.tv_desc);
        tvContact = root.findViewById(R.id.tv_contact);
        btnAction = root.findViewById(R.id.btn_action);
    }
}
