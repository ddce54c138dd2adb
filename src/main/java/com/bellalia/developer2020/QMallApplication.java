/*
 * Application subclass that stores itself in a static field and initializes MMKV when the process
 * starts.
 */
package com.bellalia.developer2020;

import android.app.Application;

import com.tencent.mmkv.MMKV;

public class QMallApplication extends Application {

    public static QMallApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
    }

}
