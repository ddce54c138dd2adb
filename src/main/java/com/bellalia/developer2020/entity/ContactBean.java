/*
 * Holds contact values as five string fields and a list of strings, each reached only through its
 * own getter and setter.
 */
package com.bellalia.developer2020.entity;

import java.util.List;

/**
 * 联系方式
 *
 */

public class ContactBean {

    /**
     * taobaoUrl : string
     * downImage : string
     * profitVideo : string
     * profitVideoImage : string
     * mail : string
     */

    private String taobaoUrl;
    private String downImage;
    private String profitVideo;
    private String profitVideoImage;
    private String mail;

    /**
     * Unlike the other fields, this one is a list and has no entry in the key/type comment above;
     * it stays null until setQqList is called, so check it before iterating.
     */
    private List<String> qqList;

    public String getTaobaoUrl() {
        return taobaoUrl;
    }

    public String getDownImage() {
        return downImage;
    }

    public String getProfitVideo() {
        return profitVideo;
    }

    public String getProfitVideoImage() {
        return profitVideoImage;
    }

    public String getMail() {
        return mail;
    }

    /**
     * Returns the same list instance the bean holds, not a copy.
     */
    public List<String> getQqList() {
        return qqList;
    }

    public void setTaobaoUrl(String taobaoUrl) {
        this.taobaoUrl = taobaoUrl;
    }

    public void setDownImage(String downImage) {
        this.downImage = downImage;
    }

    public void setProfitVideo(String profitVideo) {
        this.profitVideo = profitVideo;
    }

    public void setProfitVideoImage(String profitVideoImage) {
        this.profitVideoImage = profitVideoImage;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setQqList(List<String> qqList) {
        this.qqList = qqList;
    }
}
