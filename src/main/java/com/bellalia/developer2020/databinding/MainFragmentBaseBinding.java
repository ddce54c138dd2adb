/*
 * Finds the home screen's header, banner, refresh layout and list under the given root once, in
 * the constructor, and builds a nested binding for the included empty state. MainFragmentBinding
 * only forwards to this constructor.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellalia.developer2020.R;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * Views of fragment_home as HomeFragment reads them; the mapper builds MainFragmentBinding.
 */
public abstract class MainFragmentBaseBinding extends NoVariableBinding {

    public final ImageView ivLeft;
    public final TextView tvManager;
    public final ImageView ivAdd;
    public final BGABanner bannerMain;
    /**
     * Declared as TextView despite its name, so btn_video_setting must be a TextView or a subclass
     * of it.
     */
    public final TextView btnVideoSetting;
    public final TextView tvStrategy;
    public final SwipeRefreshLayout refresh;
    public final RecyclerView recyclerView;
    /**
     * The included include_empty.
     */
    public final EmptyViewBinding emptyView;

    protected MainFragmentBaseBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivLeft = root.findViewById(R.id.iv_left);
        tvManager = root.findViewById(R.id.tv_manager);
        ivAdd = root.findViewById(R.id.iv_add);
        bannerMain = root.findViewById(R.id.banner_main);
        btnVideoSetting = root.findViewById(R.id.btn_video_setting);
        tvStrategy = root.findViewById(R.id.tv_strategy);
        refresh = root.findViewById(R.id.refresh);
        // This id is written recyclerView in camel case, unlike the others.
        recyclerView = root.findViewById(R.id.recyclerView);
        // The empty state's views are looked up under the view with id empty_view, so its ids are
        // scoped to that include.
        emptyView = new EmptyViewBinding(component, root.findViewById(R.id.empty_view));
    }
}
