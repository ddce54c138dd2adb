package com.bellalia.developer2020.main.videorecorder.config;

import com.qiniu.pili.droid.shortvideo.PLCameraSetting;

/**
 * Choices for the recorder's settings. VideoRecordActivity1 reads each by an index from its intent
 * extras, 0 when absent.
 */
public class RecordOptions {

    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO[] PREVIEW_SIZE_RATIO_ARRAY = {
            PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_4_3
    };

    public static final int[] AUDIO_CHANNEL_NUM_ARRAY = {1, 2};
}
