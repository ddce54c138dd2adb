/*
 * Shows a chooser dialog offering camera or gallery, gets an image and returns its absolute path
 * to the caller under the IMAGE_URL extra with RESULT_OK. onCreate opens the dialog at once.
 * on_click sends the dialog's buttons to openCamera or openGallery after a permission check, and
 * onActivityResult finishes the flow by request code. Gallery images are decoded and written again
 * as JPEG into StoragePaths.imageDir. Camera photos are written there directly by the camera app
 * under the static imageName. A non-OK result or a cancelled dialog closes the activity without a
 * result.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.file.FileUriHelper;
import com.bellalia.developer2020.main.videorecorder.config.StoragePaths;
import com.bellalia.developer2020.utils.ActivityUtils;
import com.bellalia.developer2020.widget.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicUploadActivity extends Activity {

    private boolean isFromAvatar = true;

    /**
     * Set just before the camera or gallery is launched, and read back in onActivityResult to find
     * the camera's file. Because it is static, all instances share one value.
     */
    private static String imageName = "";

    private static String tempImageName = "temp_faceImage2.jpg";
    private static final String externalDataDir = Environment.getExternalStorageDirectory() + "/Android/data/com.rightnoworld.globalview/";
    private Uri cameraUri;
    private Dialog chooserDialog;

    private void showChooserDialog() {
        View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        chooserDialog = new Dialog(this, R.style.custom_dialog);
        chooserDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = chooserDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height pushes the dialog to the bottom edge of the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        chooserDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        chooserDialog.setCanceledOnTouchOutside(true);
        // Cancelling with an outside tap or Back closes the activity after the 500 ms delay in
        // finishDelayed, with no result set.
        chooserDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishDelayed();
            }
        });

        chooserDialog.show();

    }

    /**
     * Decodes the picked image and encodes it again as JPEG under a file name built from the
     * current time in milliseconds plus .jpg. A null bitmap or an I/O error shows a toast and
     * leaves the activity open, so the user can pick again.
     */
    private void saveChosenImage(Uri galleryUri) {
        File saveDir = new File(StoragePaths.imageDir);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        String fileName = "" + System.currentTimeMillis() + ".jpg";

        File imageFile = new File(saveDir, fileName);
        try {
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }

            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), galleryUri);
            if (bitmap != null) {
                FileOutputStream fos = new FileOutputStream(imageFile);
                // Quality 100 is the highest JPEG setting, so it keeps the most detail and gives
                // the largest file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();

                Intent intent = new Intent();
                // The caller reads the saved file's absolute path from this extra.
                intent.putExtra("IMAGE_URL", imageFile.getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showShort("");
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showShort("" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShort("" + e.getMessage());
        }

    }

    /**
     * The camera app writes the photo to the file named by EXTRA_OUTPUT, so onActivityResult only
     * needs to check that the file exists.
     */
    private void openCamera() {
        // 调用系统相机
        imageName = "" + System.currentTimeMillis();
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.getUriForFile(this,
                new File(StoragePaths.imageDir, imageName)));

        // Request code 2 sends the return to the camera branch of onActivityResult.
        startActivityForResult(intentCamera, 2);
    }

    private void openGallery() {
        // imageName is updated here as well, but the gallery branch saves under its own time-based
        // name.
        imageName = "" + System.currentTimeMillis();
        Intent intentImage = new Intent(Intent.ACTION_PICK, null);
        intentImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 1 sends the return to the gallery branch.
        startActivityForResult(intentImage, 1);
    }

    private void finishDelayed() {
        new Handler().postDelayed(PicUploadActivity.this::finishActivity, 500);
    }

    private void finishActivity() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code closes the activity with no result set, which the caller receives
        // as RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        Uri galleryUri = data.getData();
                        saveChosenImage(galleryUri);
                    }
                    break;
                case 2:  //调用照相机返回图像文件
                    File f = new File(StoragePaths.imageDir + imageName);
                    if (f.exists()) {
                        Intent intent = new Intent();
                        intent.putExtra("IMAGE_URL", f.getAbsolutePath());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // If the camera file is missing, the activity stays open with no result
                        // set.
                        return;
                    }
                    break;
                case 3:
                    if (cameraUri == null) {
                        return;
                    }

                    saveChosenImage(cameraUri);
                    break;
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromAvatar = this.getIntent().getBooleanExtra("IS_FROM_AVATOR", true);
        // The dialog is the only UI; the activity sets no content view of its own.
        showChooserDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 12 and 13 go on to the camera or the gallery once the first permission is granted.
        // A denial or an empty result array does nothing, and the dialog stays open.
        if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        } else if (requestCode == 13) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            }
        }
    }

    public void on_click(View v) {
        switch (v.getId()) {
            case R.id.openCamera:

                // If the check fails, the method returns before the dismiss at the end, so the
                // dialog stays on screen.
                if (!ActivityUtils.checkPermissions(this)) {
                    return;
                }

                openCamera();
                break;
            case R.id.openPhones:

                if (!ActivityUtils.checkPermissions(this)) {
                    return;
                }

                openGallery();
                break;
            // Cancel dismisses the dialog and closes the activity after the delay, returning
            // before the shared dismiss below.
            case R.id.cancel:
                chooserDialog.dismiss();
                finishDelayed();
                return;
            default:
                return;
        }

        // Reached only after the camera or the gallery has been launched.
        chooserDialog.dismiss();


    }
}
