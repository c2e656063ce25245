/*
 * Lets the user compose a post from up to 15 photos, a title, a location, content text, one
 * optional video and one or two tags, and either save it as a draft or publish it. mSubjectDesBean
 * is the shared model that every path reads and writes, and coverIndex marks which of its images
 * is the cover. Adding photos or a video follows one chain: a click sets isAddVideo and requests
 * permissions, requestPermissionsSuccess opens the photo picker or the video album, and
 * onActivityResult either merges the picked paths or starts getTokens, which leads to updateVideo
 * and stores the uploaded URL in the bean. Tags are fetched by getTagList and drawn by
 * initAutoLineFeedLayout. draft and release check the input the same way, strip the add tile and
 * hand the bean to SubjectControl.publish.
 */
package com.torrarel.activity.subject;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.bean.LifestyleTag;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SubjectDesBean;
import com.torrarel.bean.TokenVideoBean;
import com.torrarel.control.SubjectControl;
import com.torrarel.dialog.PDialog;
import com.torrarel.dialog.RemarkDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.permission.PermissionHelper;
import com.torrarel.permission.PermissionInterface;
import com.torrarel.utils.CommonUtil;
import com.torrarel.utils.DensityUtil;
import com.torrarel.utils.FileCache;
import com.torrarel.utils.KeyboardUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.NoMoreClickListener;
import com.torrarel.view.AutoLineFeedLayout;
import com.torrarel.view.GridItemDecoration;
import com.wq.photo.widget.PickConfig;
import com.yhx.video.activity.PLVideoViewActivity;
import com.yhx.video.activity.VideoAlbumActivity;
import com.yhx.video.utils.ExtractVideoInfoUtil;
import com.yhx.video.utils.VideoUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import org.json.JSONObject;

public class PublishSubjectActivity extends BaseActivity implements PermissionInterface, View.OnLayoutChangeListener{
    /**
     * Request code for the video album started in requestPermissionsSuccess; onActivityResult
     * matches it before reading the "videoPath" extra.
     */
    private final int VideoTrim = 101;
    @BindView(R.id.video_play)
    ImageView videoPlay;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.pb)
    ZzHorizontalProgressBar pb;
    @BindView(R.id.ll_pb)
    LinearLayout llPb;
    @BindView(R.id.tv_pb)
    TextView tvPb;
    private RecyclerView picRv;
    private ImageView handleVg;
    private EditText titleEt;
    private EditText locEt;
    private EditText contentEt;
    private Button publishBtn;
    /**
     * The post being edited. While isAdd is true, its imgs list ends with one extra entry equal to
     * String.valueOf(R.mipmap.add_pic), which the grid draws as the add tile, so every photo count
     * in this class has to allow for that entry.
     */
    private SubjectDesBean mSubjectDesBean;
    private BaseRecyclerAdapter baseRecyclerAdapter;
    /**
     * True while imgs ends with the add-tile entry; draft and release remove the last entry only
     * when this is set, so it must change together with the list.
     */
    private boolean isAdd = true;
    /**
     * Set from the "isEdit" extra, default true. When false, no add tile is appended, close
     * buttons and the publish button are hidden, and the three text fields are disabled in
     * onResume.
     */
    private boolean isEditAble = true;
    /**
     * Index into imgs of the cover photo, passed to publish; -1 means no cover, which is set when
     * an editable list holds only the add tile.
     */
    private int coverIndex = -1;
    private SubjectControl control;
    private PDialog dialog;
    private PermissionHelper mPermissionHelper;

    @BindView(R.id.autoLineFeedLayout)
    AutoLineFeedLayout autoLineFeedLayout;

    /**
     * Every tag returned by /subject/getTagList; cleared and refilled on each successful response.
     */
    private ArrayList<LifestyleTag> lifestyleTags = new ArrayList<>();


    @BindView(R.id.add_video)
    ImageView addVideo;
    /**
     * Tags chosen by the user. The click handler stops at two, and draft and release refuse zero
     * or more than two.
     */
    private List<LifestyleTag> selectTag = new ArrayList<>();
    /**
     * Kept as a field so onDestroy can release it.
     */
    private ExtractVideoInfoUtil mExtractVideoInfoUtil;

    /**
     * Empty means no video, which makes the add_video button open the album instead of the player;
     * otherwise it holds the bean's video value or the local path of a trimmed video.
     */
    private String videoPath = "";

    /**
     * Tells requestPermissionsSuccess whether the permissions were asked for the video album
     * (true) or for the photo picker (false).
     */
    private Boolean isAddVideo = false;


    @Override
    public int getContentView() {
        return R.layout.activity_publish_subject_ll;
    }

    @Override
    public void initData() {
        // The helper reports back through requestPermissionsSuccess and requestPermissionsFail on
        // this activity.
        mPermissionHelper = new PermissionHelper(this,this);
        // Reads the entity and edit flag from the launching intent; onNewIntent repeats this when
        // the activity instance is reused.
        setPicList(getIntent());
        control = new SubjectControl();
        setTitle(getResources().getString(R.string.publish));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.save));
        rightText.setTextColor(Color.parseColor("#ff000000"));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Size changes of the root view go to onLayoutChange, which hides or shows the publish
        // button.
        findViewById(R.id.subject_des_root_vg).addOnLayoutChangeListener(this);
        // Asynchronous; the tag chips are built only when this request succeeds.
        getTagList();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setPicList(intent);
    }

    private void setPicList(Intent intent) {


        // Replaces the bean outright, so a new intent drops photos and text that were only held in
        // the previous bean.
        mSubjectDesBean = intent.getParcelableExtra("entity");
        //是否可编辑
        isEditAble = intent.getBooleanExtra("isEdit", true);
        if (mSubjectDesBean == null) {
            mSubjectDesBean = new SubjectDesBean();
        }

        //添加图片最后一项
        if (mSubjectDesBean.imgs == null) {
            mSubjectDesBean.imgs = new ArrayList();
        }
        // Example: an entity with 3 photos becomes 4 entries with isAdd true; with 15 photos, or
        // in read-only mode, no tile is added and isAdd turns false.
        if (mSubjectDesBean.imgs.size() < 15 && isEditAble) {
            isAdd = true;
            mSubjectDesBean.imgs.add(String.valueOf(R.mipmap.add_pic));
        } else {
            isAdd = false;
        }
        if (mSubjectDesBean.imgs.size() == 1 && isEditAble) {
            coverIndex = -1;
        }
        // A coverIndex left from an earlier intent is kept; only -1 is promoted to the first
        // photo.
        if (mSubjectDesBean.imgs.size() > 1 && coverIndex == -1 && isEditAble) {
            coverIndex = 0;
        }

        videoPath = mSubjectDesBean.video;
        if (!TextUtils.isEmpty(videoPath)){
            // Retrieves the frame synchronously on the calling thread; when retrieval fails the
            // helper returns null and the image is cleared.
            addVideo.setImageBitmap(getNetVideoBitmap(videoPath));
            videoPlay.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
        } else {
            videoPlay.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each field is saved under its own key; onRestoreInstanceState copies them into the bean,
        // and onResume writes non-empty values back to the fields.
        outState.putString("titleEt", titleEt.getText().toString());
        outState.putString("locEt", locEt.getText().toString());
        outState.putString("contentEt", contentEt.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this between onStart and onResume, so the restored values are in the bean
        // before onResume applies them.
        mSubjectDesBean.title = savedInstanceState.getString("titleEt");
        mSubjectDesBean.location = savedInstanceState.getString("locEt");
        mSubjectDesBean.content = savedInstanceState.getString("contentEt");
    }

    @Override
    public void findView() {
        picRv = findViewById(R.id.select_pic_rv);
        handleVg = findViewById(R.id.view_handle_iv);
        titleEt = findViewById(R.id.edit_subject_title);
        locEt = findViewById(R.id.edit_subject_loc);
        contentEt = findViewById(R.id.edit_subject_content);
        publishBtn = findViewById(R.id.publish_subject_btn);

        // Adds the loc_ icon to the location field through CommonUtil.
        CommonUtil.setDrawable(this, locEt ,R.mipmap.loc_);
        // Four columns, matching the width / 4 tile size computed in initAdapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        picRv.setLayoutManager(gridLayoutManager);
        //添加间隔线，暂未使用
        GridItemDecoration dividerItemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.bv_divider)
                .setVerticalSpan(R.dimen.bv_divider)
                .setColor(Color.parseColor("#00000000"))
                .build();
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();

            }
        });

        // rightText, labelled save in initData, leads to draft rather than release.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                draft();
            }
        });
        if (mSubjectDesBean != null) {
            titleEt.setText(CommonUtil.checkNull(mSubjectDesBean.title));
            locEt.setText(CommonUtil.checkNull(mSubjectDesBean.location));
            contentEt.setText(CommonUtil.checkNull(mSubjectDesBean.content));
            //添加图片最后一项
            if (isEditAble) {
                // Adds a tile only when none is at the end, so this does not duplicate the one
                // setPicList already appended; isAdd is not changed here.
                if (mSubjectDesBean.imgs.size() == 0) {
                    mSubjectDesBean.imgs.add(String.valueOf(R.mipmap.add_pic));
                } else if (mSubjectDesBean.imgs.size() < 15 && !mSubjectDesBean.imgs.get(mSubjectDesBean.imgs.size() - 1).equals(String.valueOf(R.mipmap.add_pic))) {
                    mSubjectDesBean.imgs.add(String.valueOf(R.mipmap.add_pic));
                }
            }
        }
    }

    /**草稿
     * 保存到草稿
     */
    private void draft(){
        // The field text is copied into the bean before any check, so a rejected attempt still
        // leaves the bean holding the current text.
        mSubjectDesBean.title = titleEt.getText().toString();
        mSubjectDesBean.location = locEt.getText().toString();
        mSubjectDesBean.content = contentEt.getText().toString();
        // Checks run in this order: an upload in progress (progress bar visible), no photo, empty
        // title, then the tag count. A size of 1 counts as no photo because in an editable list
        // that single entry is the add tile.
        if (llPb.getVisibility() == View.VISIBLE){
            Toast.makeText(this, getResources().getString(R.string.publishing_video), Toast.LENGTH_LONG).show();
        } else if (mSubjectDesBean.imgs == null || mSubjectDesBean.imgs.isEmpty() || mSubjectDesBean.imgs.size() == 1) {
            Toast.makeText(this, getResources().getString(R.string.lifestyle_no_photo), Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mSubjectDesBean.title)) {
            Toast.makeText(this, getResources().getString(R.string.lifestyle_no_title), Toast.LENGTH_LONG).show();
        } else {
            if (selectTag.size() > 0) {
                // Repeats the two-tag limit already kept by the chip click handler, and returns
                // without touching imgs.
                if ( selectTag.size() > 2) {
                    String tagMaxNumber = getResources().getString(R.string.tag_max_number);
                    new RemarkDialog(this, tagMaxNumber).show();
                    return;
                }
                List<String> tagList = new ArrayList<>();
                for (LifestyleTag tag : selectTag) {
                    tagList.add(tag.getId());
                }
                mSubjectDesBean.setTag(tagList);
                //删除多余的添加图片按钮
                if (isAdd) {
                    // Drops the tile so publish gets only photo paths; coverIndex still fits
                    // because the tile is always last.
                    mSubjectDesBean.imgs.remove(mSubjectDesBean.imgs.size() - 1);
                }

                //提交发布
                control.publish(this, mSubjectDesBean, coverIndex,true, new SubjectControl.OnSubjectListener() {
                    @Override
                    public void onfinish(boolean isSuccess) {
                        // After a draft the tile is put back whether or not the call succeeded,
                        // but the adapter is refreshed only on failure.
                        if (isAdd) {
                            mSubjectDesBean.imgs.add(String.valueOf(R.mipmap.add_pic));
                        }
                        //若失败不影响图片展示
                        if (!isSuccess) {
                            if (isAdd) {
                                if (baseRecyclerAdapter != null)
                                    baseRecyclerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            } else {
                String tagSelect = getResources().getString(R.string.tag_select);
                RemarkDialog remarkDialog = new RemarkDialog(this, tagSelect);
                remarkDialog.show();
            }
        }
 }


    /**
     * 发布
     */
    private void release() {
        // Same input capture and validation order as draft.
        mSubjectDesBean.title = titleEt.getText().toString();
        mSubjectDesBean.location = locEt.getText().toString();
        mSubjectDesBean.content = contentEt.getText().toString();
        if (llPb.getVisibility() == View.VISIBLE){
            Toast.makeText(this, getResources().getString(R.string.publishing_video), Toast.LENGTH_LONG).show();
        } else if (mSubjectDesBean.imgs == null || mSubjectDesBean.imgs.isEmpty() || mSubjectDesBean.imgs.size() == 1) {
            Toast.makeText(this, getResources().getString(R.string.lifestyle_no_photo), Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mSubjectDesBean.title)) {
            Toast.makeText(this, getResources().getString(R.string.lifestyle_no_title), Toast.LENGTH_LONG).show();
        } else {
            if (selectTag.size() > 0) {
                if ( selectTag.size() > 2) {
                    String tagMaxNumber = getResources().getString(R.string.tag_max_number);
                    new RemarkDialog(this, tagMaxNumber).show();
                    return;
                }
                List<String> tagList = new ArrayList<>();
                for (LifestyleTag tag : selectTag) {
                    tagList.add(tag.getId());
                }
                mSubjectDesBean.setTag(tagList);
                //删除多余的添加图片按钮
                if (isAdd) {
                    mSubjectDesBean.imgs.remove(mSubjectDesBean.imgs.size() - 1);
                }

                //提交发布
                control.publish(this, mSubjectDesBean, coverIndex,false, new SubjectControl.OnSubjectListener() {
                    @Override
                    public void onfinish(boolean isSuccess) {
                        //若失败不影响图片展示
                        if (!isSuccess) {
                            if (isAdd) {
                                mSubjectDesBean.imgs.add(String.valueOf(R.mipmap.add_pic));
                                if (baseRecyclerAdapter != null)
                                    baseRecyclerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            } else {
                String tagSelect = getResources().getString(R.string.tag_select);
                RemarkDialog remarkDialog = new RemarkDialog(this, tagSelect);
                remarkDialog.show();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the adapter on every resume binds it to the current imgs list, so photos
        // merged in onActivityResult appear once the picker closes.
        initAdapter();
        publishBtn.setVisibility(isEditAble ? View.VISIBLE : View.GONE);
        titleEt.setEnabled(isEditAble);
        locEt.setEnabled(isEditAble);
        contentEt.setEnabled(isEditAble);
        // Only non-empty bean values are written back, so an empty bean never clears text already
        // in a field.
        if (mSubjectDesBean.title != null && !mSubjectDesBean.title.equals("")) {
            titleEt.setText(CommonUtil.checkNull(mSubjectDesBean.title));
        }
        if (mSubjectDesBean.location != null && !mSubjectDesBean.location.equals("")) {
            locEt.setText(CommonUtil.checkNull(mSubjectDesBean.location));
        }
        if (mSubjectDesBean.content != null && !mSubjectDesBean.content.equals("")) {
            contentEt.setText(CommonUtil.checkNull(mSubjectDesBean.content));
        }
    }

    @OnClick({R.id.add_video, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_video:
                // With no video, permissions are requested with isAddVideo true, leading to the
                // album; otherwise the existing path or URL is played in PLVideoViewActivity.
                if (TextUtils.isEmpty(videoPath)) {
                    isAddVideo = true;
                    mPermissionHelper.requestPermissions();
                } else {
                    Intent intent = new Intent(this, PLVideoViewActivity.class);
                    intent.putExtra("path", videoPath);
                    startActivity(intent);
                }
                break;
            case R.id.delete:
                // Clearing videoPath resets the preview, and the uploaded URL is cleared from
                // mSubjectDesBean.video as well.
                videoPath = "";
                mSubjectDesBean.video = "";
                videoPlay.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                addVideo.setImageResource(R.mipmap.add_video);
                break;
        }
    }

    private void initAdapter() {
        // Tile side is (screen width − 42dp) / 4; for example a 1080 px screen at density 3 gives
        // 42dp = 126 px and (1080 − 126) / 4 = 238 px.
        int screenWidth = DensityUtil.getScreenWidth(this);
        int margins = DensityUtil.dip2px(getBaseContext(),42);
        int column = screenWidth - margins;
        int width = column / 4;
        // The delegate returns the live imgs list, so any change to it shows after
        // notifyDataSetChanged.
        baseRecyclerAdapter = new BaseRecyclerAdapter(this, new BaseRecyclerAdapter.Delegate() {
            @Override
            public List getData() {
                return mSubjectDesBean.imgs;
            }

            @Override
            public void bindView(final RecyclerViewHolder holder, final int position, Object item) {
                holder.itemView.setTag(position);
                final TextView cover = holder.getTextView(R.id.select_pic_cover);
                ImageView pic = (ImageView) holder.getView(R.id.select_pic_img);
                final ImageView close = (ImageView) holder.getView(R.id.select_pic_close);
                close.setVisibility(isEditAble ? View.VISIBLE : View.GONE);
                ViewGroup.LayoutParams layoutParams = pic.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                pic.setLayoutParams(layoutParams);
                // The last position while isAdd holds is the add tile. It has no close button, and
                // its click saves the field text into the bean, so onResume can put it back,
                // before asking permissions for the photo picker.
                if (position == mSubjectDesBean.imgs.size() - 1 && isAdd) {
                    close.setVisibility(View.GONE);
                    pic.setImageResource(R.mipmap.add_video);
                    pic.setOnClickListener(new NoMoreClickListener() {
                        @Override
                        protected void OnMoreClick(View v) {
                            mSubjectDesBean.title = titleEt.getText().toString();
                            mSubjectDesBean.location = locEt.getText().toString();
                            mSubjectDesBean.content = contentEt.getText().toString();
                            isAddVideo = false;
                            mPermissionHelper.requestPermissions();
                        }

                        @Override
                        protected void OnMoreErrorClick() {

                        }
                    });
                } else {
                    // Every other entry is a path or URL string that Glide loads, using the
                    // loading image as both placeholder and error image.
                    Glide.with(PublishSubjectActivity.this)
                            .load(mSubjectDesBean.imgs.get(position))
                            .error(R.mipmap.loading)
                            .placeholder(R.mipmap.loading)
                            .into(pic);
                }
                if (coverIndex == position) {
                    cover.setVisibility(View.VISIBLE);
                } else {
                    cover.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured at bind time; it stays correct because every list
                        // change in this class is followed by notifyDataSetChanged, which rebinds
                        // all cells.
                        coverIndex = position;
                        baseRecyclerAdapter.notifyDataSetChanged();
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the removed photo was the cover, the first photo takes over; a cover
                        // after the removed one is shifted back by one.
                        if (coverIndex == position) {
                            coverIndex = 0;
                        } else if (position < coverIndex) {
                            coverIndex--;
                        }
                        // After removal the list is normalised as in setPicList, but the tile is
                        // appended only if absent. Example: A, B, C plus tile with cover 2;
                        // closing B at position 1 moves the cover to 1, leaving A, C, tile.
                        mSubjectDesBean.imgs.remove(position);
                        if (mSubjectDesBean.imgs.size() < 15 && isEditAble) {
                            isAdd = true;
                            if (!mSubjectDesBean.imgs.contains(String.valueOf(R.mipmap.add_pic))) {
                                mSubjectDesBean.imgs.add(String.valueOf(R.mipmap.add_pic));
                            }
                        } else {
                            isAdd = false;
                        }
                        // Only the tile is left, so there is no cover.
                        if (mSubjectDesBean.imgs.size() == 1 && isEditAble) {
                            coverIndex = -1;
                        }
                        if (mSubjectDesBean.imgs.size() > 1 && coverIndex == -1 && isEditAble) {
                            coverIndex = 0;
                        }
                        baseRecyclerAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getView(ViewGroup parent, int viewType) {
                return R.layout.select_pic_item;
            }
        });
        picRv.setAdapter(baseRecyclerAdapter);
        picRv.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化自动换行布局
     */
    private void initAutoLineFeedLayout(){
        LayoutInflater inflater = LayoutInflater.from((this));
        // Chips are rebuilt from scratch from lifestyleTags on every call.
        autoLineFeedLayout.removeAllViews();
        if (lifestyleTags.size() > 0) {
            for (final LifestyleTag tag : lifestyleTags) {
                final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.item_lifestyle_tag, null);
                final TextView textView = linearLayout.findViewById(R.id.name);
                if (mSubjectDesBean != null && mSubjectDesBean.getTag() != null) {
                    linearLayout.setSelected(false);
                    for (String tagStr :mSubjectDesBean.getTag()) {
                        // A chip is preselected when its id is in the bean's tag list, and that
                        // tag is added to selectTag so the limits see it.
                        if (tagStr.equals(tag.getId())) {
                            selectTag.add(tag);
                            textView.setBackgroundResource(R.drawable.subject_handle_bg);//设置背景色
                            textView.setTextColor(getResources().getColor(R.color.colorAccent));//设置字体颜色
                            linearLayout.setSelected(true);
                            break;
                        }
                    }
                } else {
                    linearLayout.setSelected(false);
                }
                textView.setText(tag.getName());
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping toggles a chip; selecting a third chip only shows the
                        // tag_max_number dialog and changes nothing.
                        if (view.isSelected()) {
                            view.setSelected(false);
                            textView.setBackgroundResource(R.drawable.subject_handle_bg_gray);//设置背景色
                            textView.setTextColor(getResources().getColor(R.color.grey));//设置字体颜色
                            // Removes the same LifestyleTag instance that was added, since both
                            // come from this loop's tag.
                            selectTag.remove(tag);
                        } else {
                            if (selectTag.size() >= 2) {
                                String tagMaxNumber = getResources().getString(R.string.tag_max_number);
                                new RemarkDialog(PublishSubjectActivity.this, tagMaxNumber).show();
                            } else {
                                view.setSelected(true);
                                textView.setBackgroundResource(R.drawable.subject_handle_bg);//设置背景色
                                textView.setTextColor(getResources().getColor(R.color.colorAccent));//设置字体颜色
                                selectTag.add(tag);
                            }
                        }
                    }
                });
                autoLineFeedLayout.addView(linearLayout);
            }
        }
    }

    private void getTagList() {
        // The TypeToken carries the full generic type, which the cast of result.getData() to
        // ArrayList<LifestyleTag> depends on.
        Type type = new TypeToken<ResponseBaseResult<ArrayList<LifestyleTag>>>() {}.getType();
        CommonRequest commonRequest = new CommonRequest(this);
        // No parameters are sent. On failure nothing is drawn, selectTag stays empty, and both
        // draft and release stop at the tag_select dialog.
        commonRequest.requestByMap("/subject/getTagList", null, new CommonRequest.RequestCallListener() {

            @Override
            public void response(boolean isSuccess, ResponseBaseResult result) {
                if (isSuccess) {
                    lifestyleTags.clear();
                    lifestyleTags.addAll((ArrayList<LifestyleTag>)result.getData());
                    initAutoLineFeedLayout();
                }
            }

        }, type);

    }

    private void getTokens() {
        Type type = new TypeToken<ResponseBaseResult<TokenVideoBean>>() {}.getType();
        HashMap<String, String> value = new HashMap<>();
        // Asks the server for a single upload token.
        value.put("num", "1");
        CommonRequest commonRequest = new CommonRequest(this);
        commonRequest.requestByMap("/tools/getVideoToken", value, new CommonRequest.RequestCallListener() {

            @Override
            public void response(boolean isSuccess, ResponseBaseResult result) {
                if (isSuccess) {
                    try {
                        // A missing or wrong-typed token payload lands in the catch, which closes
                        // the dialog and hides the progress bar shown by onActivityResult.
                        TokenVideoBean token = (TokenVideoBean)result.getData();
                        updateVideo(token.getUptoken());
                    } catch (Exception e) {
                        llPb.setVisibility(View.GONE);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                } else {
                    // On a failed token request only the bar is hidden; videoPath keeps the local
                    // file and the bean's video field is not set.
                    llPb.setVisibility(View.GONE);
                }
            }

        }, type);
    }

    private void updateVideo(String uptoken) {
        // Play and delete are hidden so the video cannot be opened or removed while it uploads.
        videoPlay.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
        File file = new File(videoPath);
        // Used only in the log, as whole megabytes by integer division; 5,500,000 bytes logs 5.
        long length = file.length();

        llPb.setVisibility(View.VISIBLE);
        pb.setMax(100);
        pb.setProgress(0);
        tvPb.setText("0%");
        LogUtils.e("大小"+length/1024/1024);
        // The storage key is "1-" followed by the current epoch milliseconds. On success the "url"
        // inside the response's "data" object becomes the bean's video value.
        RentingApplication.uploadManager.put(new File(videoPath), "1-" + new Date().getTime(), uptoken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        try {
                            if (info.isOK()){
                                JSONObject jsonObject = response.getJSONObject("data");
                                String url = jsonObject.getString("url");
                                LogUtils.e("Upload Success : url = " + url);
                                mSubjectDesBean.video = url;
                            } else {
                                llPb.setVisibility(View.GONE);
                                LogUtils.i("Upload Fail");
                            }
                            LogUtils.i(key + ",\r\n " + info + ",\r\n " + response);
                        } catch (Exception e) {
                            LogUtils.i(e.toString());
                            e.printStackTrace();
                        }
                        // The progress bar hides in the completion handler, so it stays until the
                        // URL is stored.
                        videoPlay.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.VISIBLE);
                        llPb.setVisibility(View.GONE);
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                // percent runs from 0 to 1 and is truncated after scaling; 0.456
                                // becomes 45.6 and then 45.
                                Double aDouble = percent * 100;
                                int progress = aDouble.intValue();
                                LogUtils.e("进度"+progress);
                                pb.setProgress(progress);
                                tvPb.setText(progress+"%");
                            }
                        }, null));
    }

    /**
     * Static helper that passes an empty header map to the URL form of setDataSource. Only
     * IllegalArgumentException from that step is caught, and null is returned when no frame is
     * obtained.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据url获取缩略图
            retriever.setDataSource(videoUrl, new HashMap());
            //获得第一帧图片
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PICK_REQUEST_CODE is the result code used here for the multi photo picker built in
        // requestPermissionsSuccess.
        if (resultCode == RESULT_OK && requestCode == PickConfig.PICK_REQUEST_CODE) {
            // Assumes the tile is the last entry and removes it before merging. Example: 13 photos
            // plus tile gave the picker a limit of 1, so one path is added, leaving 14 photos, and
            // the tile returns.
            ArrayList<String> pathList = data.getStringArrayListExtra("data");
            mSubjectDesBean.imgs.remove(mSubjectDesBean.imgs.size() - 1);
            LogUtils.e("paths"+pathList.size());
            for (int i = 0; i < pathList.size(); i++) {
                // Caps the list at 15 entries even if the picker returns more paths than it was
                // allowed.
                if (mSubjectDesBean.imgs.size() < 15) {
                    mSubjectDesBean.imgs.add(pathList.get(i));
                }
            }
            if (mSubjectDesBean.imgs.size() < 15 && isEditAble) {
                isAdd = true;
                mSubjectDesBean.imgs.add(String.valueOf(R.mipmap.add_pic));
            } else {
                isAdd = false;
            }
            if (mSubjectDesBean.imgs.size() == 1 && isEditAble) {
                coverIndex = -1;
            }
            if (mSubjectDesBean.imgs.size() > 1 && coverIndex == -1 && isEditAble) {
                coverIndex = 0;
            }
        } else if (requestCode == VideoTrim && resultCode == RESULT_OK) {
            // Shows a frame extracted from the trimmed file as the preview, shows the progress
            // bar, then fetches a token that starts the upload.
            videoPath = data.getStringExtra("videoPath");
            if (!TextUtils.isEmpty(videoPath)) {
                mExtractVideoInfoUtil = new ExtractVideoInfoUtil(videoPath);
                Bitmap bitmap = mExtractVideoInfoUtil.extractFrame();
                addVideo.setImageBitmap(bitmap);

                llPb.setVisibility(View.VISIBLE);
                getTokens();
            } else {
                // An empty path hides play and delete but leaves the add_video image as it was.
                videoPlay.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > 200) {
            // The button is hidden when the root's bottom moves up by more than 200 pixels, and
            // shown again on any growth; zero values, as on the first layout, are ignored.
            // INVISIBLE keeps the button's space in the layout.
            publishBtn.setVisibility(View.INVISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > 0) {
            publishBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getPermissionsRequestCode() {
        // Request code the PermissionHelper uses to recognise its own result in
        // onRequestPermissionsResult.
        return 999;
    }

    @Override
    public String[] getPermissions() {
        // The same three permissions are asked for both the photo picker and the video album.
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
    }

    @Override
    public void requestPermissionsSuccess() {
        // The picker limit is 15 − imgs.size(), and that size includes the tile; 3 photos plus
        // tile gives 11, and after the merge the list is 14 photos plus tile.
        if (isAddVideo)
            startActivityForResult(new Intent(this, VideoAlbumActivity.class), VideoTrim);
        else
            new PickConfig.Builder(PublishSubjectActivity.this)
                    .maxPickSize(15- mSubjectDesBean.imgs.size())
                    .isneedcamera(true)//是否需要在界面中显示相机入口(类似微信)
                    .spanCount(4)//列表的列数，RecyclerView  网格布局的列数 GridLayoutManager
                    .actionBarcolor(Color.parseColor("#20B6B6"))
                    .statusBarcolor(Color.parseColor("#20B6B6"))
                    .isneedcrop(false)//是否需要裁剪
                    .pickMode(PickConfig.MODE_MULTIP_PICK)
                    .build();
    }

    @Override
    public void requestPermissionsFail() {
        Toast.makeText(this,"权限被拒绝",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the helper recognises its request code it handles the result and returns true; any
        // other code goes to the superclass.
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限请求结果，并已经处理了该回调
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExtractVideoInfoUtil != null) {
            // Frees the extractor created for the last trimmed video, then deletes the small_video
            // directory under the trimmed-video folder.
            mExtractVideoInfoUtil.release();
        }
        FileCache.deleteFile(new File(VideoUtil.getTrimmedVideoDir(this, "small_video")));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, hides the keyboard when the focused view is an EditText and the
        // touch falls outside it; super is called either way, so the touch is still delivered.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if(isShouldHideInput(v,ev)){
                KeyboardUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v,MotionEvent ev){
        if(v!=null&&(v instanceof EditText)){
            int[] l={0,0};
            // Window coordinates are compared with the event's X and Y, which are in the same
            // window space for a touch dispatched to the activity. The comparisons are strict, so
            // a touch on the exact edge counts as outside.
            v.getLocationInWindow(l);
            int left=l[0],
                    top=l[1],
                    bottom=top+v.getHeight(),
                    right=left+v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }
}
