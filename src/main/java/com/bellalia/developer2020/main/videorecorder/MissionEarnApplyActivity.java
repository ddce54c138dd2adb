/*
 * Collects five text fields and sends them as one platform-binding request through the account
 * view model. A click on the apply button runs the checks. They stop at the first field that is
 * empty after trimming and show a toast. Only when all five hold text does the code show the
 * loading indicator and send the trimmed values in field order. Success closes the screen, while
 * an error only hides the indicator, so the form stays filled for another try.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.base.BaseToolBarActivity;
import com.bellalia.developer2020.databinding.MissionEarnApplyBinding;
import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.http.viewmodel.AccountViewModel;
import com.bellalia.developer2020.widget.ToastUtil;

public class MissionEarnApplyActivity extends BaseToolBarActivity<MissionEarnApplyBinding> implements View.OnClickListener {

    private AccountViewModel viewModel;

    private void submitApply() {
        // The checks run in field order, so if the first and third fields are blank, only the
        // first field's toast appears and nothing is sent.
        if (TextUtils.isEmpty(binding.firstInput.getText().toString().trim())) {
            ToastUtil.showShort("");
            return;
        }
        if (TextUtils.isEmpty(binding.secondInput.getText().toString().trim())) {
            ToastUtil.showShort("");
            return;
        }
        if (TextUtils.isEmpty(binding.thirdInput.getText().toString().trim())) {
            ToastUtil.showShort("");
            return;
        }
        if (TextUtils.isEmpty(binding.fourthInput.getText().toString().trim())) {
            ToastUtil.showShort("");
            return;
        }
        if (TextUtils.isEmpty(binding.fifthInput.getText().toString().trim())) {
            ToastUtil.showShort("");
            return;
        }
        showLoading();
        // Each value is read and trimmed again here, so what is sent matches what was checked
        // above: "  abc " is sent as "abc".
        viewModel.bindPlatform(this, binding.firstInput.getText().toString().trim(), binding.secondInput.getText().toString().trim(),
                binding.thirdInput.getText().toString().trim(), binding.fourthInput.getText().toString().trim(),
                binding.fifthInput.getText().toString().trim(), new ResultCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        dismissLoading();
                        ToastUtil.showShort("");
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        // There is no toast or finish here, so the inputs stay in place for
                        // resubmission.
                        dismissLoading();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mission_earn_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        // The listener is set after viewModel is assigned, so a click never reaches submitApply
        // with a null view model.
        binding.tvApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                submitApply();
                break;
        }
    }
}
