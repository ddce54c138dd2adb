/*
 * Fetches a help entry through AccountViewModel, shows its explanation text and keeps its video
 * URL for the video button. The request starts in onCreate behind a loading indicator that is
 * dismissed on both success and error.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.databinding.ActivityVideoStrategyBinding;
import com.bellalia.developer2020.base.BaseToolBarActivity;
import com.bellalia.developer2020.entity.VideoStrategyBean;
import com.bellalia.developer2020.http.viewmodel.AccountViewModel;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.utils.ActivityUtils;

public class VideoStrategyActivity extends BaseToolBarActivity<ActivityVideoStrategyBinding> {

    /**
     * Null until loadStrategy succeeds with a non-null bean, so taps before that do nothing.
     */
    private String videoUrl;
    private AccountViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_strategy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        binding.btnVideo.setOnClickListener(this::onVideoClick);
        // viewModel must be assigned before this call, because loadStrategy uses it right away.
        loadStrategy();
    }

    // 点击视频
    private void onVideoClick(View view) {
        if (!TextUtils.isEmpty(videoUrl)) {
            ActivityUtils.open(this, videoUrl);
        }
    }

    // 加载数据
    private void loadStrategy() {
        showLoading();
        viewModel.getVideoStrategy(this, new ResultCallback<VideoStrategyBean>() {
            @Override
            public void onSuccess(VideoStrategyBean videoStrategyBean) {
                dismissLoading();
                // A null bean leaves the screen as laid out, the same as an error.
                if (videoStrategyBean != null) {
                    videoUrl = videoStrategyBean.getVideo();
                    binding.tvExplain.setText(videoStrategyBean.getExplain());
                }
            }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
            }
        });
    }
}
