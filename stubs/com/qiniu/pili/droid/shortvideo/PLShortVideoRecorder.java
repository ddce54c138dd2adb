// Stand-in for the Qiniu short-video SDK (a camera/encoder device): it times sections and writes a plain file, with no capture or encoding.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Events arrive on the main looper after the call that causes them, as from a device. A section
 * runs from beginSection to endSection; the recording time is reported every 100 ms while it runs
 * and the section ends by itself at the record setting's maximum duration.
 */
public class PLShortVideoRecorder {

    private static final int ERROR_NO_SECTION = -1;
    private static final int ERROR_WRITE_FAILED = -2;
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The duration in ms of each finished section.
     */
    private final List<Long> sections = new ArrayList<>();

    private PLCameraSetting cameraSetting;
    private PLFaceBeautySetting faceBeautySetting;
    private PLRecordSetting recordSetting;
    private PLRecordStateListener recordStateListener;
    private PLFocusListener focusListener;

    private boolean ready;
    private boolean recording;
    private long sectionStartTime;

    // The camera opens: the recorder is ready and focuses once.
    private final Runnable openCamera = new Runnable() {
        @Override
        public void run() {
            ready = true;
            if (recordStateListener != null) {
                recordStateListener.onReady();
            }
            if (focusListener != null) {
                focusListener.onAutoFocusStart();
                focusListener.onAutoFocusStop();
            }
        }
    };

    private final Runnable reportProgress = new Runnable() {
        @Override
        public void run() {
            long sectionDuration = SystemClock.elapsedRealtime() - sectionStartTime;
            long totalDuration = getFinishedDuration() + sectionDuration;
            if (recordStateListener != null) {
                recordStateListener.onSectionRecording(sectionDuration, totalDuration, sections.size() + 1);
            }
            if (totalDuration >= recordSetting.getMaxRecordDuration()) {
                endSection();
                post(() -> recordStateListener.onRecordCompleted());
            } else {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        this.cameraSetting = cameraSetting;
        this.faceBeautySetting = faceBeautySetting;
        this.recordSetting = recordSetting;
        if (recordSetting.getVideoCacheDir() != null) {
            new File(recordSetting.getVideoCacheDir()).mkdirs();
        }
    }

    public void setRecordStateListener(PLRecordStateListener listener) {
        recordStateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
        focusListener = listener;
    }

    public void resume() {
        handler.post(openCamera);
    }

    public void pause() {
        if (recording) {
            endSection();
        }
        handler.removeCallbacks(openCamera);
        ready = false;
    }

    public void destroy() {
        pause();
        handler.removeCallbacksAndMessages(null);
        recordStateListener = null;
        focusListener = null;
    }

    /**
     * Refused until the camera is ready, while a section runs, or once the maximum is reached.
     */
    public boolean beginSection() {
        if (!ready || recording || getFinishedDuration() >= recordSetting.getMaxRecordDuration()) {
            return false;
        }
        recording = true;
        sectionStartTime = SystemClock.elapsedRealtime();
        post(() -> recordStateListener.onRecordStarted());
        handler.postDelayed(reportProgress, PROGRESS_INTERVAL_MS);
        return true;
    }

    public void endSection() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(reportProgress);
        long incDuration = SystemClock.elapsedRealtime() - sectionStartTime;
        sections.add(incDuration);
        long totalDuration = getFinishedDuration();
        int sectionCount = sections.size();
        post(() -> recordStateListener.onSectionIncreased(incDuration, totalDuration, sectionCount));
        post(() -> recordStateListener.onRecordStopped());
    }

    /**
     * Joins the finished sections into the file at the record setting's video path. With no
     * encoder the file lists each section's duration.
     */
    public void concatSections(PLVideoSaveListener listener) {
        List<Long> parts = new ArrayList<>(sections);
        String path = recordSetting.getVideoFilepath();
        handler.post(() -> {
            if (parts.isEmpty()) {
                listener.onSaveVideoFailed(ERROR_NO_SECTION);
                return;
            }
            try (FileWriter writer = new FileWriter(path)) {
                for (long duration : parts) {
                    writer.write("section " + duration + " ms\n");
                }
            } catch (IOException e) {
                listener.onSaveVideoFailed(ERROR_WRITE_FAILED);
                return;
            }
            listener.onSaveVideoSuccess(path);
        });
    }

    /**
     * Hands a blank frame of the preview size, or null while the camera is not ready.
     */
    public void captureFrame(PLCaptureFrameListener listener) {
        handler.post(() -> listener.onFrameCaptured(ready
                ? new PLVideoFrame(cameraSetting.getPreviewWidth(), cameraSetting.getPreviewHeight(), SystemClock.elapsedRealtime())
                : null));
    }

    public void switchCamera() {
        cameraSetting.setCameraId(cameraSetting.getCameraId() == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
                ? PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK : PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
    }

    public void updateFaceBeautySetting(PLFaceBeautySetting setting) {
        faceBeautySetting = setting;
    }

    private long getFinishedDuration() {
        long total = 0;
        for (long duration : sections) {
            total += duration;
        }
        return total;
    }

    // A state event, dropped when the listener is gone by the time it is delivered.
    private void post(Runnable event) {
        handler.post(() -> {
            if (recordStateListener != null) {
                event.run();
            }
        });
    }
}
