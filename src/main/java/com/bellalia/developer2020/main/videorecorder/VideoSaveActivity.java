/*
 * Reviews a just-recorded video: onCreate shows a thumbnail from its path, and the user can open,
 * keep or discard it. Every exit except opening calls returnToRecorder, which passes the original
 * text back to the recording screen; keeping sends a media scan broadcast, while deleting or
 * pressing back removes the file.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.databinding.ActivityVideoSaveBinding;
import com.bellalia.developer2020.base.BaseToolBarActivity;
import com.bellalia.developer2020.main.videorecorder.config.FrameExtractor;
import com.bellalia.developer2020.utils.ActivityUtils;
import com.bellalia.developer2020.utils.DensityUtils;
import com.bellalia.developer2020.widget.ToastUtil;

import java.io.File;

public class VideoSaveActivity extends BaseToolBarActivity<ActivityVideoSaveBinding> {
    // 视频路径
    private String videoPath;
    /**
     * Carried through only so returnToRecorder can hand it back to the recorder.
     */
    private String text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_save;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = getIntent().getStringExtra("EXTRA_PATH");
        text = getIntent().getStringExtra("EXTRA_TEXT");

        // 加载bitmap
        if (!TextUtils.isEmpty(videoPath)) {
            // A frame is pulled at a 150x200 dp target size converted to pixels; on a null result
            // the thumbnail view keeps its layout default.
            Bitmap bitmap = FrameExtractor.getInstance().extractFrame(videoPath,
                    DensityUtils.dp2px(this, 150), DensityUtils.dp2px(this, 200), 1);
            if (bitmap != null) {
                binding.ivThumb.setImageBitmap(bitmap);
            }
        }

        binding.btnDelete.setOnClickListener(this::onDeleteClick);
        binding.ivThumb.setOnClickListener(this::onOpenClick);
        binding.btnSave.setOnClickListener(this::onSaveClick);
    }

    @Override
    public void onBackPressed() {
        // Pressing back counts as discarding: the recorder is started and the file deleted before
        // the activity closes.
        returnToRecorder();
        if (!TextUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();
            }
        }
        super.onBackPressed();
    }

    private void onSaveClick(View view) {
        // The scan broadcast makes the file at videoPath visible to gallery apps; the file itself
        // stays where it was recorded.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(videoPath));
        intent.setData(uri);
        sendBroadcast(intent);
        ToastUtil.showShort("");
        returnToRecorder();
        finish();
    }

    private void onOpenClick(View view) {
        if (!TextUtils.isEmpty(videoPath)) {
            ActivityUtils.open(this, videoPath);
        }
    }

    // 删除视频
    private void onDeleteClick(View view) {
        if (!TextUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();
            }
        }
        returnToRecorder();
        finish();
    }

    private void returnToRecorder() {
        ActivityUtils.toVideoRecord(this, text);
    }

}
