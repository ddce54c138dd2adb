package com.bellalia.developer2020.main.videorecorder.config;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Takes a still from a video file, e.g. the thumbnail on the save screen.
 */
public class FrameExtractor {

    private static final FrameExtractor INSTANCE = new FrameExtractor();

    public static FrameExtractor getInstance() {
        return INSTANCE;
    }

    /**
     * The frame at the start of the video, chosen by option (a MediaMetadataRetriever OPTION_*)
     * and scaled to width x height; null when the file can't be read or has no frame.
     */
    public Bitmap extractFrame(String path, int width, int height, int option) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime(0, option);
            return frame == null ? null : Bitmap.createScaledBitmap(frame, width, height, true);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
