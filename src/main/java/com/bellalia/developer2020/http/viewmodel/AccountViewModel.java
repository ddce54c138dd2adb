/*
 * Handles the current user's account requests to the server: user info, contacts, distribution
 * config, mission tasks and video strategy, plus code activation, Alipay and platform binding, and
 * withdrawal. Each public method builds a String map of request fields and adds the shared fields
 * with addCommonParams. It then calls one endpoint of the service from QMallHttpClient, passes the
 * stream through a ResultTransformers transformer, and subscribes with a pair of static handlers.
 * On success the handlers give the result's data to the caller's callback; on failure they give it
 * the error message, and most also show a toast. Subscriptions are kept in fields so onCleared can
 * stop requests still in flight.
 */
package com.bellalia.developer2020.http.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.entity.ContactBean;
import com.bellalia.developer2020.entity.DistributionBean;
import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.MissionEarnBean;
import com.bellalia.developer2020.entity.UserBean;
import com.bellalia.developer2020.entity.VideoStrategyBean;
import com.bellalia.developer2020.http.DisposableUtils;
import com.bellalia.developer2020.http.QMallHttpClient;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.http.ResultTransformers;
import com.bellalia.developer2020.manager.UserManager;
import com.bellalia.developer2020.widget.ToastUtil;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;

public class AccountViewModel extends BaseViewModel {
    private Disposable contactsDisposable;
    private Disposable userDisposable;
    /**
     * Shared by sendCode, bindAlipay and getDistribution. Each call replaces the reference held
     * before, so onCleared disposes only the latest of those three requests.
     */
    private Disposable accountDisposable;
    private Disposable withdrawDisposable;
    private Disposable missionDisposable;
    private Disposable bindDisposable;
    private Disposable strategyDisposable;

    /**
     * Sends only the common fields. On success the callback receives the data typed as UserBean; a
     * failure goes to the callback and is also shown as a toast.
     */
    public void getUserInfo(Context context, ResultCallback<UserBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        addCommonParams(params, context);
        userDisposable = QMallHttpClient.INSTANCE.getMyService()
                .fetchUserInfo(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>())
                .subscribe(result -> onUserInfoSuccess(callback, result),
                        throwable -> onUserInfoError(callback, throwable));
    }

    /**
     * Sends the code under the "code" key to activateUser. The response data reaches the callback
     * as a BaseEntity.
     */
    public void sendCode(Context context, String code,ResultCallback<BaseEntity> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        // Common fields are added after the request's own fields. If addCommonParams writes the
        // same key, HashMap.put keeps its value.
        addCommonParams(params, context);
        accountDisposable = QMallHttpClient.INSTANCE.getMyService()
                .activateUser(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>())
                .subscribe(result -> onSendCodeSuccess(callback, result),
                        throwable -> onSendCodeError(callback, throwable));
    }

    /**
     * Sends accountNumber, the Alipay account and the Alipay account name to bindAlipay. The
     * subscription goes into the shared accountDisposable.
     */
    public void bindAlipay(Context context, String accountNumber, String alipayCode, String alipayName,  ResultCallback<BaseEntity> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("", accountNumber);
        params.put("aliAccount",alipayCode);
        params.put("aliAccountName",alipayName);
        addCommonParams(params, context);
        accountDisposable = QMallHttpClient.INSTANCE.getMyService()
                .bindAlipay(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>())
                .subscribe(result -> onBindAlipaySuccess(callback, result),
                        throwable -> onBindAlipayError(callback, throwable));
    }

    /**
     * Sends five caller-supplied fields to the applyTaskReward endpoint. HashMap accepts null
     * values, so a null argument is stored as a null field rather than rejected here.
     */
    public void bindPlatform(Context context, String platform, String platUserName, String platUserId, String aliUserName,String aliAccount,ResultCallback<BaseEntity> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("platUserName", platUserName);
        params.put("platUserId", platUserId);
        params.put("aliUserName", aliUserName);
        params.put("aliAccount", aliAccount);
        addCommonParams(params, context);
        bindDisposable = QMallHttpClient.INSTANCE.getMyService()
                .applyTaskReward(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>())
                .subscribe(result -> onBindPlatformSuccess(callback, result),
                        throwable -> onBindPlatformError(callback, throwable));
    }

    /**
     * Errors from this request reach only the callback, because onContactsError shows no toast.
     * The caller decides how to show them.
     */
    public void getContacts(Context context, ResultCallback<ContactBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        addCommonParams(params, context);
        contactsDisposable = QMallHttpClient.INSTANCE.getMyService()
                .fetchContact(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>())
                .subscribe(result -> onContactsSuccess(callback, result),
                        throwable -> onContactsError(callback, throwable));
    }

    /**
     * Stored in accountDisposable, so a later sendCode or bindAlipay call replaces this reference
     * before onCleared can dispose it.
     */
    public void getDistribution(Context context, ResultCallback<DistributionBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        addCommonParams(params, context);
        accountDisposable = QMallHttpClient.INSTANCE.getMyService()
                .fetchDistributionConfig(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>())
                .subscribe(result -> onDistributionSuccess(callback, result),
                        throwable -> onDistributionError(callback, throwable));
    }

    /**
     * Fetches mission tasks using only the common fields. The data is typed as MissionEarnBean for
     * the callback.
     */
    public void getMissionEarn(Context context, ResultCallback<MissionEarnBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        addCommonParams(params, context);
        missionDisposable = QMallHttpClient.INSTANCE.getMyService()
                .fetchMissionTasks(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>())
                .subscribe(result -> onMissionEarnSuccess(callback, result),
                        throwable -> onMissionEarnError(callback, throwable));
    }
    /**
     * Sends only the common fields. The result is typed as VideoStrategyBean, and failures also
     * show a toast.
     */
    public void getVideoStrategy(Context context, ResultCallback<VideoStrategyBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        addCommonParams(params, context);
        strategyDisposable = QMallHttpClient.INSTANCE.getMyService()
                .fetchVideoStrategy(params)
                .compose(new ResultTransformers.NoLoginCheckTransformer<>())
                .subscribe(result -> onVideoStrategySuccess(callback, result),
                        throwable -> onVideoStrategyError(callback, throwable));
    }

    /**
     * Unlike the other requests, this one needs a stored uid and uses ResultTransformer instead of
     * NoLoginCheckTransformer.
     */
    public void withdraw(Context context, ResultCallback<BaseEntity> callback) {
        String uid = UserManager.INSTANCE.getUid();
        // TextUtils.isEmpty is true for both a null and an empty uid. In either case a toast is
        // shown and the method returns without sending a request, so the callback is never called.
        if (TextUtils.isEmpty(uid)) {
            // a logged-in user is required
            ToastUtil.showShort("");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserManager.INSTANCE.getUid());
        addCommonParams(params, context);
        withdrawDisposable = QMallHttpClient.INSTANCE.getMyService()
                .applyWithdraw(params)
                .compose(new ResultTransformers.ResultTransformer<>())
                .subscribe(result -> onWithdrawSuccess(callback, result),
                        throwable -> onWithdrawError(callback, throwable));
    }

    /**
     * The handlers are static, so the subscribing lambdas capture only the callback and not this
     * view model. The raw ResultCallback lets one handler shape serve every response type.
     * getData() is passed unchecked, so a type mismatch shows up only where the caller uses the
     * value.
     */
    private static void onUserInfoSuccess(ResultCallback callback, MCHttpResult result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    /**
     * The callback gets throwable.getMessage(), which is null for exceptions built without a
     * message. The toast is shown even when the callback is null.
     */
    private static void onUserInfoError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
        ToastUtil.showShort(throwable.getMessage());
    }

    private static void onVideoStrategySuccess(ResultCallback callback, MCHttpResult result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onVideoStrategyError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
        ToastUtil.showShort(throwable.getMessage());
    }

    /**
     * Whatever data applyTaskReward returns is passed on as the BaseEntity declared by
     * bindPlatform.
     */
    private static void onBindPlatformSuccess(ResultCallback callback, MCHttpResult result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onBindPlatformError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
        ToastUtil.showShort(throwable.getMessage());
    }

    private static void onMissionEarnSuccess(ResultCallback callback, MCHttpResult result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onMissionEarnError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
        ToastUtil.showShort(throwable.getMessage());
    }

    private static void onBindAlipaySuccess(ResultCallback callback, MCHttpResult result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onBindAlipayError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
        ToastUtil.showShort(throwable.getMessage());
    }

    /**
     * Passes through the distribution data unchanged, typed DistributionBean on the caller's side.
     */
    private static void onDistributionSuccess(ResultCallback callback, MCHttpResult result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onDistributionError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
        ToastUtil.showShort(throwable.getMessage());
    }

    private static void onSendCodeSuccess(ResultCallback callback, MCHttpResult result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    private static void onSendCodeError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
        ToastUtil.showShort(throwable.getMessage());
    }

    private static void onContactsSuccess(ResultCallback callback, MCHttpResult result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    /**
     * The only error handler in this class without a toast, so a null callback here leaves the
     * failure unreported.
     */
    private static void onContactsError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
    }

    private static void onWithdrawSuccess(ResultCallback callback, MCHttpResult result) throws Exception {
        if (callback != null) {
            callback.onSuccess(result.getData());
        }
    }

    /**
     * Receives any error the withdraw stream emits after ResultTransformer. It reports the error
     * both to the callback and as a toast.
     */
    private static void onWithdrawError(ResultCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
        ToastUtil.showShort(throwable.getMessage());
    }

    @Override
    protected void onCleared() {
        // Disposing stops delivery to the handlers, so no callback or toast fires after the view
        // model is cleared. A field whose request never ran is still null when it is passed here.
        super.onCleared();
        DisposableUtils.disposeAll(userDisposable,contactsDisposable,accountDisposable,missionDisposable,bindDisposable,strategyDisposable,withdrawDisposable);
    }

}
