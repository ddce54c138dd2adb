/*
 * Declares Retrofit calls for the taici endpoints (list, add, update, delete, shoot), the version
 * check and the banner list. Each returns an Observable of MCHttpResult, which HomeViewModel
 * passes through ResultTransformers before reading the data. The relative paths resolve against
 * the base URL set in QMallHttpClient.
 */
package com.bellalia.developer2020.http.api;

import com.bellalia.developer2020.entity.BannerBean;
import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.TiciBean;
import com.bellalia.developer2020.entity.TiciRowsBean;
import com.bellalia.developer2020.entity.ValidShootBean;
import com.bellalia.developer2020.entity.VersionBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface HomeService {

    @POST("taici/listTaiCi")
    Observable<MCHttpResult<TiciRowsBean>> listTici(@QueryMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("taici/addTaiCi")
    Observable<MCHttpResult<TiciBean>> addTici(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("taici/updateTaiCi")
    Observable<MCHttpResult<BaseEntity>> updateTici(@FieldMap Map<String, String> paramsMap);

    @POST("taici/deleteTaiCi")
    Observable<MCHttpResult<BaseEntity>> deleteTici(@QueryMap Map<String, String> paramsMap);

    @POST("taici/shoot")
    Observable<MCHttpResult<ValidShootBean>> shoot(@QueryMap Map<String, String> paramsMap);

    @POST("config/versionUpdate")
    Observable<MCHttpResult<VersionBean>> checkVersion(@QueryMap Map<String, String> paramsMap);

    /**
     * The only GET here; its data is a list of BannerBean.
     */
    @GET("banner/list")
    Observable<MCHttpResult<List<BannerBean>>> listBanners(@QueryMap Map<String, String> paramsMap);
}
