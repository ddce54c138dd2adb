package com.bellalia.developer2020.http;

import io.reactivex.f.a;
import io.reactivex.k;
import io.reactivex.p;
import io.reactivex.q;

public class SchedulerUtils {
    public static <T> q<T, T> schedulers() {
        return upstream -> applySchedulers(upstream);
    }

    /**
     * Subscription and unsubscription run on a.b(), and downstream events arrive on
     * io.reactivex.a.b.a.a().
     */
    private static p applySchedulers(k upstream) {
        return upstream.subscribeOn(a.b())
                .observeOn(io.reactivex.a.b.a.a())
                .unsubscribeOn(a.b());
    }
}
