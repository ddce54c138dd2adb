/*
 * Shows the expired-VIP dialog, whose one button opens the VIP purchase flow and then closes the
 * dialog.
 */
package com.bellalia.developer2020.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.utils.ActivityUtils;

/**
 * VIP 时长已用完: offers the way to buy VIP.
 */
public class ExpiredDialog extends DialogFragment {

    /**
     * Takes no arguments, so no Bundle is set.
     */
    public static ExpiredDialog newInstance() {
        return new ExpiredDialog();
    }

    private void onBuyClicked(View view) {
        ActivityUtils.toBuyVip(getActivity());
        // Dismissing with state loss allowed avoids the IllegalStateException that a plain dismiss
        // throws once the activity has saved its state.
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_expired, container, false);
        view.findViewById(R.id.tv_buy_vip).setOnClickListener(this::onBuyClicked);
        return view;
    }
}
