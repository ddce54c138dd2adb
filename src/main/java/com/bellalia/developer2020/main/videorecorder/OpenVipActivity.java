/*
 * Lets the user pay for a membership plan and, as a separate flow, upload a payment screenshot.
 * onCreate creates the WeChat API handle and four view models, loads the price list and contact
 * mail, and binds each view to its handler. Tapping one of four plan tiles stores its index in
 * selectedPlanIndex. Both pay paths turn that index into a plan code of 4 minus the index before
 * asking the server for order data. Alipay then runs its blocking pay call on a worker thread and
 * posts the result back through payHandler, while WeChat gets a PayReq built from the server's
 * fields. The screenshot flow runs picker result, token request, upload, then server submission,
 * and either outcome of the last two steps closes the screen.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alipay.sdk.app.PayTask;
import com.bellalia.developer2020.ChannelConfig;
import com.bellalia.developer2020.R;
import com.bellalia.developer2020.base.BaseToolBarActivity;
import com.bellalia.developer2020.databinding.OpenVipBinding;
import com.bellalia.developer2020.entity.AlipayResult;
import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.entity.ContactBean;
import com.bellalia.developer2020.entity.QiniuTokenBean;
import com.bellalia.developer2020.entity.VipPriceBean;
import com.bellalia.developer2020.entity.WechatParamsBean;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.http.viewmodel.AccountViewModel;
import com.bellalia.developer2020.http.viewmodel.PayViewModel;
import com.bellalia.developer2020.http.viewmodel.QiniuViewModel;
import com.bellalia.developer2020.http.viewmodel.VipViewModel;
import com.bellalia.developer2020.utils.ActivityUtils;
import com.bellalia.developer2020.utils.QiniuUploader;
import com.bellalia.developer2020.utils.glide.GlideUtils;
import com.bellalia.developer2020.widget.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;
import java.util.Map;

public class OpenVipActivity extends BaseToolBarActivity<OpenVipBinding> {

    private AccountViewModel profileViewModel;
    private PayViewModel payViewModel;
    private VipViewModel vipPriceViewModel;
    private QiniuViewModel uploadViewModel;

    private String imagePath;
    /**
     * Set only when the price request succeeds, so the image tap handlers must check it for null.
     */
    private VipPriceBean vipPrice;
    /**
     * Becomes true when the picker returns an image and false again when the preview screen
     * returns RESULT_OK. It decides whether tapping the screenshot previews it or opens the
     * picker.
     */
    private boolean hasImage;
    /**
     * Created and registered in onCreate; createWechatOrder sends the pay request through it.
     */
    private IWXAPI wxApi;
    //当前选中的时卡
    private int selectedPlanIndex;

    /**
     * Time types 1 to 4 each set a label. Any other value returns early and leaves the view's
     * previous text in place.
     */
    private void setTimeTypeLabel(int timeType, TextView textView) {
        String text;
        switch (timeType) {
            case 1:
                text = "";
                break;
            case 2:
                text = "";
                break;
            case 3:
                text = "";
                break;
            case 4:
                text = "";
                break;
            default:
                return;
        }
        textView.setText(text);
    }

    private void selectPlan3(View view) {
        resetPlanHighlights();
        binding.planItem3.setBackground(new ColorDrawable(Color.parseColor("")));
        // Plan 3 is sent to the server as plan code 1 (4 - 3).
        selectedPlanIndex = 3;
    }

    /**
     * If the upload fails, the flow ends: the loading indicator shown in requestUploadToken is
     * hidden, a failed result is shown and the screen closes. On success the indicator stays up,
     * and the stored name is passed to submitScreenshot.
     */
    private void uploadToQiniu(QiniuTokenBean bean, File imageFile) {
        QiniuUploader.getInstance().upload(imageFile, bean.getKey(), bean.getToken(), new QiniuUploader.UploadCallback() {
            @Override
            public void onFailure() {
                dismissLoading();
                ActivityUtils.showUploadResult(OpenVipActivity.this, false);
                finish();
            }

            @Override
            public void onSuccess(String nameOnServer) {
                //保存到服务器
                submitScreenshot(nameOnServer);
            }
        });
    }

    private void showPriceList(VipPriceBean bean) {
        if (bean != null) {

            List<VipPriceBean.PayList> payLists = bean.getPayList();
            if (payLists != null) {
                // The cases have no break, so they fall through. A list of size n fills slots n-1
                // down to 0; for example, size 3 fills the price views for slots 2, 1 and 0. Only
                // slots 0 and 1 get a day price. A size of 0 or more than 4 matches no case, so no
                // slot is filled, but the pay images below still load.
                switch (payLists.size()) {
                    case 4:
                        binding.tvFinalPrice3.setText(String.valueOf(payLists.get(3).getFinalPrice()));
                        setTimeTypeLabel(payLists.get(3).getTimeType(), binding.tvTimeType3);

                    case 3:
                        binding.tvFinalPrice2.setText(String.valueOf(payLists.get(2).getFinalPrice()));
                        setTimeTypeLabel(payLists.get(2).getTimeType(), binding.tvTimeType2);
                    case 2:
                        binding.tvFinalPrice1.setText(String.valueOf(payLists.get(1).getFinalPrice()));
                        setTimeTypeLabel(payLists.get(1).getTimeType(), binding.tvTimeType1);
                        binding.tvDayPrice1.setText("" + payLists.get(1).getDayPrice());
                    case 1:
                        binding.tvFinalPrice0.setText(String.valueOf(payLists.get(0).getFinalPrice()));
                        setTimeTypeLabel(payLists.get(0).getTimeType(), binding.tvTimeType0);
                        binding.tvDayPrice0.setText("" + payLists.get(0).getDayPrice());
                        break;
                }
            }
            // These images load whether or not a pay list came back.
            GlideUtils.INS.loadImage(this, bean.getWxpayImage(), binding.ivWxpay);
            GlideUtils.INS.loadImage(this, bean.getAlipayImage(), binding.ivAlipay);
        }
    }

    private void requestUploadToken(File imageFile) {
        // A null or missing file returns at once, with no loading indicator and no toast.
        if (imageFile != null && imageFile.exists()) {
            showLoading();
            // The indicator shown above stays up through the upload and the server submission;
            // each later end point dismisses it.
            uploadViewModel.getQiniuTokens(this, 1, new ResultCallback<List<QiniuTokenBean>>() {
                @Override
                public void onError(String error) {
                    dismissLoading();
                }

                @Override
                public void onSuccess(List<QiniuTokenBean> tokens) {
                    // Only the first token is used. A null or empty list ends the flow with a
                    // toast.
                    if (tokens != null && tokens.size() > 0) {
                        uploadToQiniu(tokens.get(0), imageFile);
                    } else {
                        dismissLoading();
                        ToastUtil.showShort("");
                    }
                }
            });
        }
    }

    private void selectPlan2(View view) {
        resetPlanHighlights();
        binding.planItem2.setBackground(new ColorDrawable(Color.parseColor("")));
        selectedPlanIndex = 2;
    }

    private void selectPlan1(View view) {
        resetPlanHighlights();
        binding.planItem1.setBackground(new ColorDrawable(Color.parseColor("")));
        selectedPlanIndex = 1;
    }

    /**
     * Last step of the screenshot flow: it registers the uploaded name with the server. Either
     * outcome hides the indicator, shows the result and closes the screen.
     */
    private void submitScreenshot(String serverImage) {
        uploadViewModel.uploadPayImage(this, serverImage, new ResultCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                dismissLoading();
                ActivityUtils.showUploadResult(OpenVipActivity.this, true);
                finish();
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                ActivityUtils.showUploadResult(OpenVipActivity.this, false);
                finish();
            }
        });
    }

    /**
     * Sends the price request and the contact request at the same time under one loading
     * indicator. Each callback dismisses it, so the indicator goes away as soon as either request
     * answers.
     */
    private void loadVipData() {
        showLoading();
        vipPriceViewModel.getVipPrice(this, new ResultCallback<VipPriceBean>() {
            @Override
            public void onSuccess(VipPriceBean bean) {
                dismissLoading();
                // Kept so the image tap handlers can show the full pay images later.
                vipPrice = bean;
                showPriceList(bean);
            }

            @Override
            public void onError(String error) {
                dismissLoading();
            }
        });
        //获取联系方式
        profileViewModel.getContacts(this, new ResultCallback<ContactBean>() {
            @Override
            public void onSuccess(ContactBean bean) {
                dismissLoading();
                binding.tvMail.setText("" + bean.getMail());
            }

            @Override
            public void onError(String error) {
                dismissLoading();
            }
        });
    }

    private void selectPlan0(View view) {
        resetPlanHighlights();
        binding.planItem0.setBackground(new ColorDrawable(Color.parseColor("")));
        selectedPlanIndex = 0;
    }

    /**
     * Gives every tile the unselected background. Each selectPlan method calls this first, so
     * after a tap only the tapped tile is highlighted.
     */
    private void resetPlanHighlights() {
        binding.planItem0.setBackground(new ColorDrawable(Color.parseColor("")));
        binding.planItem1.setBackground(new ColorDrawable(Color.parseColor("")));
        binding.planItem2.setBackground(new ColorDrawable(Color.parseColor("")));
        binding.planItem3.setBackground(new ColorDrawable(Color.parseColor("")));
    }

    private void onAlipayClick(View view) {
        createAlipayOrder();
    }

    private void createWechatOrder() {
        showLoading();
        // Worked example: plan 0 sends code 4 and plan 3 sends code 1. If no tile was tapped,
        // selectedPlanIndex keeps its default 0, so code 4 is sent.
        payViewModel.getWechatParams(this, 4 - selectedPlanIndex, new ResultCallback<WechatParamsBean>() {
            @Override
            public void onSuccess(WechatParamsBean bean) {
                dismissLoading();
                //拉起支付
                PayReq req = new PayReq();
                // Every PayReq field, including the signature, is copied straight from the server
                // response; nothing is computed on the client.
                req.appId = bean.getAppid();
                req.partnerId = bean.getPartnerid();
                req.prepayId = bean.getPrepayid();
                req.packageValue = bean.getPackageValue();
                req.nonceStr = bean.getNoncestr();
                req.timeStamp = bean.getTimestamp();
                req.sign = bean.getPaySign();
                // The WeChat app carries out the payment; this class receives no result from it.
                wxApi.sendReq(req);
            }

            @Override
            public void onError(String error) {
                dismissLoading();
            }
        });
    }

    private void onWechatPayClick(View view) {
        createWechatOrder();
    }

    /**
     * The handler is built during construction on the main thread, so the no-argument Handler
     * binds to the main looper. That lets handleMessage show toasts and finish the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 10001 is the what code the worker thread in createAlipayOrder sets; any other
            // message is ignored.
            if (msg.what == 10001) {
                // Wraps the raw map returned by payV2. A status match shows a toast and closes the
                // screen; any other status shows a toast and the screen stays open.
                AlipayResult payResult = new AlipayResult((Map) msg.obj);
                Log.i("Pay", "" + payResult.getResult());
                if (TextUtils.equals(payResult.getResultStatus(), "")) {
                    ToastUtil.showShort("");
                    finish();
                } else {
                    ToastUtil.showShort("");
                }
            }
        }
    };

    private void createAlipayOrder() {
        showLoading();
        // Uses the same 4 - selectedPlanIndex plan code as the WeChat path.
        payViewModel.getPayInfo(this, 4 - selectedPlanIndex, new ResultCallback<String>() {
            @Override
            public void onSuccess(String orderInfo) {
                dismissLoading();
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread rather than
                // the main thread. Its result map returns to the main thread through payHandler.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(OpenVipActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = 10001;
                        msg.obj = result;
                        payHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onError(String error) {
                dismissLoading();
            }
        });
    }

    private void onSelectImageClick(View view) {
        // Request code 2 opens a preview of the current image and code 1 opens the picker;
        // onActivityResult branches on these codes.
        if (hasImage && !TextUtils.isEmpty(imagePath)) {
            ActivityUtils.startImagePreview(this, imagePath, 2);
        } else {
            ActivityUtils.startImagePicker(this, 1);
        }
    }

    private void onUploadClick(View view) {
        // Only the path is checked here; requestUploadToken then checks that the file exists.
        if (!TextUtils.isEmpty(imagePath)) {
            requestUploadToken(new File(imagePath));
        } else {
            ToastUtil.showShort("");
        }
    }

    private void onAlipayTipClick(View view) {
        // These image taps do nothing until loadVipData has stored a price response that holds the
        // matching image.
        if (vipPrice != null && !TextUtils.isEmpty(vipPrice.getAlipayImage())) {
            ActivityUtils.showImage(this, "", "");
        }
    }

    private void onAlipayImageClick(View view) {
        if (vipPrice != null && !TextUtils.isEmpty(vipPrice.getAlipayImage())) {
            ActivityUtils.showImage(this, vipPrice.getAlipayImage(), "");
        }
    }

    private void onWxpayImageClick(View view) {
        if (vipPrice != null && !TextUtils.isEmpty(vipPrice.getWxpayImage())) {
            ActivityUtils.showImage(this, vipPrice.getWxpayImage(), "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_vip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With code 1, the picked path is stored and shown. With code 2 and RESULT_OK, the
        // thumbnail and hasImage are cleared, so the next tap opens the picker again; imagePath
        // keeps its old value.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    hasImage = true;
                    imagePath = data.getStringExtra("");
                    GlideUtils.INS.loadImage(this, imagePath, binding.ivScreenshot);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    hasImage = false;
                    binding.ivScreenshot.setImageBitmap(null);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        ChannelConfig.isDebug = false;

        // The handle must be created and registered before createWechatOrder can send a request
        // through it.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("");

        profileViewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        payViewModel = ViewModelProviders.of(this).get(PayViewModel.class);
        vipPriceViewModel = ViewModelProviders.of(this).get(VipViewModel.class);
        uploadViewModel = ViewModelProviders.of(this).get(QiniuViewModel.class);

        // Called only after all four view models exist, because it uses vipPriceViewModel and
        // profileViewModel.
        loadVipData();
        //微信图标 处理微信扫码图片
        binding.ivWxpay.setOnClickListener(this::onWxpayImageClick);
        //支付宝图标 处理支付宝扫码图片
        binding.ivAlipay.setOnClickListener(this::onAlipayImageClick);
        binding.tvAlipayTip.setOnClickListener(this::onAlipayTipClick);
        //提交截图
        binding.tvSubmit.setOnClickListener(this::onUploadClick);
        binding.ivScreenshot.setOnClickListener(this::onSelectImageClick);
        //微信支付
        binding.tvWechatPay.setOnClickListener(this::onWechatPayClick);
        //支付宝支付
        binding.tvAlipay.setOnClickListener(this::onAlipayClick);
        binding.planItem0.setOnClickListener(this::selectPlan0);
        binding.planItem1.setOnClickListener(this::selectPlan1);
        binding.planItem2.setOnClickListener(this::selectPlan2);
        binding.planItem3.setOnClickListener(this::selectPlan3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate clears the shared ChannelConfig.isDebug flag, so this check reacts only to a
        // set that happens after the screen was created. When that happens, the flag is reset and
        // the screen closes.
        if (ChannelConfig.isDebug) {
            ChannelConfig.isDebug = false;
            finish();
        }
    }
}
