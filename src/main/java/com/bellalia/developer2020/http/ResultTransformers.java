/*
 * Holds two RxJava transformers that turn server replies into success or error streams and move
 * the work onto the right threads. Each flatMaps the reply. A null reply, or one that fails its
 * success check, becomes an ApiException error; any other reply passes through unchanged.
 * SchedulerUtils.schedulers is then applied. The two differ only in the check: isSuccess versus
 * isSuccessNotToLogin.
 */
package com.bellalia.developer2020.http;

import android.text.TextUtils;

import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.entity.MCHttpResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class ResultTransformers {

    public static final class ResultTransformer<T> implements ObservableTransformer<MCHttpResult<T>, MCHttpResult<T>> {
        @Override
        public ObservableSource<MCHttpResult<T>> apply(Observable<MCHttpResult<T>> upstream) {
            // Schedulers are composed after flatMap, so the check runs on the I/O scheduler and
            // subscribers see the outcome on the main thread.
            return upstream.flatMap(result -> checkResult(result)).compose(SchedulerUtils.schedulers());
        }

        private static ObservableSource checkResult(MCHttpResult result) throws Exception {
            if (result == null) {
                // A null reply becomes an error with BaseEntity.CODE_TO_EMPTY, a fixed
                // server-error message and no data.
                return Observable.error(new ApiException(BaseEntity.CODE_TO_EMPTY, "服务器错误", null));
            } else if (!result.isSuccess()) {
                // The server's code and data travel inside the exception; an empty server message
                // is replaced by a fixed network-error text.
                return Observable.error(new ApiException(result.getCode(), TextUtils.isEmpty(result.getMessage()) ? "网络异常，请稍后再试" : result.getMessage(), result.getData()));
            } else {
                return Observable.just(result);
            }
        }
    }

    public static final class NoLoginCheckTransformer<T> implements ObservableTransformer<MCHttpResult<T>, MCHttpResult<T>> {
        @Override
        public ObservableSource<MCHttpResult<T>> apply(Observable<MCHttpResult<T>> upstream) {
            return upstream.flatMap(result -> {
                return checkResultNoLogin(result);
            }).compose(SchedulerUtils.schedulers());
        }

        private static ObservableSource checkResultNoLogin(MCHttpResult result) throws Exception {
            if (result == null) {
                return Observable.error(new ApiException(BaseEntity.CODE_TO_EMPTY, "服务器错误", null));
            } else if (!result.isSuccessNotToLogin()) {
                return Observable.error(new ApiException(result.getCode(), TextUtils.isEmpty(result.getMessage()) ? "网络异常，请稍后再试" : result.getMessage(), result.getData()));
            } else {
                return Observable.just(result);
            }
        }
    }
}
