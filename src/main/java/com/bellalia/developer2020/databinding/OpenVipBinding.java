/*
 * Finds twenty-two views of the plan and payment screen under the given root once, in the
 * constructor, and keeps them in public final fields; ActivityOpenVipBinding only forwards to it.
 * The views fall into four numbered plans, two payment choices, and a screenshot, submit and mail
 * area.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Views of activity_open_vip as OpenVipActivity reads them; the mapper builds
 * ActivityOpenVipBinding.
 */
public abstract class OpenVipBinding extends NoVariableBinding {

    /**
     * Plans are indexed 0 to 3, and each field shares its suffix with its id; for example,
     * planItem2 comes from plan_item_2 and tvFinalPrice2 from tv_final_price_2.
     */
    public final LinearLayout planItem0;
    public final LinearLayout planItem1;
    public final LinearLayout planItem2;
    public final LinearLayout planItem3;
    public final TextView tvTimeType0;
    public final TextView tvTimeType1;
    public final TextView tvTimeType2;
    public final TextView tvTimeType3;
    public final TextView tvFinalPrice0;
    public final TextView tvFinalPrice1;
    public final TextView tvFinalPrice2;
    public final TextView tvFinalPrice3;
    /**
     * Only plans 0 and 1 have a day price view, so code that walks plans 0 to 3 finds no
     * tvDayPrice2 or tvDayPrice3.
     */
    public final TextView tvDayPrice0;
    public final TextView tvDayPrice1;
    /**
     * Each payment method has a text and an image: tvWechatPay goes with ivWxpay, and tvAlipay
     * with ivAlipay.
     */
    public final TextView tvWechatPay;
    public final TextView tvAlipay;
    public final ImageView ivWxpay;
    public final ImageView ivAlipay;
    public final TextView tvAlipayTip;
    public final ImageView ivScreenshot;
    public final TextView tvSubmit;
    public final TextView tvMail;

    protected OpenVipBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Null is stored for any id absent from root; no check follows.
        planItem0 = root.findViewById(R.id.plan_item_0);
        planItem1 = root.findViewById(R.id.plan_item_1);
        planItem2 = root.findViewById(R.id.plan_item_2);
        planItem3 = root.findViewById(R.id.plan_item_3);
        tvTimeType0 = root.findViewById(R.id.tv_time_type_0);
        tvTimeType1 = root.findViewById(R.id.tv_time_type_1);
        tvTimeType2 = root.findViewById(R.id.tv_time_type_2);
        tvTimeType3 = root.findViewById(R.id.tv_time_type_3);
        tvFinalPrice0 = root.findViewById(R.id.tv_final_price_0);
        tvFinalPrice1 = root.findViewById(R.id.tv_final_price_1);
        tvFinalPrice2 = root.findViewById(R.id.tv_final_price_2);
        tvFinalPrice3 = root.findViewById(R.id.tv_final_price_3);
        tvDayPrice0 = root.findViewById(R.id.tv_day_price_0);
        tvDayPrice1 = root.findViewById(R.id.tv_day_price_1);
        tvWechatPay = root.findViewById(R.id.tv_wechat_pay);
        tvAlipay = root.findViewById(R.id.tv_alipay);
        ivWxpay = root.findViewById(R.id.iv_wxpay);
        ivAlipay = root.findViewById(R.id.iv_alipay);
        tvAlipayTip = root.findViewById(R.id.tv_alipay_tip);
        ivScreenshot = root.findViewById(R.id.iv_screenshot);
        tvSubmit = root.findViewById(R.id.tv_submit);
        tvMail = root.findViewById(R.id.tv_mail);
    }
}
