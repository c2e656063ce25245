/*
 * Collects a house listing's description, photos and one optional video, then either saves them as
 * a draft and opens the amenities screen or submits them directly. `initData` fills the `arrs`
 * grid and `videoUrl` from the saved `HouseDesBean`, or from `HouseDesActivity.getHouseInfo` when
 * the intent's "isUpdate" is 1. A permission grant opens the EasyPhotos picker: for photos when
 * `isAddVideo` is false, for video when true. Photos are compressed off the UI thread and
 * appended; a video fetches a token and uploads through Qiniu. On leaving, `updateAllImg` uploads
 * photos still lacking a URL before `next` builds the image map.
 */
package com.torrarel.activity.house;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.SelectPhotoAdapter;
import com.torrarel.bean.HouseDesBean;
import com.torrarel.bean.ImageBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.TokenVideoBean;
import com.torrarel.control.PublishHouseControl;
import com.torrarel.dialog.ImageUploadDialog;
import com.torrarel.dialog.PDialog;
import com.torrarel.dialog.SeeDeleteWindow;
import com.torrarel.network.CommonRequest;
import com.torrarel.permission.PermissionHelper;
import com.torrarel.permission.PermissionInterface;
import com.torrarel.sp.Constants;
import com.torrarel.utils.FileCache;
import com.torrarel.utils.FileUtils;
import com.torrarel.utils.GlideEngine;
import com.torrarel.utils.ImageUpload;
import com.torrarel.utils.ImageUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.SpUtils;
import com.torrarel.view.GridItemDecoration;
import com.yhx.video.activity.PLVideoViewActivity;
import com.yhx.video.utils.VideoUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import org.json.JSONObject;

/**
 * The progress bar container `llPb` doubles as the busy flag for a video upload. While it is
 * visible, tapping the video tile does nothing and both the next and submit actions are refused.
 */
public class HouseDesPicActivity extends BaseActivity implements PermissionInterface {
    private RecyclerView recyclerView;
    private SelectPhotoAdapter adapter;
    private Button next_btn;
    @BindView(R.id.add_video)
    ImageView addVideo;
    @BindView(R.id.video_play)
    ImageView videoPlay;
    @BindView(R.id.delete)
    LinearLayout delete;
    @BindView(R.id.pb)
    ZzHorizontalProgressBar pb;
    @BindView(R.id.tv_pb)
    TextView tvPb;
    @BindView(R.id.ll_pb)
    LinearLayout llPb;

    private EditText house_des;
    private PermissionHelper mPermissionHelper;
    private PDialog dialog;
    @BindView(R.id.switch_language)
    TextView rightText;
    /**
     * Request code for a trimmed-video result; `onActivityResult` reads the "videoPath" extra when
     * it returns with `RESULT_OK`.
     */
    private final int VideoTrim = 101;
    private ImageUpload imageUpload;
    /**
     * Recounted on each `updateAllImg` call as the number of entries that have a local path but no
     * remote URL yet.
     */
    private int imageTotal = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_des_pic;
    }

    /**
     * Scratch list shared by both compression threads; each clears it first and then reads it back
     * on the UI thread to append the new entries.
     */
    private ArrayList<String> compressFiles = new ArrayList<>();
    private HouseDesBean houseDesBean;
    /**
     * Backing list of the photo adapter. Local picks carry a path and a null URL, while entries
     * loaded from the server or a draft carry a null path and a URL.
     */
    ArrayList<ImageBean> arrs = new ArrayList<>();
    /**
     * An empty value means there is no video: tapping the tile then picks one, while a non-empty
     * value plays it instead.
     */
    private String videoUrl = "";
    /**
     * Set just before `requestPermissions` so that `requestPermissionsSuccess` knows which picker
     * to open; it is only meaningful for the request it precedes.
     */
    private Boolean isAddVideo = false;

    @Override
    public int getPermissionsRequestCode() {
        // Handed to `PermissionHelper`, which uses it to recognise its own result in
        // `onRequestPermissionsResult`.
        return 999;
    }

    /**
     * Runs with the views from `findView` already bound, because it uses `recyclerView` and
     * `house_des`. The draft is read from `SpUtils` in every case, but it only fills the form when
     * not updating and when its description is non-empty.
     */
    @Override
    public void initData() {
        mPermissionHelper = new PermissionHelper(this, this);
        houseDesBean = SpUtils.getHouseDesBean(this);
        // The list always starts with one no-argument `ImageBean`, so every size check in this
        // class counts it as an entry alongside the photos.
        arrs.add(new ImageBean());
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        GridItemDecoration decoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.bv_divider3)
                .setVerticalSpan(R.dimen.bv_divider3)
                .setColor(Color.parseColor("#00000000"))
                .build();
        recyclerView.addItemDecoration(decoration);
        adapter = new SelectPhotoAdapter(arrs, this);
        adapter.setOnItemClickListener(new SelectPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ImageBean image, int position) {
                SeeDeleteWindow window = new SeeDeleteWindow(
                        HouseDesPicActivity.this, getString(R.string.lf_a19));
                window.setOnSureListener(new SeeDeleteWindow.OnSureListener() {
                    @Override
                    public void onDeleteClick() {
                        // Removes the entry at the position given to `onItemClick`, then rebinds
                        // the whole grid.
                        arrs.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onItemClick() {
                        List<ImageInfo> list = new ArrayList<>();
                        ImageInfo imageInfo = new ImageInfo();
                        // The preview prefers the remote URL and falls back to the local path. An
                        // entry loaded for editing therefore shows the server image, and a fresh
                        // pick shows the compressed file.
                        imageInfo.setOriginUrl(TextUtils.isEmpty(arrs.get(position).url) ?
                                arrs.get(position).path : arrs.get(position).url);
                        imageInfo.setThumbnailUrl(TextUtils.isEmpty(arrs.get(position).url) ?
                                arrs.get(position).path : arrs.get(position).url);
                        list.add(imageInfo);
                        ImagePreview.getInstance()
                                .setIndex(0)
                                .setContext(HouseDesPicActivity.this)
                                .setImageInfoList(list)
                                .setShowDownButton(false)
                                .setShowCloseButton(true)
                                .setEnableDragClose(true)
                                .setEnableClickClose(false)
                                .start();
                    }
                });
                window.showAtLocation(HouseDesPicActivity.this.getWindow()
                        .getDecorView(), Gravity.BOTTOM, 0, 0);

            }

            @Override
            public void onSelectClick() {
                // With 17 entries (16 photos plus the first entry) the picker is not opened.
                // Otherwise `setCount(17 - arrs.size())` caps the new selection so the total stays
                // at 17.
                if (arrs.size() > 16) {
                    showToast(getResources().getString(R.string.n76));
                    return;
                }
                isAddVideo = false;
                mPermissionHelper.requestPermissions();
            }
        });
        recyclerView.setAdapter(adapter);
        setTitle(getString(R.string.n48));
        // Update mode shows the right-hand title text as a submit action and fills the form from
        // the listing shared by `HouseDesActivity`, not from the draft.
        if (getIntent().getIntExtra("isUpdate", 0) == 1) {
            if (HouseDesActivity.getHouseInfo != null) {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(getResources().getString(R.string.submit));
                house_des.setText(HouseDesActivity.getHouseInfo.getDesc());
                for (int i = 0;
                     i < HouseDesActivity.getHouseInfo.getImgs()
                             .size(); i++) {
                    // The path is passed as null, so these entries count as already uploaded and
                    // `updateAllImg` skips them.
                    arrs.add(new ImageBean(null, HouseDesActivity.getHouseInfo
                            .getImgs()
                            .get(i), true));
                }
                adapter.notifyDataSetChanged();
                videoUrl = HouseDesActivity.getHouseInfo.getVideo();
            }
        } else {
            if (!TextUtils.isEmpty(houseDesBean.getDesc())) {
                house_des.setText(houseDesBean.getDesc());
                for (String key : houseDesBean.getImgs()
                        .keySet()) {
                    arrs.add(new ImageBean(null, houseDesBean.getImgs()
                            .get(key), true));
                }
                adapter.notifyDataSetChanged();
                videoUrl = houseDesBean.getVideo();
            }
        }

        // Builds the thumbnail synchronously with `getNetVideoBitmap`. If that returns null, the
        // tile simply gets no bitmap.
        if (!TextUtils.isEmpty(videoUrl)) {
            Bitmap bitmap = getNetVideoBitmap(videoUrl);
            addVideo.setImageBitmap(bitmap);
            videoPlay.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            // Copies the loaded URL into the bean so that `next` carries the existing video along
            // even if the user does not touch it.
            houseDesBean.video = videoUrl;
        } else {
            videoPlay.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }

    }

    /**
     * Drag-only reordering for the photo grid; swipe is disabled by passing 0 as the swipe flags.
     * Entries with neither a path nor a URL can neither be dragged nor used as a drop target.
     */
    public class ItemDragCallback extends ItemTouchHelper.Callback {
        private boolean mEdit;

        public ItemDragCallback() {
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int position = viewHolder.getLayoutPosition();
            // Returning 0 flags makes such an entry immovable, so it keeps its place in the grid.
            if (TextUtils.isEmpty(arrs.get(position).path) && TextUtils.isEmpty(arrs.get(position).url)) {
                return 0;
            }
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView,
                              @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            int toPos = viewHolder.getLayoutPosition();
            // Refuses a drop onto an entry with no path and no URL, which keeps that entry from
            // being displaced.
            if (TextUtils.isEmpty(arrs.get(toPosition).path) && TextUtils.isEmpty(arrs.get(toPosition).url)) {
                return false;
            }
            // Moves the dragged item by swapping with its neighbours one step at a time, so every
            // item in between shifts by one. For example, moving index 1 to 3 in A B C D E gives A
            // C D B E.
            if (fromPosition < toPosition) {
                // position: 拖着的itemView的位置；target: 要交换的 itemView 的 位置
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(arrs, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(arrs, i, i - 1);
                }
            }
            // Only signals a move; the full rebind happens in `clearView` once the drag ends.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onChildDrawOver(@NonNull Canvas c,
                                    @NonNull RecyclerView recyclerView,
                                    @NonNull RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if (dX != 0) {
                int unit = dY > 0 ? 1 : dY == 0 ? 0 : -1;
            }
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView,
                              @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Rebinds the whole grid 500 ms after the drop, so the views match the reordered list
            // once the settle animation is over.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            };
            handler.postDelayed(runnable, 500);
        }

    }

    @Override
    public void findView() {
        // Lets the layout shrink when the keyboard opens, and keeps the keyboard hidden when the
        // screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        recyclerView = findViewById(R.id.recyclerView);
        house_des = findViewById(R.id.house_des);

        // Attaching here binds drag handling to the same `RecyclerView` that `initData` later
        // gives its adapter.
        ItemDragCallback callback = new ItemDragCallback();
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
    }

    /**
     * Asks the server for one upload token ("num" = 1), then hands it to `updateVideo` together
     * with the picked content URI. On any failure the progress bar is hidden and the add icon is
     * restored, which lets the video tile accept taps again.
     */
    private void getTokens(Uri uri) {
        Type type = new TypeToken<ResponseBaseResult<TokenVideoBean>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("num", "1");
        new CommonRequest(this).requestByMap("/tools/getVideoToken", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                if (success) {
                    TokenVideoBean tokenVideoBean;
                    try {
                        // A response whose data is not a `TokenVideoBean`, or is null, ends in the
                        // catch block below instead of starting an upload.
                        tokenVideoBean = (TokenVideoBean) result.getData();
                        updateVideo(tokenVideoBean.getUptoken(), uri);
                    } catch (Exception e) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        llPb.setVisibility(View.GONE);
                        addVideo.setImageResource(R.mipmap.add_video);
                        e.printStackTrace();
                    }
                } else {
                    llPb.setVisibility(View.GONE);
                    addVideo.setImageResource(R.mipmap.add_video);
                }

            }
        }, type);
    }

    private void getTokens(String path) {
        Type type = new TypeToken<ResponseBaseResult<TokenVideoBean>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("num", "1");
        new CommonRequest(this).requestByMap("/tools/getVideoToken", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                if (success) {
                    TokenVideoBean tokenVideoBean;
                    try {
                        tokenVideoBean = (TokenVideoBean) result.getData();
                    } catch (Exception e) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                }

            }
        }, type);
    }

    /**
     * Hides play and delete while the upload runs and resets the bar to 0 of 100. The object key
     * is "1-" followed by the current epoch milliseconds, so each upload gets a fresh key.
     */
    private void updateVideo(String token, Uri uri) {
        videoPlay.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
        llPb.setVisibility(View.VISIBLE);
        pb.setMax(100);
        pb.setProgress(0);
        tvPb.setText("0%");
        RentingApplication.uploadManager.put(uri, null, "1-" + new Date().getTime(),
                token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            if (info.isOK()) {
                                // The URL is read from the "data" object of the response body. A
                                // missing field throws, the exception is caught, and the tile
                                // falls back to the empty-URL branch below.
                                JSONObject jsonObject = res.getJSONObject("data");
                                String url = jsonObject.getString("url");
                                // Only a successful response stores the URL. On failure, videoUrl
                                // stays as it was and the add tile is restored.
                                houseDesBean.video = url;
                                videoUrl = url;
                            } else {
                                LogUtils.i("Upload Fail");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The bar hides and the play and delete controls come back only once
                        // the upload has finished.
                        llPb.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(videoUrl)) {
                            addVideo.setImageResource(R.mipmap.add_video);
                        } else {
                            videoPlay.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                // The library reports a fraction from 0 to 1, and `intValue`
                                // truncates. For example, 0.456 becomes 45.6, which is shown as
                                // 45%.
                                int progress = new Double(percent * 100).intValue();
                                LogUtils.e("进度" + progress);
                                pb.setProgress(progress);
                                tvPb.setText(progress + "%");
                            }
                        }, null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 10607 carry a list of file paths under "data"; each file is
        // compressed on a worker thread and appended to the grid, just like a photo pick.
        if (resultCode == RESULT_OK && requestCode == 10607) {
            final ArrayList<String> paths = data.getStringArrayListExtra("data");
            final ProgressDialog mpDialog = new ProgressDialog(this);
            mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mpDialog.setCancelable(true);
            mpDialog.setTitle(getString(R.string.a78));
            mpDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Compression runs off the UI thread because it reads and writes files. Only
                    // the list update and the dialog dismissal go back to the UI thread.
                    compressFiles.clear();
                    for (int i = 0; i < paths.size(); i++) {
                        File file = new File(paths.get(i));
                        String path = FileUtils.getCompressFilePath(HouseDesPicActivity.this)
                                + "/" + file.getName();
                        compressFiles.add(path);
                        ImageUtils.compressBmp(HouseDesPicActivity.this, file, path, 2 * 1024);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mpDialog.dismiss();
                            for (int i = 0; i < compressFiles.size(); i++) {
                                // New entries go to the end of `arrs`, after the first entry and
                                // any existing photos.
                                arrs.add(arrs.size(), new ImageBean(compressFiles.get(i), null, false));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        } else if (requestCode == VideoTrim && resultCode == RESULT_OK) {
            // A trimmed video only shows its preview and the progress bar here; the path goes to
            // the `getTokens(String)` overload.
            String videoPath = data.getStringExtra("videoPath");
            if (!TextUtils.isEmpty(videoPath)) {
                Glide.with(this)
                        .load(VideoUtil.getVideoContentUri(this, videoPath))
                        .error(R.mipmap.loading)
                        .placeholder(R.mipmap.loading)
                        .into(addVideo);
                llPb.setVisibility(View.VISIBLE);
                getTokens(videoPath);
            } else {
                videoPlay.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts entries that still need uploading (path set, URL empty). For example, the first entry
     * plus 2 loaded and 3 new photos gives 3. If any exist, `ImageUpload` uploads them under a
     * progress dialog and passes the resulting list to `next`. If none exist, `arrs` goes straight
     * to `next`. A failed upload only closes the dialog, so the user stays on this screen.
     */
    private void updateAllImg(Boolean isUpdate) {
        imageTotal = 0;
        for (ImageBean bean : arrs) {
            if (!TextUtils.isEmpty(bean.path) && TextUtils.isEmpty(bean.url)) {
                imageTotal++;
            }
        }
        if (imageTotal > 0) {
            ImageUploadDialog dialog = new ImageUploadDialog(this, imageTotal);
            dialog.show();
            imageUpload = new ImageUpload(this, arrs);
            imageUpload.setListener(new ImageUpload.UpdateListener() {
                @Override
                public void onListener(ArrayList<ImageBean> images) {
                    dialog.dismiss();
                    next(images, isUpdate);
                }

                @Override
                public void onProgressListener(int progress) {
                    dialog.setProgress(progress);
                }

                @Override
                public void failure() {
                    dialog.dismiss();
                }
            });
        } else {
            next(arrs, isUpdate);
        }
    }


    /**
     * The right-hand title text acts as submit in update mode and calls `updateAllImg(true)`; the
     * next button calls it with false. Both refuse while a video upload is showing progress.
     */
    @OnClick({R.id.add_video, R.id.next_btn, R.id.delete, R.id.switch_language})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_video:
                if (TextUtils.isEmpty(videoUrl)) {
                    // A visible bar means an upload is running, so a second pick is ignored until
                    // it finishes or fails.
                    if (llPb.getVisibility() != View.VISIBLE) {
                        isAddVideo = true;
                        mPermissionHelper.requestPermissions();
                    }
                } else {
                    Intent intent = new Intent(this, PLVideoViewActivity.class);
                    intent.putExtra("path", videoUrl);
                    startActivity(intent);
                }
                break;
            case R.id.delete:
                // Clears both the field and the bean, so a later `next` sends an empty video
                // value.
                videoUrl = "";
                houseDesBean.video = "";
                videoPlay.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                addVideo.setImageResource(R.mipmap.add_video);
                break;
            case R.id.switch_language:
                if (!check()) {
                    return;
                }
                if (llPb.getVisibility() == View.VISIBLE) {
                    showToast(getResources().getString(R.string.publishing_video));
                    return;
                }
                updateAllImg(true);
                break;
            case R.id.next_btn:
                if (!check()) {
                    return;
                }
                if (llPb.getVisibility() == View.VISIBLE) {
                    showToast(getResources().getString(R.string.publishing_video));
                    return;
                }
                updateAllImg(false);
                break;
            default:
                break;
        }
    }

    /**
     * Requires a non-empty description and between 4 and 17 entries. The first entry counts
     * towards these limits, so the allowed range is 3 to 16 photos.
     */
    private boolean check() {
        if (Constants.isEmpty(house_des.getText()
                .toString())) {
            showToast(getString(R.string.n52));
            return false;
        }
        if (arrs.size() < 4) {
            showToast(getString(R.string.n49));
            return false;
        }
        if (arrs.size() > 17) {
            showToast(getString(R.string.n49));
            return false;
        }
        return true;
    }

    /**
     * Only entries with a URL are put into the map, and each key uses the entry's index in
     * `images`. For example, with [first entry, a, b], where the first has no URL, the keys are
     * "imgs[1]" and "imgs[2]". When `isSub` is true the bean is committed through
     * `PublishHouseControl`. Otherwise it is saved as a draft and `RoomAmenitiesActivity` opens,
     * receiving the same "isUpdate" flag.
     */
    public void next(ArrayList<ImageBean> images, Boolean isSub) {
        LinkedHashMap<String, String> imgs = new LinkedHashMap<>();
        for (int i = 0; i < images.size(); i++) {
            if (!TextUtils.isEmpty(images.get(i).url)) {
                imgs.put("imgs[" + i + "]", images.get(i).url);
            }
        }
        houseDesBean.desc = house_des.getText()
                .toString();
        houseDesBean.imgs = imgs;
        if (isSub) {
            LogUtils.e("TAG", houseDesBean.toString());
            new PublishHouseControl().commit(this, houseDesBean);
        } else {
            SpUtils.putHouseDesBean(this, houseDesBean);
            Intent intent = new Intent(this, RoomAmenitiesActivity.class);
            intent.putExtra("isUpdate", getIntent().getIntExtra("isUpdate", 0));
            startActivity(intent);
        }
    }

    /**
     * Reads a frame from the given URL or path on the calling thread. Only
     * `IllegalArgumentException` from `setDataSource` is caught, in which case the result is null.
     * The retriever is released in every case.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // release() declares IOException on newer SDKs.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public String[] getPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };
    }

    /**
     * The branch depends on the flag set by whichever tap started the request, so a video pick and
     * a photo pick never share one callback.
     */
    @Override
    public void requestPermissionsSuccess() {
        if (isAddVideo) {
            EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                    .setFileProviderAuthority("velrolor.dream.FileProvider")
                    .setPuzzleMenu(false)
                    .setCleanMenu(false)
                    .filter("video")
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                            // Only the first selected item is used, because the listing holds a
                            // single video.
                            Photo photo = photos.get(0);
                            Glide.with(HouseDesPicActivity.this)
                                    .load(photo.uri)
                                    .error(R.mipmap.loading)
                                    .placeholder(R.mipmap.loading)
                                    .into(addVideo);
                            llPb.setVisibility(View.VISIBLE);
                            getTokens(photo.uri);
                        }

                        @Override
                        public void onCancel() {
                            videoPlay.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                        }
                    });
        } else {
            EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                    .setFileProviderAuthority("velrolor.dream.FileProvider")
                    .setCount(17 - arrs.size())
                    .setPuzzleMenu(false)
                    .setCleanMenu(false)
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(final ArrayList<Photo> photos, boolean isOriginal) {
                            final ProgressDialog mpDialog = new ProgressDialog(HouseDesPicActivity.this);
                            mpDialog.setTitle(getString(R.string.a78));
                            mpDialog.setCancelable(false);
                            mpDialog.show();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Same compress-then-append sequence as the 10607 result. The
                                    // dialog is not cancellable here, so it stays up until the
                                    // worker posts back.
                                    compressFiles.clear();
                                    for (Photo photo : photos) {
                                        File file = new File(photo.path);
                                        String path = FileUtils
                                                .getCompressFilePath(HouseDesPicActivity.this) + "/" +
                                                file.getName();
                                        compressFiles.add(path);
                                        ImageUtils.compressBmp(HouseDesPicActivity.this, file, path,
                                                2 * 1024);
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mpDialog.dismiss();
                                            for (int i = 0; i < compressFiles.size(); i++) {
                                                arrs.add(arrs.size(), new ImageBean(compressFiles.get(i), null, false));
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    @Override
    public void requestPermissionsFail() {
        // 授权失败
        Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) { // 接收权限
        // Results under the helper's request code are consumed by `PermissionHelper`, which then
        // calls the success or fail callback above; anything else goes to the default handling.
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            // 已由 PermissionHelper 处理
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the app-specific external Pictures and Movies directories through `FileCache`
        // when the screen is destroyed.
        FileCache.deleteFile(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        FileCache.deleteFile(getExternalFilesDir(Environment.DIRECTORY_MOVIES));
    }
}
