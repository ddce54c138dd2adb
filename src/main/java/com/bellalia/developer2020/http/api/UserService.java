/*
 * Declares Retrofit calls for user account actions: profile, activation, withdrawal, task rewards,
 * Alipay binding and account deletion. It also declares config/ reads for contact, distribution,
 * tasks and gongLue. Every method takes a flat string map as the URL query, including the two POST
 * calls, and wraps its data in MCHttpResult. The proxy is obtained through
 * QMallHttpClient.getMyService.
 */
package com.bellalia.developer2020.http.api;

import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.entity.ContactBean;
import com.bellalia.developer2020.entity.DistributionBean;
import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.MissionEarnBean;
import com.bellalia.developer2020.entity.UserBean;
import com.bellalia.developer2020.entity.VideoStrategyBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserService {

    @GET("user/getUserInfo")
    Observable<MCHttpResult<UserBean>> fetchUserInfo(@QueryMap Map<String, String> paramsMap);

    @GET("config/contact")
    Observable<MCHttpResult<ContactBean>> fetchContact(@QueryMap Map<String, String> paramsMap);

    @GET("user/activation")
    Observable<MCHttpResult<BaseEntity>> activateUser(@QueryMap Map<String, String> paramsMap);

    @GET("config/proxyconfig")
    Observable<MCHttpResult<DistributionBean>> fetchDistributionConfig(@QueryMap Map<String, String> paramsMap);

    @POST("user/applyTixian")
    Observable<MCHttpResult<BaseEntity>> applyWithdraw(@QueryMap Map<String, String> paramsMap);

    @GET("config/task")
    Observable<MCHttpResult<MissionEarnBean>> fetchMissionTasks(@QueryMap Map<String, String> paramsMap);

    /**
     * Same POST-with-query form as applyWithdraw.
     */
    @POST("user/applyTaskReward")
    Observable<MCHttpResult<BaseEntity>> applyTaskReward(@QueryMap Map<String, String> paramsMap);

    @GET("user/bindAlipay")
    Observable<MCHttpResult<BaseEntity>> bindAlipay(@QueryMap Map<String, String> paramsMap);

    @GET("config/gongLue")
    Observable<MCHttpResult<VideoStrategyBean>> fetchVideoStrategy(@QueryMap Map<String, String> paramsMap);

    /**
     * Its path sits under auth/ although it is declared in this interface.
     */
    @GET("auth/delAccount")
    Observable<MCHttpResult<BaseEntity>> deleteAccount(@QueryMap Map<String, String> paramsMap);
}
