/*
 * Finds three tab containers and their three icons under the root it is given, once, in the
 * constructor. MainActivityBinding passes the included bar's own root here, so the lookups are
 * limited to that subtree.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Binding of include_home_bottom, MainActivity's bottom navigation.
 */
public class BottomNavigationBindingImpl extends NoVariableBinding {

    /**
     * Each tab has a container and an icon: home, cart and mine pair with ivHome, ivCart and
     * ivMine.
     */
    public final LinearLayout navigationHome;
    public final LinearLayout navigationCart;
    public final LinearLayout navigationMine;
    public final ImageView ivHome;
    public final ImageView ivCart;
    public final ImageView ivMine;

    public BottomNavigationBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
        navigationHome = root.findViewById(R.id.navigation_home);
        navigationCart = root.findViewById(R.id.navigation_cart);
        navigationMine = root.findViewById(R.id.navigation_mine);
        ivHome = root.findViewById(R.id.iv_home);
        ivCart = root.findViewById(R.id.iv_cart);
        ivMine = root.findViewById(R.id.iv_mine);
    }
}
