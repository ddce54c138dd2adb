/*
 * Holds update-check values: an int status plus version text, description and update URL strings,
 * and it is Serializable so Java serialization can write it.
 */
package com.bellalia.developer2020.entity;

import java.io.Serializable;

public class VersionBean implements Serializable {

    /**
     * Compare getStatus() with these constants: an unset status is 0 and so equals NO_VERSION,
     * while a value such as 3 matches none of the three.
     */
    public static final int NO_VERSION = 0; //当前是最新版本
    public static final int NEW_VERSION = 1; //有新版本
    public static final int FORCE_VERSION = 2; //强制更新


    /**
     * status : 0
     * version : string
     * versionDes : string
     * updateUrl : string
     */

    private int status;
    private String version;
    private String versionDes;
    private String updateUrl;

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionDes() {
        return versionDes;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionDes(String versionDes) {
        this.versionDes = versionDes;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
