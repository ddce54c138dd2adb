/*
 * Lets the user pick a recording mode. Each of the two options dismisses the dialog and reports
 * MODE_FLOAT or MODE_CAMERA to the listener given to newInstance.
 */
package com.bellalia.developer2020.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bellalia.developer2020.R;

/**
 * 选择拍摄模式: the floating teleprompter over other apps, or the camera recorder.
 */
public class RecordModeDialog extends DialogFragment {

    public static final int MODE_CAMERA = 0;
    public static final int MODE_FLOAT = 1;

    /**
     * Kept only in this field, not in the arguments Bundle, so a copy that the system recreates
     * has a null listener.
     */
    private OnModeSelectedListener listener;

    public static RecordModeDialog newInstance(OnModeSelectedListener listener) {
        RecordModeDialog fragment = new RecordModeDialog();
        fragment.listener = listener;
        return fragment;
    }

    private void onModeClicked(int mode) {
        // The dialog closes first and the listener runs after it; with a null listener the choice
        // does nothing.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onModeSelected(mode);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_record_mode, container, false);
        view.findViewById(R.id.tv_mode_float).setOnClickListener(v -> onModeClicked(MODE_FLOAT));
        view.findViewById(R.id.tv_mode_camera).setOnClickListener(v -> onModeClicked(MODE_CAMERA));
        return view;
    }

    public interface OnModeSelectedListener {
        void onModeSelected(int mode);
    }
}
