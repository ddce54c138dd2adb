package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Views of activity_main as MainActivity reads them; the mapper builds ActivityMainBinding.
 */
public abstract class MainActivityBinding extends NoVariableBinding {

    /**
     * The included include_home_bottom.
     */
    public final BottomNavigationBindingImpl navigation;

    protected MainActivityBinding(DataBindingComponent component, View root) {
        super(component, root);
        navigation = new BottomNavigationBindingImpl(component, root.findViewById(R.id.navigation));
    }
}
