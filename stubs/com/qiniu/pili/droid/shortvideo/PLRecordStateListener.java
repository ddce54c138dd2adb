// Stand-in for the Qiniu short-video SDK (a camera/encoder device): the recorder's state and section events (durations in ms).
package com.qiniu.pili.droid.shortvideo;

public interface PLRecordStateListener {

    void onReady();

    void onError(int code);

    void onDurationTooShort();

    void onRecordStarted();

    void onRecordStopped();

    void onRecordCompleted();

    void onSectionIncreased(long incDuration, long totalDuration, int sectionCount);

    void onSectionDecreased(long decDuration, long totalDuration, int sectionCount);

    void onSectionRecording(long sectionDuration, long totalDuration, int sectionCount);
}
