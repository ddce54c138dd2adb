package com.bellalia.developer2020.main.videorecorder;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;

import androidx.core.content.FileProvider;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.databinding.ActivityVideoPlayerBinding;
import com.bellalia.developer2020.base.BaseActivity;

import java.io.File;

public class VideoPlayerActivity extends BaseActivity<ActivityVideoPlayerBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("EXTRA_PATH");
        MediaController mediaController = new MediaController(this);
        binding.videoView.setMediaController(mediaController);
        Uri uri;
        // With no path no source is set, and start is still called below.
        if (path != null) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                // 播放网络视频
                binding.videoView.setVideoPath(path);
            } else {
                // 播放本地视频
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N a file URI cannot be exposed outside the app, so a content
                    // URI is built through FileProvider; the authority string must match the
                    // provider declared for the app.
                    uri = FileProvider.getUriForFile(this, "com.bellalia.developer2020.file-provider", new File(path));
                } else {
                    uri = Uri.fromFile(new File(path));
                }
                binding.videoView.setVideoURI(uri);
            }
        }
        // Called right after setting the source; VideoView begins playback once it is prepared.
        binding.videoView.start();
        binding.ivBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }
}
