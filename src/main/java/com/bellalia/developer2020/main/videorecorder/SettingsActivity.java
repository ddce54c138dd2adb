package com.bellalia.developer2020.main.videorecorder;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.base.BaseToolBarActivity;
import com.bellalia.developer2020.manager.UserManager;
import com.bellalia.developer2020.utils.ActivityUtils;

/**
 * The documents and log out. Its plain layout has no binding, so views are looked up.
 */
public class SettingsActivity extends BaseToolBarActivity<ViewDataBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");
        findViewById(R.id.tv_agreement).setOnClickListener(v -> AboutActivity.showText(this, R.raw.userargent));
        findViewById(R.id.tv_policy).setOnClickListener(v -> AboutActivity.showText(this, AboutActivity.policyRes()));
        findViewById(R.id.tv_account_clear).setOnClickListener(v -> AboutActivity.showText(this, R.raw.accountclear));
        findViewById(R.id.btn_logout).setOnClickListener(v -> logout());
    }

    /**
     * Removes the stored user, as BaseEntity's logout does, and opens the login screen.
     */
    private void logout() {
        UserManager.INSTANCE.setUserInfo(null);
        ActivityUtils.toLogin(this);
        finish();
    }
}
