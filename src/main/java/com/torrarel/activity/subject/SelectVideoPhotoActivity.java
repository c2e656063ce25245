/*
 * Lets the user choose one frame of a video as its cover. initData reads "videoPath", measures the
 * video and starts ExtractFrameWorkThread, which writes frames into the thumbnail directory and
 * posts each one to MainHandler as message 0. The handler appends each frame path to list,
 * auto-selects and previews the first one, and refreshes the horizontal strip. A tap moves the
 * selection and updates videoPhoto and index. Publish returns both as "path" and "position" with
 * RESULT_OK, and onDestroy stops extraction.
 */
package com.torrarel.activity.subject;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.VideoPhotoAdapter;
import com.torrarel.bean.ItemString;
import com.yhx.video.model.VideoEditInfo;
import com.yhx.video.utils.ExtractFrameWorkThread;
import com.yhx.video.utils.ExtractVideoInfoUtil;
import com.yhx.video.utils.VideoUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectVideoPhotoActivity extends BaseActivity {

    private ExtractVideoInfoUtil mExtractVideoInfoUtil;
    private ExtractFrameWorkThread mExtractFrameWorkThread;
    private String OutPutFileDirPath;
    private String mVideoPath;
    private VideoPhotoAdapter adapter;
    private String videoPhoto;
    /**
     * Shared by the adapter, the click listener and the handler, which appends to it as frames
     * arrive.
     */
    private List<ItemString> list = new ArrayList<>();
    /**
     * Position of the chosen frame; stays 0 until a frame is tapped.
     */
    private int index;
    @BindView(R.id.iamge1)
    ImageView image1;
    @BindView(R.id.iamge2)
    ImageView image2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private final MainHandler mUIHandler = new MainHandler(this);

    @Override
    public void findView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoPhotoAdapter(list, this);
        adapter.setOnItemClickListener(new VideoPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemString entity, int position) {
                // Single selection: every flag is cleared before the tapped entry is marked.
                for (ItemString e : list) {
                    e.setSelect(false);
                }
                index = position;
                entity.setSelect(true);
                adapter.notifyDataSetChanged();
                videoPhoto = entity.getItem();
                Glide.with(SelectVideoPhotoActivity.this).load(videoPhoto).
                        error(R.mipmap.loading).placeholder(R.mipmap.loading).into(image2);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        mVideoPath = getIntent().getStringExtra("videoPath");
        long start = 0;//开始位置(us)
        // The end comes from the video length parsed as a long; start is fixed at 0.
        long end = Long.valueOf(new ExtractVideoInfoUtil(this, mVideoPath).getVideoLength());//结束位置(us)
        // One preview per 1000 units of length: an end of 5000 requests 5 frames.
        int frame = (int) ((end - start) / 1000);//需要的预览图数量
        OutPutFileDirPath = VideoUtil.getSaveEditThumbnailDir(this);
        mExtractFrameWorkThread = new ExtractFrameWorkThread(this,
                0, 0, mUIHandler, mVideoPath,
                OutPutFileDirPath, start, end, frame);
        mExtractFrameWorkThread.start();
    }

    @OnClick({R.id.publish})
    public void onClick() {
        Intent intent = new Intent();
        // If no frame has been tapped, videoPhoto holds the preselected frame 0, matching the
        // returned index 0.
        intent.putExtra("path", videoPhoto);
        intent.putExtra("position", index);
        setResult(RESULT_OK, intent);
        finish();
    }

    private static class MainHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the activity; once it is gone,
         * messages are dropped.
         */
        private final WeakReference<SelectVideoPhotoActivity> mActivity;

        MainHandler(SelectVideoPhotoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectVideoPhotoActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // 新抽取出一张预览图
                case 0:
                    // Frames posted while adapter is null are ignored, not queued.
                    if (activity.adapter != null) {
                        final VideoEditInfo item = (VideoEditInfo) msg.obj;
                        ItemString entity = new ItemString();
                        entity.setItem(item.path);
                        activity.list.add(entity);
                        // The first arriving frame is selected and shown in image2 automatically,
                        // so publish has a path even without a tap.
                        if (activity.list.size() == 1) {
                            activity.list.get(0).setSelect(true);
                            activity.videoPhoto = activity.list.get(0).getItem();
                            Glide.with(activity).load(activity.list.get(0).getItem()).
                                    error(R.mipmap.loading).placeholder(R.mipmap.loading).into(activity.image2);
                        }
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExtractVideoInfoUtil != null) {
            mExtractVideoInfoUtil.release();
        }
        // Stops the extraction thread so it stops posting frames after the screen is gone.
        if (mExtractFrameWorkThread != null) {
            mExtractFrameWorkThread.stopExtract();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_select_video_photo;
    }
}
