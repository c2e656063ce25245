// Stand-in for the video module's ExtractFrameWorkThread: saves count frames spread evenly between
// start and end (ms) of a video as JPEG files in outDir, scaled to width x height when both are set,
// and posts each to the handler as a Message (what 0, obj a VideoEditInfo). Frames the platform cannot
// decode (all of them on the JVM host) are skipped.
package com.yhx.video.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;

import com.yhx.video.model.VideoEditInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ExtractFrameWorkThread extends Thread {

    private final int width;
    private final int height;
    private final Handler handler;
    private final String videoPath;
    private final String outDir;
    private final long start;
    private final long end;
    private final int count;
    private volatile boolean stopped;

    public ExtractFrameWorkThread(Context context, int width, int height, Handler handler, String videoPath,
                                  String outDir, long start, long end, int count) {
        this.width = width;
        this.height = height;
        this.handler = handler;
        this.videoPath = videoPath;
        this.outDir = outDir;
        this.start = start;
        this.end = end;
        this.count = count;
    }

    public void stopExtract() {
        stopped = true;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            new File(outDir).mkdirs();
            for (int i = 0; i < count && !stopped; i++) {
                long time = start + (end - start) * i / count;
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                if (width > 0 && height > 0) {
                    frame = Bitmap.createScaledBitmap(frame, width, height, true);
                }
                File file = new File(outDir, System.currentTimeMillis() + "_" + i + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                VideoEditInfo info = new VideoEditInfo();
                info.path = file.getAbsolutePath();
                info.time = time;
                if (!stopped) {
                    handler.obtainMessage(0, info).sendToTarget();
                }
            }
        } catch (IOException | RuntimeException e) {
            // an unreadable video yields no frames
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // already released
            }
        }
    }
}
