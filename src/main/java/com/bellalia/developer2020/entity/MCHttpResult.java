package com.bellalia.developer2020.entity;

/**
 * 接口返回的统一结构: code and message come from BaseEntity, data is the payload.
 */
public class MCHttpResult<T> extends BaseEntity {

    private T data;

    public T getData() {
        return data;
    }
}
