/*
 * Carries a string status code and message and decides whether a response counts as successful:
 * codes "0" and "200" pass, and the login code also removes the stored "user_info" entry and calls
 * ActivityUtils.toLogin with the application instance. The instance and static checks follow the
 * same rules, while the NotToLogin variants only test for success and have no side effects.
 */
package com.bellalia.developer2020.entity;

import android.text.TextUtils;

import com.bellalia.developer2020.QMallApplication;
import com.bellalia.developer2020.prefs.KeyValueStore;
import com.bellalia.developer2020.utils.ActivityUtils;

import java.io.Serializable;

/**
 * @描述 处理基础的entity
 */
public class BaseEntity implements Serializable {

    public static String CODE_TO_EMPTY = "-1";

    /**
     * Public and not final, so assigning it elsewhere changes which code both isSuccess variants
     * treat as a login request.
     */
    public static String CODE_TO_LOGIN = "1002";

    private String code;
    private String message;

    /**
     * 判断请求是否成功, 并且进行登录交互
     */
    public boolean isSuccess(){
        // TextUtils.equals returns false when only one side is null, so a null code is never a
        // success and never triggers the login step.
        if (TextUtils.equals("0", code) || TextUtils.equals("200", code)) {
            return true;
        }

        if (TextUtils.equals(CODE_TO_LOGIN, code)) {
            logout();
            // 需要跳转登录
            ActivityUtils.toLogin(QMallApplication.instance);
        }

        return false;
    }


    public boolean isSuccessNotToLogin(){
        if (TextUtils.equals("0", code) || TextUtils.equals("200", code)) {
            return true;
        }
        return false;
    }


    public static boolean isSuccess(String code){
        if (TextUtils.equals("0", code) || TextUtils.equals("200", code)) {
            return true;
        }

        if (TextUtils.equals(CODE_TO_LOGIN, code)) {
            logout();
            // 需要跳转登录
            ActivityUtils.toLogin(QMallApplication.instance);
        }
        return false;
    }

    public static boolean isSuccessNotToLogin(String code){
        if (TextUtils.equals("0", code) || TextUtils.equals("200", code)) {
            return true;
        }
        return false;
    }

    private static void logout(){
        KeyValueStore.getDefault().remove("user_info");
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
