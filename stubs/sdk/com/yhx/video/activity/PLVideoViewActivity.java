// Stand-in for the video module's player screen: plays the video given in the extra "path" with the
// PLDroid player stand-in, which shows the path and decodes nothing.
package com.yhx.video.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pili.pldroid.player.widget.PLVideoView;

public class PLVideoViewActivity extends Activity {

    private PLVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new PLVideoView(this);
        setContentView(videoView);
        videoView.setVideoPath(getIntent().getStringExtra("path"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
