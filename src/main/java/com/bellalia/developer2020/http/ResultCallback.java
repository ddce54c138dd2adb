/*
 * Receives either the unwrapped data of a successful request or an error message.
 */
package com.bellalia.developer2020.http;

public interface ResultCallback<T> {
    void onSuccess(T data);
    void onError(String message);
}
