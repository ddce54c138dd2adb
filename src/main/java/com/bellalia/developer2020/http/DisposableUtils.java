/*
 * Disposes each non-null handle passed in that is not yet disposed, so callers can release several
 * RxJava subscriptions in one call.
 */
package com.bellalia.developer2020.http;

import io.reactivex.disposables.Disposable;

public class DisposableUtils {
    public static void disposeAll(Disposable... disposables) {
        // A null or empty varargs array means there is nothing to release.
        if (disposables == null || disposables.length <= 0) {
            return;
        }
        for (Disposable disposable: disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
