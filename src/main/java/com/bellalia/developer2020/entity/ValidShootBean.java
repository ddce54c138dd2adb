/*
 * Holds a long time and an int vipType; both start at 0, so an unset bean matches one set to zero.
 */
package com.bellalia.developer2020.entity;

public class ValidShootBean {

    /**
     * time : 0
     * vipType : 0
     */

    private long time;
    private int vipType;

    public long getTime() {
        return time;
    }

    public int getVipType() {
        return vipType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
