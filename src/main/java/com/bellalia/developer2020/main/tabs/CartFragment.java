/*
 * Shows a plain tab that inflates its layout and puts the cart tab title into the shared toolbar
 * once the activity exists. Its pause, resume and click callbacks add nothing to the defaults.
 */
package com.bellalia.developer2020.main.tabs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.base.BaseBindingFragment;
import com.bellalia.developer2020.databinding.ToolbarContainerBaseBinding;

public class CartFragment extends BaseBindingFragment<ToolbarContainerBaseBinding> implements View.OnClickListener {

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_recorder_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindTopItem from the base class fills the toolbar container with the string title.
        bindTopItem(binding.toolbarContainer, getString(R.string.title_bottom_cart));

    }

    /**
     * super is not called, so the base class gets no notice when this tab is hidden or shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
