package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.entity.TopBean;

/**
 * Views and the variable of layout_top_toolbar; the mapper builds TopBarBindingImpl.
 */
public abstract class TopBarBinding extends ViewDataBinding {

    public final ImageView ivBack;
    public final TextView tvTitle;

    protected TopBean mTopBean;

    protected TopBarBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivBack = root.findViewById(R.id.iv_back);
        tvTitle = root.findViewById(R.id.tv_title);
    }

    /**
     * The bar shows topBean's title from the next rebind on.
     */
    public abstract void setTopBean(TopBean topBean);
}
