/*
 * A ProgressDialog that shows its own progress_loading layout and puts its message in the tv_tip2
 * text view. A message set before the dialog is created is stored and applied in onCreate; a
 * message set afterwards updates the view directly.
 */
package com.bellalia.developer2020.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bellalia.developer2020.R;

public class LoadingDialog extends ProgressDialog {

    private String message;
    private TextView tipView;
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.ProgressDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_loading);
        tipView = findViewById(R.id.tv_tip2);
        // Applies a message that setMessage stored before the content view existed.
        if (!TextUtils.isEmpty(message)) {
            tipView.setText(message);
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
        // The field keeps the text so that onCreate can apply it later if the view does not exist
        // yet.
        this.message = message.toString();
        if (tipView != null) {
            tipView.setText(this.message);
        }
    }

    @Override
    public void show() {
        // The guard makes repeated show calls harmless while the dialog is already visible.
        if (isShowing())
            return;
        super.show();
    }

}
