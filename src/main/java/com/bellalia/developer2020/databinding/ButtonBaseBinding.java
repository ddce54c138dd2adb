package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Views of activity_wechat_pay as WeChatPayActivity reads them; the mapper builds PayButtonBinding.
 */
public abstract class ButtonBaseBinding extends NoVariableBinding {

    public final Button button;

    protected ButtonBaseBinding(DataBindingComponent component, View root) {
        super(component, root);
        button = root.findViewById(R.id.button);
    }
}
