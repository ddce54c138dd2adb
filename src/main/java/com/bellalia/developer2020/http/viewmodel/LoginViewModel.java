/*
 * Requests login codes and logs in with them, returning outcomes through ResultCallback. Both
 * requests add the common parameters, use NoLoginCheckTransformer and keep their subscription in a
 * field that onCleared disposes. The handlers forward the data or the error message, and every
 * error is also toasted.
 */
package com.bellalia.developer2020.http.viewmodel;

import android.content.Context;

import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.UserBean;
import com.bellalia.developer2020.http.DisposableUtils;
import com.bellalia.developer2020.http.QMallHttpClient;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.http.ResultTransformers;
import com.bellalia.developer2020.widget.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LoginViewModel extends BaseViewModel {

    /**
     * Holds only the most recent login subscription; a second login call replaces it.
     */
    private Disposable loginDisposable;
    /**
     * Holds only the most recent send-code subscription; repeating the call replaces it.
     */
    private Disposable sendCodeDisposable;


    /**
     * Puts the mobile number alongside the common parameters; the reply is checked with
     * isSuccessNotToLogin.
     */
    public void sendLoginCode(Context context, String mobile, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        addCommonParams(params, context);
        sendCodeDisposable = QMallHttpClient.INSTANCE.getLoginService()
                .sendCode(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>()).subscribe(result -> {
                    onSendCodeResult(callback, result);
                }, error -> {
                    onSendCodeError(callback, error);
                });
    }

    /**
     * Sends mobile, code and fansCode as given; on success the callback receives the UserBean.
     */
    public void login(Context context, String mobile, String code, String fansCode, ResultCallback<UserBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("fansCode", fansCode);
        addCommonParams(params, context);
        loginDisposable = QMallHttpClient.INSTANCE.getLoginService()
                .loginByCode(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>()).subscribe(result -> {
                    onLoginResult(callback, result);
                }, error -> {
                    onLoginError(callback, error);
                });
    }

    /**
     * This handler stores nothing; it only forwards the unwrapped UserBean.
     */
    private static void onLoginResult(ResultCallback callback, MCHttpResult<UserBean> result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    /**
     * The message goes both to the callback, when present, and to a short toast.
     */
    private static void onLoginError(ResultCallback callback, Throwable e) throws Exception {
        if (callback != null) {
            callback.onError(e.getMessage());
        }
        ToastUtil.showShort(e.getMessage());
    }

    /**
     * Delivers the BaseEntity from the send-code reply.
     */
    private static void onSendCodeResult(ResultCallback callback, MCHttpResult<BaseEntity> result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    /**
     * Same as onLoginError: the message is forwarded when a callback exists and is always toasted.
     */
    private static void onSendCodeError(ResultCallback callback, Throwable e) throws Exception {
        if (callback != null) {
            callback.onError(e.getMessage());
        }
        ToastUtil.showShort(e.getMessage());
    }

    @Override
    protected void onCleared() {
        // The superclass cleanup runs first, then both request handles are released.
        super.onCleared();
        // Either handle may be null here; disposeAll skips null entries.
        DisposableUtils.disposeAll(loginDisposable, sendCodeDisposable);
    }
}
