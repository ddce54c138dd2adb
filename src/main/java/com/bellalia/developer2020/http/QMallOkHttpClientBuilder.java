/*
 * Builds a new OkHttpClient on each call, with ApiInterceptor added as an application interceptor.
 */
package com.bellalia.developer2020.http;

import okhttp3.OkHttpClient;

public enum QMallOkHttpClientBuilder {

    INSTANCE;

    public OkHttpClient buildDefault() {
        return new OkHttpClient.Builder()
                .addInterceptor(new ApiInterceptor())
                .build();
    }

}
