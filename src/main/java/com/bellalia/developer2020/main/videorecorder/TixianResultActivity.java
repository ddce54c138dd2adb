/*
 * Shows a fixed result screen with an empty title whose only action, the back button, closes the
 * activity.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.os.Bundle;
import android.view.View;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.databinding.ActivityTixianResultBinding;
import com.bellalia.developer2020.base.BaseToolBarActivity;

public class TixianResultActivity extends BaseToolBarActivity<ActivityTixianResultBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tixian_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        binding.btnBack.setOnClickListener(this::onBackClick);
    }

    /**
     * Finishes only this activity, returning to the screen that started it.
     */
    private void onBackClick(View view) {
        finish();
    }
}
