/*
 * Edits one script. With no TiciBean in the intent it creates a script through addTici; otherwise
 * it updates that script's id through updateTici. Saving checks both fields, shows a loading state
 * and closes the screen only when the server call succeeds.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.base.BaseToolBarActivity;
import com.bellalia.developer2020.databinding.EditDialogBindingImpl;
import com.bellalia.developer2020.entity.TiciBean;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.http.viewmodel.HomeViewModel;
import com.bellalia.developer2020.widget.ToastUtil;

/**
 * Script editor: empty for a new script, or filled from the TiciBean in EXTRA_TICI.
 */
public class EditTiciActivity extends BaseToolBarActivity<EditDialogBindingImpl> {

    private HomeViewModel viewModel;
    /**
     * Null means create mode; it decides both the title and which view-model call a save makes.
     */
    private TiciBean tici;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_tici;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        tici = (TiciBean) getIntent().getSerializableExtra("EXTRA_TICI");
        if (tici == null) {
            setTitle("新建台词");
        } else {
            setTitle("编辑台词");
            binding.etTitle.setText(tici.getTitle());
            binding.etContent.setText(tici.getContent());
        }
        binding.btnSave.setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View view) {
        // Both inputs are trimmed before the checks, so a title of only spaces counts as empty and
        // is refused.
        String title = binding.etTitle.getText().toString().trim();
        String content = binding.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShort("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort("请输入台词内容");
            return;
        }
        showLoading();
        if (tici == null) {
            viewModel.addTici(this, title, content, finishOnSuccess());
        } else {
            viewModel.updateTici(this, tici.getId(), title, content, finishOnSuccess());
        }
    }

    /**
     * Generic so that one callback factory fits both calls, whatever result type each returns.
     * Each path dismisses the loading state, and only success closes the screen, so after an error
     * the typed text stays for another try.
     */
    private <T> ResultCallback<T> finishOnSuccess() {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                dismissLoading();
                finish();
            }

            @Override
            public void onError(String message) {
                dismissLoading();
            }
        };
    }
}
