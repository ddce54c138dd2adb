/*
 * Prepares a WeChat payment screen: onCreate creates a WeChat API handle through WXAPIFactory,
 * obtains a PayViewModel scoped to this activity, and attaches the button's click handler.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.databinding.ButtonBaseBinding;
import com.bellalia.developer2020.base.BaseToolBarActivity;
import com.bellalia.developer2020.http.viewmodel.PayViewModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayActivity extends BaseToolBarActivity<ButtonBaseBinding> {

    private PayViewModel viewModel;
    private IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The final false turns off signature checking in WXAPIFactory.
        wxApi = WXAPIFactory.createWXAPI(this, "", false);
        // ViewModelProviders ties the view model to this activity, so it survives configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(PayViewModel.class);
        binding.button.setOnClickListener(v -> onBackClick(v));
    }

    private static void onBackClick(View view) {

    }
}
