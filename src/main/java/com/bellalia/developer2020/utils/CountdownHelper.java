package com.bellalia.developer2020.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class CountdownHelper {

    public interface CountdownCallback {
        /**
         * The seconds left as text, from the count down to "1".
         */
        void onTick(String second);

        void onFinish();
    }

    /**
     * Ticks at once and then once a second on the main thread, and finishes one second after "1".
     * The timer joins the given disposables, so disposing them stops it.
     */
    public static void countdown(CompositeDisposable disposables, int seconds, CountdownCallback callback) {
        disposables.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(passed -> {
                    if (passed < seconds) {
                        callback.onTick(String.valueOf(seconds - passed));
                    } else {
                        callback.onFinish();
                    }
                }));
    }
}
