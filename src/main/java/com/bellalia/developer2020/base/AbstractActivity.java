/*
 * Base activity that sets a translucent status bar on KitKat and later before the parent's
 * onCreate runs, then creates the LoadingDialog that its show and dismiss helpers share.
 * Subclasses must let this onCreate run before calling showLoadingWithMessage, the one helper that
 * does not check for a null dialog.
 */
package com.bellalia.developer2020.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bellalia.developer2020.utils.DensityUtils;
import com.bellalia.developer2020.widget.LoadingDialog;

public abstract class AbstractActivity extends AppCompatActivity {

    protected LoadingDialog loadingDialog;

    /**
     * Any exception from dismiss is printed and dropped, so callers need no guard of their own.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The height comes from this activity, but the view is looked up in the given one. That layout
     * must hold a LinearLayout with viewId, or this throws.
     */
    public void setStatusBarHeight(Activity activity, int viewId) {
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        LinearLayout statusBar = activity.findViewById(viewId);
        statusBar.setMinimumHeight(statusBarHeight);
    }

    /**
     * Sets the message and shows the dialog even when it is already showing, unlike showLoading.
     */
    public void showLoadingWithMessage(String msg) {
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Window window = this.getWindow();

            // The flag is added before super.onCreate, so it is on the window before any content
            // is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
    }
}
