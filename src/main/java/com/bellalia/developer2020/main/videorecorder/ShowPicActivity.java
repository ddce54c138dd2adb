/*
 * Shows one image chosen by intent extras: a remote URL is decoded to a bitmap through Glide and
 * can be saved to the gallery, a local path is shown with a delete action in the toolbar, and no
 * path shows a bundled sample. The bitmap field links the two halves: only the remote branch fills
 * it, and onSaveClick checks it before saveToGallery writes it out as a JPEG. Deleting a local
 * picture returns RESULT_OK so the caller can react to the removal.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bellalia.developer2020.R;
import com.bellalia.developer2020.databinding.ActivityShowPicBinding;
import com.bellalia.developer2020.base.BaseToolBarActivity;
import com.bellalia.developer2020.main.videorecorder.config.StoragePaths;
import com.bellalia.developer2020.utils.ActivityUtils;
import com.bellalia.developer2020.utils.glide.GlideUtils;
import com.bellalia.developer2020.widget.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShowPicActivity extends BaseToolBarActivity<ActivityShowPicBinding> {
    /**
     * Set only when the remote Glide load finishes; it stays null for local and sample pictures
     * and until the download arrives, which is what onSaveClick tests.
     */
    private Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_pic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        final String pic = getIntent().getStringExtra("EXTRA_PIC");
        if (!TextUtils.isEmpty(pic)) {
            // Defaults to false when the extra is absent, so a caller must set it to true for a
            // file path to be treated as local.
            final boolean isLocalPic = getIntent().getBooleanExtra("EXTRA_LOCAL_PIC", false);
            if (!isLocalPic) {
                // 从网络获取图片
                Glide.with(this).load(pic).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        bitmap = resource;
                        binding.ivPic.setImageBitmap(bitmap);
                    }
                });
                binding.tvMsg.setText(getIntent().getStringExtra("EXTRA_MSG"));
            } else {
                // 加载本地图片
                GlideUtils.INS.loadImage(this, pic, binding.ivPic);
                // The save button is hidden on this branch because bitmap is never filled here;
                // deletion is offered instead.
                setRightIcon(R.mipmap.ic_tici_delete, view -> deleteAndFinish(pic, view));
                binding.btnSave.setVisibility(View.GONE);
            }
        } else {
            // 展示示例图片（无服务器图片）
            binding.ivPic.setImageResource(R.mipmap.ic_vip_sample);
            binding.btnSave.setVisibility(View.GONE);
        }
        // Attached in every branch, but the button is only visible on the remote branch.
        binding.btnSave.setOnClickListener(this::onSaveClick);
    }

    /**
     * 保存图片到相册
     *
     * @param view 当前的view对象
     */
    private void onSaveClick(View view) {
        // A tap before Glide delivers the bitmap lands here instead of writing a file.
        if (bitmap == null) {
            ToastUtil.showShort("");
        } else {
            saveToGallery();
        }
    }

    /**
     * 删除并退出当前页面
     *
     * @param pic  本地图片路径
     * @param view 当前view对象
     */
    private void deleteAndFinish(String pic, View view) {
        // pic is used as a file system path here, so this is only reachable from the local branch
        // that installs the delete icon.
        File file = new File(pic);
        if (file.exists()) {
            file.delete();
        }
        // RESULT_OK is set even when the file did not exist.
        setResult(Activity.RESULT_OK);
        finish();
    }

    // 保存到相册
    private void saveToGallery() {
        // Returns without writing anything or showing a toast when storage permission is not
        // granted.
        if (!ActivityUtils.isStorageGranted(this)) {
            return;
        }
        File imageFolder = new File(StoragePaths.imageDir);
        if (!imageFolder.exists()) {
            imageFolder.mkdirs();
        }
        // Millisecond timestamp names keep successive saves apart, e.g. 1700000000000.jpg.
        final String fileName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(imageFolder, fileName);
        FileOutputStream out;
        try {
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
            out = new FileOutputStream(imageFile);
            // Quality 100 is the highest JPEG setting; the stream is flushed and closed before the
            // same bitmap is also inserted into MediaStore.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            ToastUtil.showShort("");
            MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, fileName, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(imageFile);
            intent.setData(uri);
            // Returning here skips the toast after the catch blocks, which is reached only when an
            // exception was thrown.
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ToastUtil.showShort("");
    }


}
