// Stand-in for the video module's ExtractVideoInfoUtil: reads a video's length and first frame with
// the platform's MediaMetadataRetriever (on the JVM host nothing is decoded: the length is "0" and
// the frame null unless the host provides them).
package com.yhx.video.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

public class ExtractVideoInfoUtil {

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public ExtractVideoInfoUtil(Context context, String path) {
        this(path);
    }

    public ExtractVideoInfoUtil(String path) {
        if (path == null || !new File(path).exists()) {
            throw new IllegalArgumentException("No such video file: " + path);
        }
        retriever.setDataSource(path);
    }

    /** The length in milliseconds, as a decimal string. */
    public String getVideoLength() {
        String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return length != null ? length : "0";
    }

    public Bitmap extractFrame() {
        return retriever.getFrameAtTime();
    }

    public void release() {
        try {
            retriever.release();
        } catch (IOException | RuntimeException ignored) {
            // already released
        }
    }
}
