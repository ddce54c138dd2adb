// Stand-in for the Qiniu short-video SDK (a camera/encoder device): where and how long the recorder records.
package com.qiniu.pili.droid.shortvideo;

/**
 * Holds the recorder's maximum duration, cache folder and output path; the speed-variable flag is
 * only stored and never read.
 */
public class PLRecordSetting {

    private long maxRecordDuration;
    private boolean recordSpeedVariable;
    private String videoCacheDir;
    private String videoFilepath;

    public void setMaxRecordDuration(long maxRecordDuration) {
        this.maxRecordDuration = maxRecordDuration;
    }

    public long getMaxRecordDuration() {
        return maxRecordDuration;
    }

    public void setRecordSpeedVariable(boolean recordSpeedVariable) {
        this.recordSpeedVariable = recordSpeedVariable;
    }

    public void setVideoCacheDir(String videoCacheDir) {
        this.videoCacheDir = videoCacheDir;
    }

    String getVideoCacheDir() {
        return videoCacheDir;
    }

    public void setVideoFilepath(String videoFilepath) {
        this.videoFilepath = videoFilepath;
    }

    public String getVideoFilepath() {
        return videoFilepath;
    }
}
