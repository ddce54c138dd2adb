/*
 * A single shared uploader holds one OkHttp client and a Handler on the main looper. upload builds
 * a multipart form and queues it asynchronously, and OkHttp answers on its own threads. Each
 * answer is handed through the Handler so that the callback runs on the main thread. A network
 * failure, a non-2xx status, a body that fails to parse or a reply without "key" all end in
 * onFailure.
 */
package com.bellalia.developer2020.utils;

import android.os.Handler;
import android.os.Looper;

import com.bellalia.developer2020.ChannelConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file to the storage upload host (ChannelConfig.uploadUrl) as a multipart form with the
 * file, its key and an upload token; the result is reported on the main thread.
 */
public class QiniuUploader {

    public interface UploadCallback {
        void onSuccess(String nameOnServer);

        void onFailure();
    }

    /**
     * Created on the first getInstance call; the method is synchronized, so two threads calling it
     * for the first time at once still get the same object.
     */
    private static QiniuUploader instance;

    /**
     * One client for every upload, so connections and the dispatcher's threads are shared between
     * uploads.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * OkHttp calls back on worker threads; posting through this Handler moves each callback to the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized QiniuUploader getInstance() {
        if (instance == null) {
            instance = new QiniuUploader();
        }
        return instance;
    }

    public void upload(File file, String key, String token, UploadCallback callback) {
        // The file part streams the file's bytes when the request is written, after enqueue, so
        // the file must still exist until the upload ends.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("token", token)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // uploadUrl is read on each call, so a change to ChannelConfig.uploadUrl applies to later
        // uploads.
        Request request = new Request.Builder().url(ChannelConfig.uploadUrl).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(callback::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String name = null;
                try {
                    if (response.isSuccessful()) {
                        // A body that is not valid JSON makes Gson throw a JsonSyntaxException, a
                        // RuntimeException, which the catch below turns into a failure.
                        JsonObject json = new Gson().fromJson(response.body().string(), JsonObject.class);
                        // The server's "key" field becomes the name passed to onSuccess; when it
                        // is absent the upload counts as failed even with a 2xx status.
                        name = json.has("key") ? json.get("key").getAsString() : null;
                    }
                } catch (RuntimeException e) {
                    name = null;
                } finally {
                    // Closes the response on every path, including a parse failure, so the
                    // connection is released.
                    response.close();
                }
                // The lambda needs an effectively final copy, because name is assigned in several
                // branches.
                String result = name;
                mainHandler.post(() -> {
                    if (result != null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure();
                    }
                });
            }
        });
    }
}
