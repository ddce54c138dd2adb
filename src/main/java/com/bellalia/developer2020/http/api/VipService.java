/*
 * Declares one Retrofit GET that reads config/payconfig and returns a VipPriceBean, with
 * parameters sent as the URL query.
 */
package com.bellalia.developer2020.http.api;

import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.VipPriceBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface VipService {

    @GET("config/payconfig")
    Observable<MCHttpResult<VipPriceBean>> fetchVipPrices(@QueryMap Map<String, String> paramsMap);

}
