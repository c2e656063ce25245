/*
 * Full-screen pager that shows an optional video followed by a list of photos, all taken from the
 * intent. initData builds matching tab and fragment lists with the video first, hands them to the
 * pager and jumps to the page given by "TAG". onItemChanged keeps a 1-based "n/total" counter in
 * remark. Audio focus is requested only when a video path is present, and onDestroy abandons it
 * under the same condition.
 */
package com.torrarel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrarel.R;
import com.torrarel.fragment.BaseFragment;
import com.torrarel.fragment.PhotoFragment;
import com.torrarel.fragment.VideoFragment;
import com.torrarel.utils.fragment.FragmentPager1;
import com.torrarel.utils.fragment.FragmentTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频和图片查看
 */
public class VideoPhotoViewActivity extends BaseActivity implements FragmentPager1.FragmentPagerListener {

    @BindView(R.id.fragment_continer)
    FragmentPager1 fragmentPager;
    @BindView(R.id.remark)
    TextView remark;
    public int currIndex = 0;
    private List<FragmentTab> majorTabs = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<String> paths;
    private FragmentTab fragmentTabUrl;
    private String videoPath = "";

    @Override
    public void findView() {
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initData() {
        // "paths" must be present, since the loop below iterates it without a null check.
        paths = (ArrayList<String>) getIntent().getSerializableExtra("paths");
        videoPath = getIntent().getStringExtra("videoPath");
        fragmentTabUrl = new FragmentTab(this);

        fragments.clear();
        majorTabs.clear();
        // A video takes page 0 and shifts every photo one page to the right, so "TAG" indexes the
        // combined list.
        if (!TextUtils.isEmpty(videoPath)) {
            VideoFragment videoFragment = new VideoFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("path", videoPath);
            videoFragment.setArguments(bundle1);
            fragments.add(videoFragment);
            // Every page shares the same FragmentTab instance; the two lists only need equal
            // length and matching order.
            majorTabs.add(fragmentTabUrl);

            requestAudioFocus();
        }

        for (String path : paths) {
            PhotoFragment photoFragment = new PhotoFragment();
            Bundle bundle = new Bundle();
            // Appends a fixed query suffix to each photo URL before passing it to the fragment.
            bundle.putString("path", path+"?imageView2/0/w/1350/h/620");
            photoFragment.setArguments(bundle);
            majorTabs.add(fragmentTabUrl);
            fragments.add(photoFragment);
        }
        fragmentPager.init(getSupportFragmentManager(), this).setTabAndFragmentData(majorTabs, fragments).setCanScroll(true);
        // Caps the offscreen limit at three: two fragments give a limit of 2, and five give 3.
        fragmentPager.setOffscreenPageLimit(fragments.size() <= 3 ? fragments.size() : 3);
        fragmentPager.setCurrentItem(getIntent().getIntExtra("TAG", 0));
    }


    @Override
    public void onItemChanged(int previousPosition, int currentPosition, String label) {
        currIndex = currentPosition;
        // Converts the zero-based position to a 1-based label, so position 0 of 4 pages shows
        // "1/4".
        remark.setText((currIndex + 1) + "/" + fragments.size());
    }

    @Override
    public boolean boforeItemChangedItemEnable(int previousPosition) {
        // Always allows the page change.
        return true;
    }

    @Override
    public void controlItemEnable(int position, boolean enable) {

    }

    @OnClick(R.id.close)
    public void onClick() {
        finish();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_video_photo_view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(videoPath)) {
            abandonAudioFocus();
        }
    }
}
