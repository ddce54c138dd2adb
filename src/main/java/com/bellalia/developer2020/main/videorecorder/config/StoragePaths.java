/*
 * Builds the output locations for recordings and edits. The fixed paths are strings computed once
 * at class load from the external storage root, so timestampedVideoPath keeps the same millisecond
 * value for the whole process. createVideoPath instead asks getShortVideoDir, which picks a root
 * by storage state and creates the directory before returning it.
 */
package com.bellalia.developer2020.main.videorecorder.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Output locations for recordings and edits. Each fixed name is overwritten by the next write to
 * it.
 */
public class StoragePaths {
    /**
     * Ends with a slash, so every file or folder name below is appended directly.
     */
    public static final String shortVideoDir = Environment.getExternalStorageDirectory() + "/tcds/shortvideo/";
    public static final String imageDir = Environment.getExternalStorageDirectory() + "/tcds/image/";

    /**
     * 短视频录制路径
     */
    public static final String timestampedVideoPath = shortVideoDir + "tcds" + System.currentTimeMillis() + ".mp4";
    /**
     * 视频配音、录音路径
     */
    public static final String dubVideoPath = shortVideoDir + "dub.mp4";
    public static final String audioRecordPath = shortVideoDir + "audio_record.m4a";
    /**
     * 视频编辑：裁剪，转码，截取视频帧，制作GIF
     */
    public static final String editedVideoPath = shortVideoDir + "edited.mp4";
    public static final String trimmedVideoPath = shortVideoDir + "trimmed.mp4";
    public static final String transcodedVideoPath = shortVideoDir + "transcoded.mp4";
    public static final String capturedFramePath = shortVideoDir + "captured_frame.jpg";
    public static final String gifPath = shortVideoDir + "generated.gif";
    /**
     * 录屏，多视频拼接
     */
    public static final String screenRecordPath = shortVideoDir + "screen_record.mp4";
    public static final String composedVideoPath = shortVideoDir + "composed.mp4";
    public static final String imageComposedVideoPath = shortVideoDir + "image_composed.mp4";
    public static final String divideComposedVideoPath = shortVideoDir + "divide_composed.mp4";
    public static final String mixRecordPath = shortVideoDir + "mix_record.mp4";
    public static final String mixCameraCachePath = shortVideoDir + "mix_camera_cache.mp4";
    public static final String videoMixPath = shortVideoDir + "video_mix.mp4";
    /**
     * 存放 gif
     */
    public static final String gifDirPath = shortVideoDir + "gif/";

    /**
     * Each call reads the clock again, so calls in different milliseconds give different file
     * names.
     */
    public static String createVideoPath(Context context){
        return getShortVideoDir(context)+ File.separator+"tcds"+System.currentTimeMillis()+".mp4";
    }
    public static String getShortVideoDir(Context context){
        String path;
        // When external storage is mounted the public Movies directory is used; otherwise the
        // app's private files directory is.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            path= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsoluteFile().getAbsolutePath()+ File.separator;
        }else{
            path=context.getFilesDir().getAbsolutePath()+ File.separator;
        }
        // The same relative subfolder is appended under either root.
        path+="tcds/shortvideo/";
        File file=new File(path);
        // mkdirs also creates missing parents, so a caller can write into the returned path.
        if(!file.exists()){
            file.mkdirs();
        }
        return path;
    }
}
