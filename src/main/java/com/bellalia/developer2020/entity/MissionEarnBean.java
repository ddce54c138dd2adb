/*
 * Holds two independent string values, guize and jiangli, each with a plain getter and setter;
 * nothing links or checks them, and both start as null.
 */
package com.bellalia.developer2020.entity;

public class MissionEarnBean {

    /**
     * guize : string
     * jiangli : string
     */

    private String guize;
    private String jiangli;

    public String getGuize() {
        return guize;
    }

    public String getJiangli() {
        return jiangli;
    }

    public void setGuize(String guize) {
        this.guize = guize;
    }

    public void setJiangli(String jiangli) {
        this.jiangli = jiangli;
    }
}
