/*
 * Shows the user's account tab and sends each menu row to its own screen. The tab refreshes
 * whenever it becomes visible: on resume, and when MainActivity unhides it during a tab switch.
 * refreshUserInfo requests the user and contact details. The user reply replaces the stored
 * UserManager record but keeps its token, and bindUserInfo then draws the name, uid and VIP expiry
 * from that stored record. The VIP row opens the purchase screen or the VIP details depending on
 * the stored vipType.
 */
package com.bellalia.developer2020.main.tabs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.base.BaseBindingFragment;
import com.bellalia.developer2020.databinding.MineFragmentBinding;
import com.bellalia.developer2020.entity.ContactBean;
import com.bellalia.developer2020.entity.UserBean;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.http.viewmodel.AccountViewModel;
import com.bellalia.developer2020.manager.ContactManager;
import com.bellalia.developer2020.manager.UserManager;
import com.bellalia.developer2020.utils.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MineFragment extends BaseBindingFragment<MineFragmentBinding> implements View.OnClickListener {

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Scoped to this fragment and created in onActivityCreated, which must run before
     * refreshUserInfo is used.
     */
    AccountViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        binding.itemEditProfile.setOnClickListener(this::onEditProfileClick);
        binding.itemMessage.setOnClickListener(this::onMessageClick);
        binding.itemAbout.setOnClickListener(this::onAboutClick);
        binding.itemCustomer.setOnClickListener(this::onCustomerClick);
        binding.itemVip.setOnClickListener(this::onVipClick);
        binding.itemSettings.setOnClickListener(this::onSettingsClick);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity hides and shows tabs instead of re-creating them, so onResume alone would
        // miss a return to this tab.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    @Override
    public void onClick(View view) {
        // Rows get their own listeners in onActivityCreated, so this switch handles no ids.
        switch (view.getId()) {
        }
    }

    private void onEditProfileClick(View view) {
        ActivityUtils.toEditProfile(getActivity());
    }

    private void onMessageClick(View view) {
        ActivityUtils.toMessage(getActivity());
    }

    private void onCustomerClick(View view) {
        ActivityUtils.toCustomer(getActivity());
    }

    private void onAboutClick(View view) {
        ActivityUtils.toAbout(getActivity());
    }

    private void onVipClick(View view) {
        UserBean user = UserManager.INSTANCE.getUserInfo();
        // No stored user, or a vipType of 0, counts as not VIP and leads to the purchase screen.
        // Any other value opens the VIP details.
        if (user == null || user.getVipType() == 0) {
            ActivityUtils.toBuyVip(getActivity());
        } else {
            ActivityUtils.toVipDetail(getActivity());
        }
    }

    private void onSettingsClick(View view) {
        ActivityUtils.toSettings(getActivity());
    }

    private void refreshUserInfo() {
        viewModel.getUserInfo(getActivity(), new ResultCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean result) {
                if (result != null) {
                    // The reply is kept only when a user is already stored. Copying the token
                    // across keeps it through the replacement.
                    UserBean bean = UserManager.INSTANCE.getUserInfo();
                    if (bean != null) {
                        result.setToken(bean.getToken());
                        UserManager.INSTANCE.setUserInfo(result);
                        bindUserInfo();
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
        // Contacts are requested right away without waiting for the user reply, and the result is
        // stored as it arrives, even if null.
        viewModel.getContacts(getActivity(), new ResultCallback<ContactBean>() {
            @Override
            public void onSuccess(ContactBean result) {
                ContactManager.INSTANCE.setContactInfo(result);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void bindUserInfo() {
        //检查用户信息
        UserBean userBean = UserManager.INSTANCE.getUserInfo();
        if (userBean != null) {
            binding.tvName.setText(userBean.getName());
            binding.tvUid.setText("" + userBean.getUid());
            // The expiry date is shown as year-month-day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            // vipTime is in seconds. Multiplying by 1000L gives milliseconds and keeps the product
            // in long arithmetic.
            String dateStr = sdf.format(new Date(userBean.getVipTime() * 1000L));
            // Days left are counted in whole days, truncated toward zero. For example, 36 hours
            // left gives 1, and 12 hours past expiry gives 0, not -1, so the expired text only
            // appears once a full day has passed.
            int days = (int) ((userBean.getVipTime() * 1000L - calendar.getTimeInMillis()) / 1000L / 3600L / 24L);
            if (days < 0) {
                binding.tvVipTime.setText("VIP：已过期（剩0天）");
            } else {
                binding.tvVipTime.setText("" + dateStr + "" + days + "");
            }
        }
    }

}
