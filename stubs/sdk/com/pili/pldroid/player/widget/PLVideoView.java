// Stand-in for PLDroid player's PLVideoView: the native decoder is not here, so nothing is decoded or
// drawn. The view shows the video's address as text; start() plays a nominal clip of CLIP_MS and then
// reports completion on the main looper; pause() and stopPlayback() stop it before that.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pili.pldroid.player.PLOnCompletionListener;

public class PLVideoView extends FrameLayout {

    /** Length of the nominal clip, since no real duration is decoded. */
    public static final long CLIP_MS = 10_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView label;
    private String path;
    private boolean playing;
    private PLOnCompletionListener completionListener;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            playing = false;
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    };

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoPath(String videoPath) {
        handler.removeCallbacks(complete);
        playing = false;
        path = videoPath;
        label.setText(videoPath);
    }

    public String getVideoPath() {
        return path;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (path == null || playing) {
            return;
        }
        playing = true;
        handler.postDelayed(complete, CLIP_MS);
    }

    public void pause() {
        handler.removeCallbacks(complete);
        playing = false;
    }

    public void stopPlayback() {
        pause();
        path = null;
        label.setText(null);
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        completionListener = listener;
    }
}
