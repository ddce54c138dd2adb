/*
 * Fetches upload tokens from the token service and submits a payment-bill image reference.
 * getQiniuTokens asks for count tokens and returns them as a list. uploadPayImage sends the
 * payImage string to submitPayBill. Each method keeps its own disposable, so both requests can be
 * in flight at once and both are disposed in onCleared. The handlers pass the data or the error
 * message to the callback, and errors also show a toast.
 */
package com.bellalia.developer2020.http.viewmodel;

import android.content.Context;

import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.QiniuTokenBean;
import com.bellalia.developer2020.http.DisposableUtils;
import com.bellalia.developer2020.http.QMallHttpClient;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.http.ResultTransformers;
import com.bellalia.developer2020.widget.ToastUtil;

import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class QiniuViewModel extends BaseViewModel {
    private Disposable tokenDisposable;
    private Disposable uploadDisposable;

    public void getQiniuTokens(Context context,int count, ResultCallback<List<QiniuTokenBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        // String concatenation turns the int into text; for example, a count of 5 is sent as "5".
        // Zero or negative values are passed on unchecked.
        params.put("count", "" + count);
        addCommonParams(params, context);
        tokenDisposable = QMallHttpClient.INSTANCE.getQiniuTokenService()
                .fetchQiniuTokens(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>())
                .subscribe(result -> onQiniuTokensSuccess(callback, result),
                        throwable -> onQiniuTokensError(callback, throwable));
    }

    /**
     * Sends the payImage string as given under the payImage key. This method transfers no file
     * itself.
     */
    public void uploadPayImage(Context context,String payImage,ResultCallback<BaseEntity> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("payImage", payImage);
        addCommonParams(params, context);
        uploadDisposable = QMallHttpClient.INSTANCE.getQiniuTokenService()
                .submitPayBill(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>())
                .subscribe(result -> onUploadSuccess(callback, result),
                        throwable -> onUploadError(callback, throwable));
    }

    private static void onUploadSuccess(ResultCallback callback, MCHttpResult result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onUploadError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
        ToastUtil.showShort(throwable.getMessage());
    }

    /**
     * The data comes through a raw callback, so its elements are typed QiniuTokenBean only by the
     * caller's declaration.
     */
    private static void onQiniuTokensSuccess(ResultCallback callback, MCHttpResult result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onQiniuTokensError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
        ToastUtil.showShort(throwable.getMessage());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes both subscriptions, since neither request replaces the other's field.
        DisposableUtils.disposeAll(tokenDisposable,uploadDisposable);
    }

}
