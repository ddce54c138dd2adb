/*
 * Holds a single string, profitImage, with a getter and setter; it is null until set.
 */
package com.bellalia.developer2020.entity;

public class DistributionBean {

    /**
     * profitImage : string
     */

    private String profitImage;

    public String getProfitImage() {
        return profitImage;
    }

    public void setProfitImage(String profitImage) {
        this.profitImage = profitImage;
    }
}
