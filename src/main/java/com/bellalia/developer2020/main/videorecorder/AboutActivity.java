/*
 * Fills the about screen with the app's name and version, and links two text items to
 * TextActivity, which receives a raw resource id. showText and policyRes are package-level helpers
 * that SettingsActivity reuses.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bellalia.developer2020.ChannelConfig;
import com.bellalia.developer2020.R;
import com.bellalia.developer2020.base.BaseToolBarActivity;
import com.bellalia.developer2020.databinding.SettingsBinding;
import com.bellalia.developer2020.utils.AppUtils;

/**
 * The app's name and version, with the user agreement and the privacy policy.
 */
public class AboutActivity extends BaseToolBarActivity<SettingsBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_tcds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        binding.tvAppName.setText(AppUtils.getAppName(this));
        binding.tvVersion.setText("版本 " + AppUtils.getVersionName(this));
        binding.tvAgreement.setOnClickListener(v -> showText(this, R.raw.userargent));
        binding.tvPolicy.setOnClickListener(v -> showText(this, policyRes()));
    }

    /**
     * Opens TextActivity on a raw HTML document.
     */
    static void showText(Context ctx, int resId) {
        // The id travels as an int extra under EXTRA_RES_ID.
        ctx.startActivity(new Intent(ctx, TextActivity.class).putExtra("EXTRA_RES_ID", resId));
    }

    /**
     * The privacy policy of the channel's brand.
     */
    static int policyRes() {
        // The check ignores case, so a brand of HUAWEI or Huawei picks the Huawei policy; a null
        // brand matches neither test and falls through to the default policy.
        if ("huawei".equalsIgnoreCase(ChannelConfig.brand)) {
            return R.raw.policy_huawei;
        }
        if ("vivo".equalsIgnoreCase(ChannelConfig.brand)) {
            return R.raw.policy_vivo;
        }
        return R.raw.policy;
    }
}
