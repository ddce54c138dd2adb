package com.bellalia.developer2020.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.utils.ActivityUtils;

/**
 * VIP 时长已用完: offers the way to buy VIP.
 */
public class ExpiredDialog extends DialogFragment {

    public static ExpiredDialog newInstance() {
        return new ExpiredDialog();
    }

    private void onBuyClicked(View view) {
        ActivityUtils.toBuyVip(getActivity());
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_expired, container, false);
        view.findViewById(R.id.tv_buy_vip).setOnClickListener(this::onBuyClicked);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        params.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.custom_dialog);
    }
}
