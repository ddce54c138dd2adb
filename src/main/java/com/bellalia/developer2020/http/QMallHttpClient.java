/*
 * Hands out Retrofit service proxies for the app's API interfaces, all against
 * ChannelConfig.baseUrl. Each getter goes through create. The first time a service is asked for,
 * create builds a Retrofit instance with RxJava2 call adapters, Gson conversion and the OkHttp
 * client from QMallOkHttpClientBuilder. Later calls get the same cached proxy back.
 */
package com.bellalia.developer2020.http;

import androidx.annotation.NonNull;

import com.bellalia.developer2020.ChannelConfig;
import com.bellalia.developer2020.http.api.HomeService;
import com.bellalia.developer2020.http.api.LoginService;
import com.bellalia.developer2020.http.api.PayService;
import com.bellalia.developer2020.http.api.QiniuTokenService;
import com.bellalia.developer2020.http.api.UserService;
import com.bellalia.developer2020.http.api.VipService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public enum QMallHttpClient {
    /**
     * The single enum constant makes the proxy cache process-wide.
     */
    INSTANCE;

    /**
     * Created lazily on the first create call; keys join the base URL and the service's simple
     * class name.
     */
    private Map<String, Object> map;

    private Retrofit.Builder getBuilder(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(QMallOkHttpClientBuilder.INSTANCE.buildDefault());
    }

    // Caches one service instance per base URL and service class
    private <T> T create(@NonNull Class<T> service, @NonNull String baseUrl) {
        if (this.map == null) {
            this.map = new HashMap<>();
        }
        // With a base URL B and HomeService the key is "B_HomeService".
        String key = baseUrl + '_' + service.getSimpleName();
        Object object = this.map.get(key);
        if (object == null) {
            // A new OkHttpClient is built for each new service, because getBuilder calls
            // buildDefault every time.
            object = this.getBuilder(baseUrl).build().create(service);
            this.map.put(key, object);
        }
        // Unchecked cast; the value under a key was created from the class whose simple name is in
        // that key.
        return (T)object;
    }

    public QiniuTokenService getQiniuTokenService() {
        return this.create(QiniuTokenService.class, ChannelConfig.baseUrl);
    }

    public HomeService getHomeService() {
        return this.create(HomeService.class, ChannelConfig.baseUrl);
    }

    public LoginService getLoginService() {
        return this.create(LoginService.class, ChannelConfig.baseUrl);
    }

    public PayService getPayService() {
        return this.create(PayService.class, ChannelConfig.baseUrl);
    }

    /**
     * Despite the getter's name, this returns the UserService proxy.
     */
    public UserService getMyService() {
        return this.create(UserService.class, ChannelConfig.baseUrl);
    }

    public VipService getVipService() {
        return this.create(VipService.class, ChannelConfig.baseUrl);
    }
}
