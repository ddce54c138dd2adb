/*
 * Loads VIP prices with one request to the VIP service that carries only the common fields and
 * goes through NoLoginCheckTransformer. The result's data goes to the callback as a VipPriceBean.
 * A failure passes its message to the callback and shows a toast, and onCleared disposes the
 * single subscription.
 */
package com.bellalia.developer2020.http.viewmodel;

import android.content.Context;

import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.VipPriceBean;
import com.bellalia.developer2020.http.DisposableUtils;
import com.bellalia.developer2020.http.QMallHttpClient;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.http.ResultTransformers;
import com.bellalia.developer2020.widget.ToastUtil;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;

public class VipViewModel extends BaseViewModel {
    private Disposable vipDisposable;

    public void getVipPrice(Context context, ResultCallback<VipPriceBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        addCommonParams(params, context);
        vipDisposable = QMallHttpClient.INSTANCE.getVipService()
                .fetchVipPrices(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>())
                .subscribe(result -> onVipPriceSuccess(callback, result),
                        throwable -> onVipPriceError(callback, throwable));
    }

    private static void onVipPriceSuccess(ResultCallback callback, MCHttpResult result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    /**
     * The toast is shown even without a callback, so a null callback still lets the user see
     * errors.
     */
    private static void onVipPriceError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
        ToastUtil.showShort(throwable.getMessage());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        DisposableUtils.disposeAll(vipDisposable);
    }

}
