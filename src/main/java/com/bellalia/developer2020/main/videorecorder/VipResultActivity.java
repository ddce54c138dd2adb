/*
 * Shows the outcome of a VIP screenshot upload, choosing image and texts from the boolean
 * EXTRA_IS_SUCCESS extra, which defaults to failure. Only success triggers a contact lookup
 * through AccountViewModel that fills in the support contact line. The action button always closes
 * the screen, and on failure first opens customer service.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.databinding.VipStatusBaseBinding;
import com.bellalia.developer2020.base.BaseToolBarActivity;
import com.bellalia.developer2020.entity.ContactBean;
import com.bellalia.developer2020.http.viewmodel.AccountViewModel;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.utils.ActivityUtils;

public class VipResultActivity extends BaseToolBarActivity<VipStatusBaseBinding> {

    private AccountViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        // Must be set before loadContact, which the success branch calls a few lines below.
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        boolean isSuccess = getIntent().getBooleanExtra("EXTRA_IS_SUCCESS", false);
        if (isSuccess) {
            binding.ivStatus.setImageResource(R.mipmap.ic_vip_success);
            binding.tvTitle.setText("上传成功 等待审核");
            binding.tvDesc.setText("工作时间5分钟后大退软件重进\n在我的界面查看VIP状态");
            binding.tvContact.setText("");
            binding.btnAction.setText("");
            loadContact();
        } else {
            binding.ivStatus.setImageResource(R.mipmap.ic_vip_fail);
            binding.tvTitle.setText("");
            binding.tvDesc.setText("不正确的截图或未收到付款");
            binding.tvContact.setText("");
            binding.btnAction.setText("");
        }
        // The captured flag keeps the button's behaviour tied to the branch chosen here.
        binding.btnAction.setOnClickListener(v -> onButtonClick(isSuccess, v));
    }

    private void onButtonClick(boolean isSuccess, View view) {
        if (!isSuccess) {
            // Only the failure case reaches customer service; both cases then finish.
            ActivityUtils.openCustomerService(this);
        }
        finish();
    }

    // 获取联系方式
    private void loadContact() {
        showLoading();
        viewModel.getContacts(this, new ResultCallback<ContactBean>() {
            @Override
            public void onSuccess(ContactBean contactBean) {
                dismissLoading();
                // Only the first entry of the list is shown; an empty or missing list leaves the
                // contact text as set in onCreate.
                if (contactBean != null
                        && contactBean.getQqList() != null && contactBean.getQqList().size() > 0) {
                    binding.tvContact.setText("工作时间：8:00-24:00\n客服微信号：" + contactBean.getQqList().get(0));
                }
            }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
            }
        });
    }
}
