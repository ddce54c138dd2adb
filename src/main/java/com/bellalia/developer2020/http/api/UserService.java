package com.bellalia.developer2020.http.api;

import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.entity.ContactBean;
import com.bellalia.developer2020.entity.DistributionBean;
import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.MissionEarnBean;
import com.bellalia.developer2020.entity.UserBean;
import com.bellalia.developer2020.entity.VideoStrategyBean;

import io.reactivex.k;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * All parameters go in the URL query, even for the POST calls applyWithdraw and applyTaskReward.
 */
public interface UserService {

    @GET("user/getUserInfo")
    k<MCHttpResult<UserBean>> fetchUserInfo(@QueryMap Map<String, String> paramsMap);

    @GET("config/contact")
    k<MCHttpResult<ContactBean>> fetchContact(@QueryMap Map<String, String> paramsMap);

    @GET("user/activation")
    k<MCHttpResult<BaseEntity>> activateUser(@QueryMap Map<String, String> paramsMap);

    @GET("config/proxyconfig")
    k<MCHttpResult<DistributionBean>> fetchDistributionConfig(@QueryMap Map<String, String> paramsMap);

    /**
     * POST with no body; the withdrawal request is carried entirely by query params.
     */
    @POST("user/applyTixian")
    k<MCHttpResult<BaseEntity>> applyWithdraw(@QueryMap Map<String, String> paramsMap);

    @GET("config/task")
    k<MCHttpResult<MissionEarnBean>> fetchMissionTasks(@QueryMap Map<String, String> paramsMap);

    @POST("user/applyTaskReward")
    k<MCHttpResult<BaseEntity>> applyTaskReward(@QueryMap Map<String, String> paramsMap);

    @GET("config/gongLue")
    k<MCHttpResult<VideoStrategyBean>> fetchVideoStrategy(@QueryMap Map<String, String> paramsMap);

    /**
     * A GET that deletes the account, with all params in the query.
     */
    @GET("auth/delAccount")
    k<MCHttpResult<BaseEntity>> deleteAccount(@QueryMap Map<String, String> paramsMap);
}
