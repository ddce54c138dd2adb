package com.bellalia.developer2020.http;

/**
 * A response whose code is not a success: the message is what the screens show.
 */
public class ApiException extends Exception {

    private String code;
    private Object data;

    public ApiException(String code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
