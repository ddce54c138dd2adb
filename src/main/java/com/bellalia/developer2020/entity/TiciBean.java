package com.bellalia.developer2020.entity;

import java.io.Serializable;

/**
 * 台词脚本. Serializable, since it travels in Bundles and broadcasts.
 */
public class TiciBean implements Serializable {

    /**
     * id : 0
     * title : string
     * content : string
     * createTime : 0
     */

    private long id;
    private String title;
    private String content;
    /**
     * Seconds since the epoch, as the server sends it.
     */
    private long createTime;
    /**
     * Local state of the list's select mode, never sent by the server.
     */
    private boolean select;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
