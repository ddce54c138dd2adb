package com.bellalia.developer2020.entity;

/**
 * 微信支付参数, copied one to one into the SDK's PayReq.
 */
public class WechatParamsBean {

    /**
     * appid : string
     * partnerid : string
     * prepayid : string
     * packageValue : string
     * noncestr : string
     * timestamp : string
     * paySign : string
     */

    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String paySign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
