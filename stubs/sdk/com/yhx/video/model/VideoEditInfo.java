// Stand-in for the video module's VideoEditInfo: one preview frame saved from a video (the image
// file and its time in the video, ms).
package com.yhx.video.model;

public class VideoEditInfo {

    public String path;
    public long time;
}
