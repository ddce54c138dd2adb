/*
 * Requests payment data for a chosen time type from the pay service, either WeChat Pay parameters
 * or an Alipay order string. Both methods put timeType into the map, add the common fields and
 * subscribe through NoLoginCheckTransformer. Both store their subscription in the single
 * payDisposable, so only the most recent request is disposed in onCleared. On success the result's
 * data goes to the callback; on failure the callback gets the message and a toast is shown.
 */
package com.bellalia.developer2020.http.viewmodel;

import android.content.Context;

import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.WechatParamsBean;
import com.bellalia.developer2020.http.DisposableUtils;
import com.bellalia.developer2020.http.QMallHttpClient;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.http.ResultTransformers;
import com.bellalia.developer2020.widget.ToastUtil;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;

public class PayViewModel extends BaseViewModel {
    private Disposable payDisposable;

    public void getWechatParams(Context context,int timeType, ResultCallback<WechatParamsBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        // timeType is sent as its decimal text; for example, 3 becomes "3". The int is not
        // range-checked here.
        params.put("timeType", String.valueOf(timeType));
        addCommonParams(params, context);
        payDisposable = QMallHttpClient.INSTANCE.getPayService()
                .getWechatPayParams(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>())
                .subscribe(result -> onWechatParamsSuccess(callback, result),
                        throwable -> onWechatParamsError(callback, throwable));
    }

    /**
     * The callback is typed String, so the order data from getAliPayOrder is handed over for the
     * caller to use.
     */
    public void getPayInfo(Context context,int timeType, ResultCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("timeType", String.valueOf(timeType));
        addCommonParams(params, context);
        // Overwrites any reference left by getWechatParams, so after both calls only this
        // subscription is held.
        payDisposable = QMallHttpClient.INSTANCE.getPayService()
                .getAliPayOrder(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>())
                .subscribe(result -> onPayInfoSuccess(callback, result),
                        throwable -> onPayInfoError(callback, throwable));
    }

    private static void onPayInfoSuccess(ResultCallback callback, MCHttpResult result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onPayInfoError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
        ToastUtil.showShort(throwable.getMessage());
    }

    private static void onWechatParamsSuccess(ResultCallback callback, MCHttpResult result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onWechatParamsError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
        ToastUtil.showShort(throwable.getMessage());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes whichever pay request was started last.
        DisposableUtils.disposeAll(payDisposable);
    }

}
