/*
 * Declares Retrofit GET calls for fetchQiniuTokens, which returns a list of QiniuTokenBean, and
 * for pay/submitPayBill; both send their parameters as the URL query.
 */
package com.bellalia.developer2020.http.api;

import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.QiniuTokenBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface QiniuTokenService {

    @GET("token/qiniu")
    Observable<MCHttpResult<List<QiniuTokenBean>>> fetchQiniuTokens(@QueryMap Map<String, String> paramsMap);

    /**
     * Declared here although its path is under pay/, so it shares this interface's cached proxy.
     */
    @GET("pay/submitPayBill")
    Observable<MCHttpResult<BaseEntity>> submitPayBill(@QueryMap Map<String, String> paramsMap);


}
