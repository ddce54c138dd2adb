// Stand-in for the Qiniu short-video SDK (a camera/encoder device): the video encoder setting.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

/**
 * Only stores the encoder choices in private fields with no getters, so nothing reads them back;
 * the constructor ignores its context.
 */
public class PLVideoEncodeSetting {

    public enum VIDEO_ENCODING_SIZE_LEVEL {
        VIDEO_ENCODING_SIZE_LEVEL_1088P_1,
        VIDEO_ENCODING_SIZE_LEVEL_1088P_2
    }

    private VIDEO_ENCODING_SIZE_LEVEL encodingSizeLevel;
    private int preferredWidth;
    private int preferredHeight;
    private int encodingBitrate;
    private boolean hwCodecEnabled;
    private boolean constFrameRateEnabled;
    private int rotationInMetadata;

    public PLVideoEncodeSetting(Context context) {
    }

    public void setEncodingSizeLevel(VIDEO_ENCODING_SIZE_LEVEL level) {
        encodingSizeLevel = level;
    }

    public void setPreferredEncodingSize(int width, int height) {
        preferredWidth = width;
        preferredHeight = height;
    }

    public void setEncodingBitrate(int bitrate) {
        encodingBitrate = bitrate;
    }

    public void setHWCodecEnabled(boolean enabled) {
        hwCodecEnabled = enabled;
    }

    public void setConstFrameRateEnabled(boolean enabled) {
        constFrameRateEnabled = enabled;
    }

    public void setRotationInMetadata(int rotation) {
        rotationInMetadata = rotation;
    }
}
