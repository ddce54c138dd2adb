/*
 * Supplies a transformer that subscribes on the I/O scheduler and delivers events on the Android
 * main thread.
 */
package com.bellalia.developer2020.http;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class SchedulerUtils {
    public static <T> ObservableTransformer<T, T> schedulers() {
        // A new transformer is returned per call; it forwards to applySchedulers, which takes raw
        // types so one method serves any T.
        return upstream -> applySchedulers(upstream);
    }

    /**
     * Subscription and unsubscription run on Schedulers.io(), and downstream events arrive on
     * io.reactivex.android.schedulers.AndroidSchedulers.mainThread().
     */
    private static ObservableSource applySchedulers(Observable upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }
}
