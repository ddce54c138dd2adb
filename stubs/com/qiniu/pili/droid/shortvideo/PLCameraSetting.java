// Stand-in for the Qiniu short-video SDK (a camera/encoder device): the camera setting; the cameras are the host's.
package com.qiniu.pili.droid.shortvideo;

import android.hardware.Camera;

public class PLCameraSetting {

    public enum CAMERA_FACING_ID {
        CAMERA_FACING_BACK,
        CAMERA_FACING_FRONT,
        CAMERA_FACING_3RD
    }

    /**
     * The short side of the preview in pixels.
     */
    public enum CAMERA_PREVIEW_SIZE_LEVEL {
        PREVIEW_SIZE_LEVEL_1080P(1080);

        final int size;

        CAMERA_PREVIEW_SIZE_LEVEL(int size) {
            this.size = size;
        }
    }

    /**
     * The long side of the preview divided by the short side.
     */
    public enum CAMERA_PREVIEW_SIZE_RATIO {
        RATIO_16_9(16f / 9),
        RATIO_4_3(4f / 3);

        final float ratio;

        CAMERA_PREVIEW_SIZE_RATIO(float ratio) {
            this.ratio = ratio;
        }
    }

    private CAMERA_FACING_ID cameraId;
    private CAMERA_PREVIEW_SIZE_LEVEL previewSizeLevel;
    private CAMERA_PREVIEW_SIZE_RATIO previewSizeRatio;

    /**
     * The third camera is any camera after the first two.
     */
    public static boolean hasCameraFacing(CAMERA_FACING_ID id) {
        if (id == CAMERA_FACING_ID.CAMERA_FACING_3RD) {
            return Camera.getNumberOfCameras() > 2;
        }
        int facing = id == CAMERA_FACING_ID.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }

    public void setCameraId(CAMERA_FACING_ID cameraId) {
        this.cameraId = cameraId;
    }

    CAMERA_FACING_ID getCameraId() {
        return cameraId;
    }

    public void setCameraPreviewSizeLevel(CAMERA_PREVIEW_SIZE_LEVEL level) {
        previewSizeLevel = level;
    }

    public void setCameraPreviewSizeRatio(CAMERA_PREVIEW_SIZE_RATIO ratio) {
        previewSizeRatio = ratio;
    }

    /**
     * The preview is upright: the short side is its width.
     */
    int getPreviewWidth() {
        return previewSizeLevel.size;
    }

    int getPreviewHeight() {
        return Math.round(previewSizeLevel.size * previewSizeRatio.ratio);
    }
}
