/*
 * Runs the HomeService requests and hands their outcomes to callers through ResultCallback. Each
 * public method builds a parameter map, adds the common parameters, calls the cached HomeService
 * proxy, applies a result transformer and subscribes, keeping the subscription in a field. The
 * static handlers pass the unwrapped data to onSuccess, or pass the error message to onError and
 * also show it as a short toast. onCleared disposes the stored subscriptions when the view model
 * is cleared.
 */
package com.bellalia.developer2020.http.viewmodel;

import android.content.Context;

import com.bellalia.developer2020.entity.BannerBean;
import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.TiciBean;
import com.bellalia.developer2020.entity.TiciRowsBean;
import com.bellalia.developer2020.entity.ValidShootBean;
import com.bellalia.developer2020.entity.VersionBean;
import com.bellalia.developer2020.http.DisposableUtils;
import com.bellalia.developer2020.http.QMallHttpClient;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.http.ResultTransformers;
import com.bellalia.developer2020.widget.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeViewModel extends BaseViewModel {

    /**
     * Each handle field keeps only the latest subscription of its kind; a repeated call overwrites
     * it, so only that one is disposed in onCleared.
     */
    private Disposable versionDisposable;
    private Disposable bannerDisposable;
    private Disposable listDisposable;
    /**
     * Shared by addTici, deleteTici and updateTici, so starting one of them replaces the handle of
     * an earlier mutation.
     */
    private Disposable mutationDisposable;
    private Disposable shootDisposable;

    /**
     * Uses NoLoginCheckTransformer, so the reply is checked with isSuccessNotToLogin; the other
     * calls here use ResultTransformer.
     */
    public void checkVersion(Context context, ResultCallback<VersionBean> callback) {
        Map<String, String> params = new HashMap<>();
        addCommonParams(params, context);
        versionDisposable = QMallHttpClient.INSTANCE.getHomeService()
                .checkVersion(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>()).subscribe(result -> {
                    // These lambdas run on the main thread because the transformer observes there.
                    onVersionResult(callback, result);
                }, error -> {
                    onVersionError(callback, error);
                });
    }

    /**
     * On success the callback receives the List<BannerBean> unwrapped from MCHttpResult.
     */
    public void loadBanners(Context context, ResultCallback<List<BannerBean>> callback) {
        Map<String, String> params = new HashMap<>();
        addCommonParams(params, context);
        bannerDisposable = QMallHttpClient.INSTANCE.getHomeService()
                .listBanners(params)
                .compose(new ResultTransformers.ResultTransformer<>()).subscribe(result -> {
                    onBannerResult(callback, result);
                }, error -> {
                    onBannerError(callback, error);
                });
    }

    /**
     * page and pageSize are sent as decimal strings; for example, page 2 and pageSize 20 become
     * "2" and "20".
     */
    public void loadTiciList(Context context, int page, int pageSize, ResultCallback<TiciRowsBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        addCommonParams(params, context);
        listDisposable = QMallHttpClient.INSTANCE.getHomeService()
                .listTici(params)
                .compose(new ResultTransformers.ResultTransformer<>()).subscribe(result -> {
                    onListResult(callback, result);
                }, error -> {
                    onListError(callback, error);
                });
    }

    public void addTici(Context context, String title, String content, ResultCallback<TiciBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        addCommonParams(params, context);
        mutationDisposable = QMallHttpClient.INSTANCE.getHomeService()
                .addTici(params)
                .compose(new ResultTransformers.ResultTransformer<>()).subscribe(result -> {
                    onAddResult(callback, result);
                }, error -> {
                    onAddError(callback, error);
                });
    }


    /**
     * The id arrives as a String here, while updateTici takes a long and converts it.
     */
    public void deleteTici(Context context, String taiCiId, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("taiCiId", taiCiId);
        addCommonParams(params, context);
        mutationDisposable = QMallHttpClient.INSTANCE.getHomeService()
                .deleteTici(params)
                .compose(new ResultTransformers.ResultTransformer<>()).subscribe(result -> {
                    onDeleteResult(callback, result);
                }, error -> {
                    onDeleteError(callback, error);
                });
    }

    /**
     * taiCiId becomes a string by concatenation; for example, 42L is sent as "42".
     */
    public void updateTici(Context context, long taiCiId, String title, String content, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("taiCiId", "" + taiCiId);
        params.put("title", title);
        params.put("content", content);
        addCommonParams(params, context);
        mutationDisposable = QMallHttpClient.INSTANCE.getHomeService()
                .updateTici(params)
                .compose(new ResultTransformers.ResultTransformer<>()).subscribe(result -> {
                    onUpdateResult(callback, result);
                }, error -> {
                    onUpdateError(callback, error);
                });
    }

    /**
     * On success the reply's ValidShootBean is handed to the callback through onShootResult.
     */
    public void shoot(Context context, String taiCiId, ResultCallback<ValidShootBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("taiCiId", taiCiId);
        addCommonParams(params, context);
        shootDisposable = QMallHttpClient.INSTANCE.getHomeService()
                .shoot(params)
                .compose(new ResultTransformers.ResultTransformer<>()).subscribe(result -> {
                    onShootResult(callback, result);
                }, error -> {
                    onShootError(callback, error);
                });
    }

    /**
     * Each result handler follows this shape: a null callback is skipped, and otherwise onSuccess
     * gets result.getData() without further checks.
     */
    private static void onVersionResult(ResultCallback callback, MCHttpResult<VersionBean> result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    /**
     * Each error handler follows this shape: the callback, if any, gets the throwable's message,
     * and the same message is toasted even when there is no callback.
     */
    private static void onVersionError(ResultCallback callback, Throwable e) throws Exception {
        if (callback != null) {
            callback.onError(e.getMessage());
        }
        // Shown for every failure, including server-reported ones that the transformer wrapped in
        // ApiException.
        ToastUtil.showShort(e.getMessage());
    }

    /**
     * Delivers the TiciRowsBean page to the caller.
     */
    private static void onListResult(ResultCallback callback, MCHttpResult<TiciRowsBean> result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onListError(ResultCallback callback, Throwable e) throws Exception {
        if (callback != null) {
            callback.onError(e.getMessage());
        }
        ToastUtil.showShort(e.getMessage());
    }

    /**
     * Delivers the TiciBean from the add reply.
     */
    private static void onAddResult(ResultCallback callback, MCHttpResult<TiciBean> result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onAddError(ResultCallback callback, Throwable e) throws Exception {
        if (callback != null) {
            callback.onError(e.getMessage());
        }
        ToastUtil.showShort(e.getMessage());
    }

    /**
     * Delivers the BaseEntity from the update reply.
     */
    private static void onUpdateResult(ResultCallback callback, MCHttpResult<BaseEntity> result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onUpdateError(ResultCallback callback, Throwable e) throws Exception {
        if (callback != null) {
            callback.onError(e.getMessage());
        }
        ToastUtil.showShort(e.getMessage());
    }

    /**
     * Delivers the BaseEntity from the delete reply.
     */
    private static void onDeleteResult(ResultCallback callback, MCHttpResult<BaseEntity> result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onDeleteError(ResultCallback callback, Throwable e) throws Exception {
        if (callback != null) {
            callback.onError(e.getMessage());
        }
        ToastUtil.showShort(e.getMessage());
    }

    private static void onShootResult(ResultCallback callback, MCHttpResult<ValidShootBean> result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onShootError(ResultCallback callback, Throwable e) throws Exception {
        if (callback != null) {
            callback.onError(e.getMessage());
        }
        ToastUtil.showShort(e.getMessage());
    }


    /**
     * Delivers the banner list unchanged.
     */
    private static void onBannerResult(ResultCallback callback, MCHttpResult<List<BannerBean>> result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onBannerError(ResultCallback callback, Throwable e) throws Exception {
        if (callback != null) {
            callback.onError(e.getMessage());
        }
        ToastUtil.showShort(e.getMessage());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing stops any pending delivery to callbacks after clearing; handles for calls
        // never made are still null and disposeAll skips them.
        DisposableUtils.disposeAll(versionDisposable, listDisposable, mutationDisposable, bannerDisposable, shootDisposable);
    }
}
