/*
 * Logs the user in by SMS. One button asks the server to send a code to the typed mobile; the
 * other sends mobile, code and fans code and, on success, stores the returned user through
 * UserManager and closes the screen. Both calls show a loading state that each callback ends.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.base.BaseToolBarActivity;
import com.bellalia.developer2020.databinding.ActivityLoginBinding;
import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.entity.UserBean;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.http.viewmodel.LoginViewModel;
import com.bellalia.developer2020.manager.UserManager;
import com.bellalia.developer2020.widget.ToastUtil;

/**
 * SMS login: the code is sent to the mobile, then mobile + code (+ fans code) log in and the user
 * is stored.
 */
public class LoginActivity extends BaseToolBarActivity<ActivityLoginBinding> {

    private LoginViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        binding.btnSendCode.setOnClickListener(this::onSendCodeClick);
        binding.btnLogin.setOnClickListener(this::onLoginClick);
    }

    private void onSendCodeClick(View view) {
        showLoading();
        // The mobile is passed as typed, with no local check, so an empty field is sent as an
        // empty string.
        viewModel.sendLoginCode(this, binding.etMobile.getText().toString(), new ResultCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                dismissLoading();
                ToastUtil.showShort("验证码已发送");
            }

            @Override
            public void onError(String message) {
                dismissLoading();
            }
        });
    }

    private void onLoginClick(View view) {
        showLoading();
        // The fans code is also sent as typed, which is an empty string when the field is blank.
        viewModel.login(this, binding.etMobile.getText().toString(), binding.etCode.getText().toString(),
                binding.etFansCode.getText().toString(), new ResultCallback<UserBean>() {
                    @Override
                    public void onSuccess(UserBean user) {
                        dismissLoading();
                        // Stored before finish, so the screen that resumes can read the user and
                        // token from UserManager.
                        UserManager.INSTANCE.setUserInfo(user);
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the fields keep their text and the screen stays open.
                        dismissLoading();
                    }
                });
    }
}
