package com.bellalia.developer2020.entity;

/**
 * 七牛上传凭证: the file is uploaded under key with token.
 */
public class QiniuTokenBean {

    /**
     * key : string
     * token : string
     */

    private String key;
    private String token;

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }
}
