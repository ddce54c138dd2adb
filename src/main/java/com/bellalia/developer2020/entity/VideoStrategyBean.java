/*
 * Holds two string values, explain and video, with a plain getter and setter for each; both are
 * null until their setter runs.
 */
package com.bellalia.developer2020.entity;

public class VideoStrategyBean {

    /**
     * explain : string
     * video : string
     */

    private String explain;
    private String video;

    public String getExplain() {
        return explain;
    }

    public String getVideo() {
        return video;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
