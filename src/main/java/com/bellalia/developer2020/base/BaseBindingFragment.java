/*
 * Fragment base that inflates getLayoutId through data binding into binding and returns its root
 * as the fragment's view, with helpers for a loading dialog and a top bar.
 */
package com.bellalia.developer2020.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bellalia.developer2020.databinding.TopBarBinding;
import com.bellalia.developer2020.entity.TopBean;
import com.bellalia.developer2020.widget.LoadingDialog;

public abstract class BaseBindingFragment<VB extends ViewDataBinding> extends BaseFragment {

    public static int counter = 0;
    protected VB binding;
    /**
     * Not assigned in this class; until a subclass sets it, showLoading and dismissLoading do
     * nothing.
     */
    protected LoadingDialog loadingDialog;

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Hides the back arrow and binds a fresh TopBean that carries only the title, replacing any
     * bean bound before.
     */
    protected void bindTopItem(TopBarBinding topBarBinding, String title) {
        topBarBinding.ivBack.setVisibility(View.GONE);

        TopBean topBean = new TopBean();
        topBean.setTitle(title);
        topBarBinding.setTopBean(topBean);
    }

    public void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Uses the host activity's inflater with no parent, so the fragment must be attached, and
        // the root gets no layout params from container.
        binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), getLayoutId(), null, false);
        return binding.getRoot();
    }

}
