package com.torrarel.fragment;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.torrarel.R;

/**
 * The video page of the photo and video viewer; argument "path" is the video URL. It plays while
 * the page is resumed, loops at the end, and pauses when the viewer goes to the background.
 */
public class VideoFragment extends BaseFragment {

    private PLVideoView plVideoView;

    @Override
    public int getFragmentViewById() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView() {
        // The player is built in code and added to R.id.video_container. Every later method
        // assumes initView has created it.
        plVideoView = new PLVideoView(getActivity());
        plVideoView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) rootView.findViewById(R.id.video_container)).addView(plVideoView);
    }

    @Override
    protected void initData() {
        plVideoView.setVideoPath(getArguments().getString("path"));
        // Restarting on completion makes the video loop.
        plVideoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                plVideoView.start();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts, or resumes, playback each time the page is resumed.
        plVideoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        plVideoView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player with the view; a new view gets a new player from initView.
        plVideoView.stopPlayback();
    }
}
