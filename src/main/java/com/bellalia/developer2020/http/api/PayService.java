/*
 * Declares Retrofit calls that fetch payment data from the server: a WechatParamsBean from
 * pay/wxAppPay and a plain String from pay/aliAppPay.
 */
package com.bellalia.developer2020.http.api;

import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.WechatParamsBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface PayService {

    @GET("pay/wxAppPay")
    Observable<MCHttpResult<WechatParamsBean>> getWechatPayParams(@QueryMap Map<String, String> paramsMap);

    /**
     * The data here is a String rather than a bean, so Gson reads it as a JSON string value.
     */
    @GET("pay/aliAppPay")
    Observable<MCHttpResult<String>> getAliPayOrder(@QueryMap Map<String, String> paramsMap);

}
