/*
 * Holds one pair of string values, a jump URL and a picture URL, with a getter and setter for
 * each; both stay null until set.
 */
package com.bellalia.developer2020.entity;

/**
 * 轮播实体类
 */
public class BannerBean {

    /**
     * jumpUrl : string
     * picUrl : string
     */

    private String jumpUrl;
    private String picUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
