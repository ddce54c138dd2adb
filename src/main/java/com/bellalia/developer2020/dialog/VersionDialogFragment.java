/*
 * Shows version details from a VersionBean passed as a fragment argument, in a centered,
 * non-cancelable dialog that is 90% of the screen width. The update button hands the bean's update
 * URL to an ACTION_VIEW intent. The close button dismisses the dialog, or ends the process when
 * the bean's status is 2. onDismiss forwards to an optional dismiss listener.
 */
package com.bellalia.developer2020.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.entity.VersionBean;

/**
 * 更新版本等信息的弹窗
 */

public class VersionDialogFragment extends DialogFragment {

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * The bean is stored as a Serializable argument, so the fragment can rebuild it after being
     * recreated.
     */
    public static VersionDialogFragment newInstance(VersionBean version) {

        Bundle args = new Bundle();
        args.putSerializable("VERSION", version);

        VersionDialogFragment fragment = new VersionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onCloseClicked(View view) {
        // Status 2 calls System.exit(0) and ends the whole process; any other status, or missing
        // arguments or bean, just dismisses.
        if (getArguments() != null &&
                getArguments().getSerializable("VERSION") != null &&
                ((VersionBean) (getArguments().getSerializable("VERSION"))).getStatus() == 2) {
            System.exit(0);
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Any app that handles ACTION_VIEW for the URL opens it; the dialog stays open.
     */
    private void onUpdateClicked(VersionBean bean, View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(bean.getUpdateUrl()));
        startActivity(intent);
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_version, container, false);
        // Not cancelable, so back presses and outside touches do nothing and the close button is
        // the only way out.
        setCancelable(false);
        TextView title = view.findViewById(R.id.tv_version_title);
        TextView message = view.findViewById(R.id.tv_version_message);
        if (getArguments() != null) {
            VersionBean bean = ((VersionBean) (getArguments().getSerializable("VERSION")));
            // With no bean, the title and message keep their layout text and the update button
            // gets no listener.
            if (bean != null) {
                title.setText("更新内容(" + bean.getVersion() + ")");
                message.setText(bean.getVersionDes());
                view.findViewById(R.id.tv_update).setOnClickListener(v -> onUpdateClicked(bean, v));
            }
        }
        view.findViewById(R.id.iv_version_close).setOnClickListener(v -> onCloseClicked(v));
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        window.setWindowAnimations(R.style.custom_dialog);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        WindowManager.LayoutParams dialogParams = getDialog().getWindow().getAttributes();
        // For example, a 1080 px wide display gives a dialog width of 972 px.
        dialogParams.width = (int) (dm.widthPixels * 0.9);
        getDialog().getWindow().setAttributes(dialogParams);
    }
}
