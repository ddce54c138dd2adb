/*
 * Declares Retrofit GET calls for sending a login code and for logging in with it; parameters
 * travel as the URL query.
 */
package com.bellalia.developer2020.http.api;

import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.UserBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface LoginService {

    /**
     * The reply wraps a UserBean; LoginViewModel.login sends mobile, code and fansCode plus the
     * common parameters.
     */
    @GET("auth/logincode")
    Observable<MCHttpResult<UserBean>> loginByCode(@QueryMap Map<String, String> paramsMap);

    @GET("auth/sendcode")
    Observable<MCHttpResult<BaseEntity>> sendCode(@QueryMap Map<String, String> paramsMap);


}
