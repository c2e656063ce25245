/*
 * Runs the screen for composing or editing a post made of a video slot, a grid of images, a title,
 * a description with inline "#" tags and an optional location. arrs drives the grid: index 0 holds
 * the video or its chosen cover frame, images sit in the middle, and the last bean is an empty add
 * slot that new images are always inserted in front of. While the user types in the description,
 * the text watcher tracks a tag being typed, queries matching tags through getTag, and rebuilds
 * the text so that every "#tag " run is drawn as a colored span. Publishing, or saving a draft
 * from the back dialog, goes through updateAllImg, which uploads local images first and then calls
 * lifestyleCreate or updateLifestyleNew. Both of those build their body in
 * getPublishLifestyleRequest from the shared fields arrs, videoPath, tags and the tag-input state.
 */
package com.torrarel.activity.subject;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.LifestyleTagListAdapter;
import com.torrarel.adapter.SelectVideoPhotoAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.ImageBean;
import com.torrarel.bean.LifestyleEntity;
import com.torrarel.bean.LifestyleTag;
import com.torrarel.bean.request.PublishLifestyleRequest;
import com.torrarel.dialog.ImageUploadDialog;
import com.torrarel.dialog.InputAddressPopWindow;
import com.torrarel.dialog.SaveRemarkDialog;
import com.torrarel.dialog.SeeDeleteWindow;
import com.torrarel.permission.PermissionHelper;
import com.torrarel.permission.PermissionInterface;
import com.torrarel.sp.HttpConstants;
import com.torrarel.utils.DealStrSub;
import com.torrarel.utils.FileCache;
import com.torrarel.utils.FileUtils;
import com.torrarel.utils.GlideEngine;
import com.torrarel.utils.ImageUpload;
import com.torrarel.utils.ImageUtils;
import com.torrarel.utils.KeyboardUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.LifestyleServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.torrarel.view.GridItemDecoration;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.yhx.video.activity.PLVideoViewActivity;
import com.yhx.video.utils.VideoUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Implements PermissionInterface so that PermissionHelper can read the permission list and request
 * code from this activity and call back into requestPermissionsSuccess or requestPermissionsFail.
 */
public class PublishLifestyleActivity extends BaseActivity implements PermissionInterface {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.describle)
    EditText describle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.total)
    TextView total;
    /**
     * Created in initData. The grid's picker buttons call requestPermissions on it, and a grant
     * leads to requestPermissionsSuccess.
     */
    private PermissionHelper mPermissionHelper;
    /**
     * A spinner dialog shown while picked images are being compressed on a background thread.
     */
    private ProgressDialog mpDialog;


    /**
     * Request code for a trim result; onActivityResult stores the returned "videoPath" in
     * videoPath and in slot 0.
     */
    private final int VideoTrim = 101;
    /**
     * Request code used when opening SelectVideoPhotoActivity. Its result puts the chosen frame's
     * path into slot 0 and its position into video_cut_start_frame.
     */
    private final int VideoPhoto = 102;
    /**
     * Non-null only when an existing post is passed in as the "LifestyleEntity" extra. It decides
     * between update and create, and whether back can leave without a prompt.
     */
    private LifestyleEntity entity;
    private LifestyleTagListAdapter tagListAdapter;
    /**
     * The live backing list of tagListAdapter; each non-empty getTag response replaces its
     * contents.
     */
    private ArrayList<LifestyleTag> lifestyleTags = new ArrayList<>();
    private List<LifestyleTag> selectTag = new ArrayList<>();
    /**
     * Tag names parsed from the description on every afterTextChanged. getPublishLifestyleRequest
     * sends them and may append a pending tag.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Output paths of a compression batch. It is cleared and filled on a worker thread and read
     * back on the UI thread after the whole batch finishes.
     */
    private ArrayList<String> compressFiles = new ArrayList<>();
    /**
     * The grid model shared with SelectVideoPhotoAdapter and ItemDragCallback. Index 0 is the
     * video or cover slot and the last element is the empty add slot.
     */
    ArrayList<ImageBean> arrs = new ArrayList<>();
    /**
     * Chooses which album requestPermissionsSuccess opens: true for a single video, false for
     * images.
     */
    private Boolean isAddVideo = false;
    private SelectVideoPhotoAdapter adapter;
    /**
     * Video reference sent as the request's video. It holds the remote video when editing, the
     * picked or trimmed path otherwise, and is emptied when the video slot is deleted.
     */
    public String videoPath = "";
    /**
     * True only when the back dialog's confirm saves a draft; getPublishLifestyleRequest turns it
     * into is_draft 1, otherwise 0.
     */
    private Boolean isSave = false;
    /**
     * Sent as video_cut_start_frame. It starts at 1, is taken from the entity when editing, and is
     * overwritten by the frame position returned from SelectVideoPhotoActivity.
     */
    public int video_cut_start_frame = 1;
    /**
     * End offset of the latest description change (start + count). afterTextChanged uses it to cut
     * an over-long tag and to put the cursor back after rebuilding the text.
     */
    private int index;
    /**
     * Optional tag passed in the "tag" extra; initData prefills the description with it.
     */
    private String tag;
    /**
     * Kept in a field while an upload batch runs, so that its listener can report progress and
     * completion.
     */
    private ImageUpload imageUpload;
    /**
     * Retrofit service used by getTag and by all the create and update calls.
     */
    private LifestyleServices services = RetrofitUtils.createApi(LifestyleServices.class, LifestyleServices.REQUEST_URL);
    @BindView(R.id.subject_des_root_vg)
    NestedScrollView scrollView;
    @BindView(R.id.separated)
    TextView separated;
    @BindView(R.id.create_tag)
    TextView createTag;
    @BindView(R.id.ll_create_tag)
    ConstraintLayout llCreateTag;
    @BindView(R.id.name)
    TextView name;
    /**
     * Window y of the description, measured after layout and again after images are added, because
     * the grid above it changes height.
     */
    private int describleH;
    /**
     * Window y of the separator. When the description gains focus, the scroll offset is describleH
     * - separatedH.
     */
    private int separatedH;
    /**
     * Publish clicks closer together than this many milliseconds to the last accepted one are
     * ignored.
     */
    private int MIN_CLICK_DELAY_TIME = 2000;
    private long lastClickTime = 0;
    /**
     * pn and ps are sent as the "page" and "count" parameters of every getTag query.
     */
    private int pn = 1;
    private int ps = 20;


    @Override
    public int getContentView() {
        return R.layout.activity_publish_lifestyle;
    }

    /**
     * Wires up the grid, its click actions, the tag suggestion list and both text watchers. The
     * callbacks use mPermissionHelper, which only exists after initData.
     */
    @Override
    public void findView() {
        // The toolbar back arrow takes the same path as the hardware back key, so unsaved content
        // gets the draft prompt.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyCodeBack();
            }
        });
        // The selected media are laid out in a four-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The divider color is fully transparent, so the decoration only adds spacing between
        // cells.
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.bv_divider3)
                .setVerticalSpan(R.dimen.bv_divider3)
                .setColor(Color.parseColor("#00000000"))
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new SelectVideoPhotoAdapter(arrs, this);
        adapter.setOnItemClickListener(new SelectVideoPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ImageBean bean, int position) {
                // Position 0 is the video slot. Deleting it empties the bean's url and path but
                // keeps the bean, so the images stay at index 1 and up.
                if (position == 0) {
                    SeeDeleteWindow inputAddressPopWindow = new SeeDeleteWindow(PublishLifestyleActivity.this, getString(R.string.lf_a36));
                    inputAddressPopWindow.setOnSureListener(new SeeDeleteWindow.OnSureListener() {
                        @Override
                        public void onDeleteClick() {
                            arrs.get(0).url = "";
                            arrs.get(0).path = "";
                            videoPath = "";
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onItemClick() {
                            // Plays the current videoPath, which is either a local file or the
                            // remote video of the post being edited.
                            Intent intent = new Intent(PublishLifestyleActivity.this, PLVideoViewActivity.class);
                            intent.putExtra("path", videoPath);
                            startActivity(intent);
                        }
                    });
                    inputAddressPopWindow.showAtLocation(getWindow().getDecorView(),
                            Gravity.BOTTOM, 0, 0);
                } else {
                    SeeDeleteWindow inputAddressPopWindow = new SeeDeleteWindow(PublishLifestyleActivity.this, getString(R.string.lf_a19));
                    inputAddressPopWindow.setOnSureListener(new SeeDeleteWindow.OnSureListener() {
                        @Override
                        public void onDeleteClick() {
                            // Removes the image bean, so later images shift down one index. The
                            // trailing add slot stays last.
                            arrs.remove(position);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onItemClick() {
                            List<ImageInfo> list = new ArrayList<>();
                            ImageInfo imageInfo = new ImageInfo();
                            // An uploaded url wins over the local path for the preview; a freshly
                            // picked image has only a path.
                            imageInfo.setOriginUrl(TextUtils.isEmpty(arrs.get(position).url) ? arrs.get(position).path : arrs.get(position).url);
                            imageInfo.setThumbnailUrl(TextUtils.isEmpty(arrs.get(position).url) ? arrs.get(position).path : arrs.get(position).url);
                            list.add(imageInfo);
                            ImagePreview.getInstance()
                                    .setIndex(0)
                                    .setContext(PublishLifestyleActivity.this)
                                    .setImageInfoList(list)                 //需要预览的图片
                                    .setShowDownButton(false)
                                    .setShowCloseButton(true)         //展示关闭按钮
                                    .setEnableDragClose(true)          //下拉退出
                                    .setEnableClickClose(false)          //点击不退出
                                    .start();
                        }
                    });
                    inputAddressPopWindow.showAtLocation(getWindow().getDecorView(),
                            Gravity.BOTTOM, 0, 0);
                }
            }

            @Override
            public void onSelectClick() {
                // The size includes slot 0 and the trailing add slot. The picker opened below is
                // limited to 13 minus the current size.
                if (arrs.size() > 13) {
                    showToast("最多上传11张图片");
                } else {
                    isAddVideo = false;
                    // isAddVideo is false here, so a grant opens the multi-image album.
                    mPermissionHelper.requestPermissions();
                }
            }

            @Override
            public void onSelectVideoClick() {
                isAddVideo = true;
                mPermissionHelper.requestPermissions();

            }

            @Override
            public void onSelectVideoPhoto() {
                // The current videoPath goes to the frame picker; its result comes back with
                // request code VideoPhoto.
                Intent intent = new Intent(PublishLifestyleActivity.this, SelectVideoPhotoActivity.class);
                intent.putExtra("videoPath", videoPath);
                startActivityForResult(intent, VideoPhoto);
            }
        });
        recyclerView.setAdapter(adapter);

        rv.setLayoutManager(new LinearLayoutManager(this));
        tagListAdapter = new LifestyleTagListAdapter(this, lifestyleTags);
        tagListAdapter.setOnItemClickListener(new LifestyleTagListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LifestyleTag tag) {
                // Replaces the partly typed tag, from inputTagStart over inputTag's length, with
                // the chosen name plus a terminating space. The values are copied to locals first
                // because hideTagList resets them. Example: "hi  #fo" with start 5 and "fo"
                // becomes "hi  #food " with the cursor at 5 + 4 + 1 = 10.
                String str = describle.getText().toString();
                int i = inputTagStart;
                String s = inputTag;
                hideTagList(true);
                // Skips the splice when the text has become shorter than the recorded tag start,
                // which would make substring throw.
                if (str.length() >= i) {
                    String substring = str.substring(0, i);
                    String tags = tag.getName() + " ";
                    String substring1 = str.substring(i + s.length());
                    describle.setText(substring + tags + substring1);
                    describle.setSelection(i + tag.getName().length() + 1);
                }
            }
        });
        rv.setAdapter(tagListAdapter);
        describle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Scrolls so the description sits near the top and stays visible above the
                // keyboard and the suggestion list.
                if (hasFocus) {
                    int y = describle.getTop();
                    scrollView.scrollTo(0, describleH - separatedH + 0);
                } else {
                    // On losing focus, for example through hideTagList(true), the page scrolls
                    // back to the top.
                    scrollView.scrollTo(0, 0);
                }
            }
        });

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // f counts the characters examined. At the first character that pushes the total past
            // the cap, the title is cut to the f - 1 characters before it. Example: 20 non-ASCII
            // characters make 40 units, and a 21st makes 42, so 20 are kept. The setText runs this
            // watcher again, and the shorter text then passes.
            @Override
            public void afterTextChanged(Editable s) {
                // Non-ASCII characters count double; the title is capped at 40 units
                String str = s.toString();
                int len = 0;
                int f = 0;
                for (int i = 0; i < str.length(); i++) {
                    f++;
                    char c = str.charAt(i);
                    if (c < 128) {
                        len++;
                    } else {
                        len += 2;
                    }
                    if (len > 40) {
                        showToast(getResources().getString(R.string.lf_a42));
                        etTitle.setText(s.toString().substring(0, f - 1));
                        etTitle.setSelection(etTitle.getText().toString().length());
                        return;
                    }
                }
            }
        });

        // onTextChanged decides from each single-character edit whether tag input starts,
        // continues or ends. afterTextChanged then rebuilds the whole text with colored tag spans.
        // Both detach this watcher while they edit the text, so their own inserts and setText
        // calls do not re-enter it. Every branch re-attaches it.
        describle.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.e("TAGG", "beforeTextChanged" + s + "start" + start + "count" + count + "after" + after);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.e("TAGG", "onTextChanged" + s + "start" + start + "before" + before + "count" + count);
                // index is the offset just past the inserted text. For a one-character insert,
                // substring(start, index) is exactly that character.
                index = start + count;
                describle.removeTextChangedListener(this);

                // A one-character deletion at the recorded tag start ends tag input.
                if (before == 1 && count == 0 && start == inputTagStart) {
                    hideTagList(false);
                    describle.addTextChangedListener(this);
                } else if (count == 1 && s.toString().substring(start, index).equals("\n")) {
                    if (isStartInputTag) {
                        describle.getText().insert(index - 1, " ");
                    }
                    hideTagList(false);
                    describle.addTextChangedListener(this);
                } else if (count == 1 && s.toString().substring(start, index).equals("#")) {
                    if (index == s.toString().length()) {
                        describle.getText().insert(index - 1, " ");
                        inputTagStart = describle.getText().toString().length();
                        isStartInputTag = true;
                    } else {
                        describle.getText().insert(index, " ");
                        describle.setSelection(describle.getSelectionStart() - 1);
                        inputTagStart = describle.getSelectionStart();
                        isStartInputTag = true;
                    }
                    // Querying with an empty keyword shows suggestions as soon as "#" is typed.
                    inputTag = "";
                    getTag(inputTag);

                    describle.addTextChangedListener(this);
                } else if (count == 1 && s.toString().substring(start, index).equals(" ")) {
                    hideTagList(false);
                    describle.addTextChangedListener(this);
                } else {
                    // Any other edit while tagging: a change before the tag start ends tag input.
                    // Otherwise inputTag becomes the text from the tag start to the end of the
                    // change, and only a prefix of at most 30 units is queried. Example: 16
                    // non-ASCII characters reach 30 units after 15, the 16th makes 32, so the loop
                    // breaks with f = 15 and 15 characters are sent.
                    if (isStartInputTag) {
                        if (start < inputTagStart) {
                            hideTagList(false);
                        } else if (inputTagStart <= s.toString().length()) {
                            inputTag = s.toString().substring(inputTagStart, index);

                            int len = 0;
                            int f = 0;
                            for (int i = 0; i < inputTag.length(); i++) {
                                char c = inputTag.charAt(i);
                                if (c < 128) {
                                    len++;
                                } else {
                                    len += 2;
                                }
                                if (len > 30) {
                                    break;
                                }
                                f++;
                            }
                            getTag(inputTag.substring(0, f));
                        }
                    }
                    describle.addTextChangedListener(this);
                }

            }

            // Works on a copy of the text. If the pending tag exceeds the cap, inputTag is cut to
            // its first f characters, the copy is rebuilt around the cut tag, index is moved to
            // the tag's new end and a toast is shown. Only the rebuilt copy is written back below.
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                describle.removeTextChangedListener(this);
                if (isStartInputTag) {
                    // Non-ASCII characters count double; a tag is capped at 30 units
                    int len = 0;
                    int f = 0;
                    for (int i = 0; i < inputTag.length(); i++) {
                        char c = inputTag.charAt(i);
                        if (c < 128) {
                            len++;
                        } else {
                            len += 2;
                        }
                        if (len > 30) {
                            inputTag = inputTag.substring(0, f);
                            str = str.substring(0, inputTagStart) + inputTag + str.substring(index);
                            index = inputTagStart + inputTag.length();
                            showToast(getResources().getString(R.string.lf_a44));
                            break;
                        }
                        f++;
                    }
                }
                LogUtils.e("TAGG", "afterTextChanged" + str);
                // Tags are read from the copy with the pattern "#(.*?) ", so a tag must be
                // followed by a space to count. The field tags is refilled from scratch on every
                // change.
                List<String> tags = DealStrSub.getSubUtil(str, "#(.*?) ");
                // Clearing the view drops all old spans. The text is then appended back piece by
                // piece: plain text as is, and each "#name " run as a span.
                describle.setText("");
                PublishLifestyleActivity.this.tags.clear();
                if (tags != null && tags.size() > 0) {
                    for (String tag : tags) {
                        // An empty name, as in "# ", is not added to tags, but its "# " run is
                        // still colored.
                        if (!TextUtils.isEmpty(tag)) {
                            PublishLifestyleActivity.this.tags.add(tag);
                        }
                        String s1 = "#" + tag + " ";
                        LogUtils.e("TAGG", "tag" + tag);
                        // Each tag is found with indexOf in the remaining text. The text before it
                        // is appended plain, and the remaining text then continues after the tag.
                        describle.append(str.substring(0, str.indexOf(s1)));
                        str = str.substring(str.indexOf(s1) + s1.length(), str.length());
                        SpannableString spannableString = new SpannableString(s1);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                // The span's click handler does nothing; it only colors the tag
                                // with the accent color and turns off the default link underline.
                                ds.setColor(getResources().getColor(R.color.colorAccent));
                                ds.setUnderlineText(false);
                            }
                        };
                        spannableString.setSpan(clickableSpan, 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        describle.append(spannableString);
                    }
                }

                // Whatever follows the last complete tag is appended. From a "#" that has no
                // terminating space yet, typically a tag still being typed, to the end, it is
                // colored as well.
                if (str.indexOf("#") == -1) {
                    describle.append(str);
                } else {
                    describle.append(str.substring(0, str.indexOf("#")));
                    String s1 = str.substring(str.indexOf("#"), str.length());
                    if (!TextUtils.isEmpty(s1)) {
                        SpannableString spannableStr = new SpannableString(s1);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {


                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(getResources().getColor(R.color.colorAccent));
                                ds.setUnderlineText(false);
                            }
                        };
                        spannableStr.setSpan(clickableSpan, 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        describle.append(spannableStr);
                    }
                }
                // Re-attached before moving the cursor; setSelection does not change the text, so
                // it does not trigger the watcher.
                describle.addTextChangedListener(this);
                // Puts the cursor back at index when it lies before the last character, otherwise
                // at the end. Example: with 10 characters, index 8 stays at 8, and index 9 or more
                // moves to 10.
                if (index < describle.getText().toString().length() - 1) {
                    describle.setSelection(index);
                } else {
                    describle.setSelection(describle.getText().toString().length());
                }
            }
        });

        // Enables drag reordering of the grid; ItemDragCallback keeps slot 0 and empty slots in
        // place.
        ItemDragCallback itemDragCallback = new ItemDragCallback();
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Ends tag input: clears the three tag-input fields and hides the suggestion list and the
     * create-tag row. With isfocus it also hides the keyboard and clears focus, which makes the
     * focus listener scroll back to the top.
     */
    private void hideTagList(boolean isfocus) {
        scrollView.scrollTo(0, 0);
        inputTagStart = 0;
        isStartInputTag = false;
        inputTag = "";
        rv.setVisibility(View.GONE);
        llCreateTag.setVisibility(View.GONE);
        if (isfocus) {
            KeyboardUtils.hideSoftInput(PublishLifestyleActivity.this);
            describle.clearFocus();
        }
    }

    @OnClick({R.id.publish, R.id.ll_address, R.id.add_tag, R.id.create_tag})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish:
                // Debounce example: with the last accepted click at t, a click at t + 1500 ms is
                // ignored and one at t + 2500 ms proceeds and becomes the new reference.
                long time = Calendar.getInstance().getTimeInMillis();
                if ((time - lastClickTime) < MIN_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = time;
                // The adapter reports a video upload still running; publishing waits for it.
                if (adapter.isUploadVideoIng) {
                    showToast(getString(R.string.lf_a33));
                    return;
                }
                // Slot 0 is the video or cover, and slot 1 is the first image or, with no images,
                // the empty add slot. So at least one of video and image is required.
                if (TextUtils.isEmpty(arrs.get(0).path) && TextUtils.isEmpty(arrs.get(0).url)
                        && TextUtils.isEmpty(arrs.get(1).path) && TextUtils.isEmpty(arrs.get(1).url)) {
                    showToast(getString(R.string.lf_a28));
                    return;
                }
                if (TextUtils.isEmpty(describle.getText().toString())) {
                    showToast(getString(R.string.lf_a29));
                    return;
                }

                // tags comes from the last afterTextChanged parse, so at least one complete "#name
                // " must be in the description.
                if (tags.size() == 0) {
                    showToast(getString(R.string.lf_a30));
                    return;
                }
                // A publish click sends is_draft 0, unlike the back dialog's save.
                isSave = false;
                updateAllImg();

                break;
            // Lets the user type a location; the text ends up in the request unless it equals the
            // lf_a12 string.
            case R.id.ll_address:
                InputAddressPopWindow inputAddressPopWindow = new InputAddressPopWindow(PublishLifestyleActivity.this, getResources().getString(R.string.address));
                inputAddressPopWindow.setOnSureListener(new InputAddressPopWindow.OnSureListener() {
                    @Override
                    public void onItemClick(String str) {
                        LogUtils.e("TAG", str);
                        address.setText(str);
                    }
                });
                inputAddressPopWindow.showAtLocation(getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);

                break;
            // Inserts "#" at the cursor. The description watcher sees it as a typed "#" and starts
            // tag input, and focus plus the keyboard let the user continue typing the tag.
            case R.id.add_tag:
                LogUtils.e("TAGG", "describle.getSelectionStart()" + describle.getSelectionStart());
                describle.getText().insert(describle.getSelectionStart(), "#");
                describle.setFocusable(true);
                describle.setFocusableInTouchMode(true);
                describle.requestFocus();
                KeyboardUtils.showSoftInput(describle, PublishLifestyleActivity.this);

                break;
            // Appending a space reaches the watcher's space branch, which ends tag input.
            // afterTextChanged then picks the new name up as a tag when it was typed at the end of
            // the text.
            case R.id.create_tag:
                describle.append(" ");
                KeyboardUtils.showSoftInput(describle, PublishLifestyleActivity.this);
                llCreateTag.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Tag-input state shared by the description watcher, the suggestion click, hideTagList and
     * getPublishLifestyleRequest. inputTagStart is the offset where the tag's name begins,
     * inputTag is the name typed so far, and isStartInputTag tells whether a tag is being typed.
     */
    private int inputTagStart;
    String inputTag = "";
    private Boolean isStartInputTag = false;

    /**
     * Queries tags matching the keyword on the io scheduler and handles the result on the main
     * thread; the subscription is disposed at ON_DESTROY. A non-empty list replaces the
     * suggestions and shows them. An empty or missing list shows the create-tag row labeled with
     * "#" plus the current inputTag field, which may be longer than the truncated keyword that was
     * sent.
     */
    public void getTag(String inputTag) {
        LogUtils.e("TAGG", "inputTag" + inputTag);
        HashMap<String, String> BaseHashMap = HttpConstants.BaseHashMap(this);
        BaseHashMap.put("keywords", inputTag);
        BaseHashMap.put("page", "" + pn);
        BaseHashMap.put("count", "" + ps);
        services.getTagListNew(BaseHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<List<LifestyleTag>>>(this) {
                    @Override
                    public void success(BaseResponse<List<LifestyleTag>> o) {
                        if (o.getData() == null || o.getData().size() <= 0) {
                            rv.setVisibility(View.GONE);
                            llCreateTag.setVisibility(View.VISIBLE);
                            name.setText("#" + PublishLifestyleActivity.this.inputTag);
                        } else {
                            lifestyleTags.clear();
                            lifestyleTags.addAll(o.getData());
                            tagListAdapter.notifyDataSetChanged();
                            rv.setVisibility(View.VISIBLE);
                            llCreateTag.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Uploads any local images before sending the post, then creates or updates it depending on
     * entity. It is used both by publish and by the draft save, with isSave already set by the
     * caller.
     */
    private void updateAllImg() {
        LogUtils.e("updateAllImg"+arrs.toString());
        int i = 0;
        // The video in slot 0 is uploaded by the adapter, so its local path is cleared before
        // counting. A cover frame chosen from the video is uploaded here and sent from url.
        if (!String.valueOf(arrs.get(0).path).startsWith(VideoUtil.getSaveEditThumbnailDir(this))) {
            arrs.get(0).path = "";
        }
        // Counts beans that still need uploading: a local path, no url yet, and a file that
        // exists. Example: a cleared video slot, two compressed images and one image that already
        // has a url give i = 2.
        for (ImageBean bean : arrs) {
            if (!TextUtils.isEmpty(bean.path) && TextUtils.isEmpty(bean.url) && new File(bean.path).exists()) {
                i++;
            }
        }
        if (i > 0) {
            // The dialog is given the number of files and is advanced through onProgressListener.
            ImageUploadDialog dialog = new ImageUploadDialog(PublishLifestyleActivity.this, i);
            dialog.show();
            // ImageUpload works on arrs and returns the list to onListener, from which the request
            // is built.
            imageUpload = new ImageUpload(this, arrs);
            imageUpload.setListener(new ImageUpload.UpdateListener() {
                @Override
                public void onListener(ArrayList<ImageBean> arrs) {
                    dialog.dismiss();
                    // Editing updates the existing post by id; otherwise a new post is created.
                    if (entity != null) {
                        updateLifestyleNew(arrs, entity.getId());
                    } else {
                        lifestyleCreate(arrs);
                    }

                }

                @Override
                public void onProgressListener(int tab) {
                    dialog.setProgress(tab);
                }

                // On failure the dialog is closed and nothing is sent.
                @Override
                public void failure() {
                    dialog.dismiss();
                    LogUtils.e("failure");
                }
            });
        } else {
            // With nothing to upload, the request is sent straight away.
            if (entity != null) {
                updateLifestyleNew(arrs, entity.getId());
            } else {
                lifestyleCreate(arrs);
            }
        }
    }


    /**
     * Reads the intent extras and fills arrs, which always ends with the empty add slot. Then it
     * creates the progress dialog and the permission helper and schedules the one-time position
     * measurements.
     */
    @Override
    public void initData() {
        entity = (LifestyleEntity) getIntent().getSerializableExtra("LifestyleEntity");
        tag = getIntent().getStringExtra("tag");
        // setText runs the description watcher, so the "#tag " prefill is parsed into tags and
        // colored like typed text.
        if (!TextUtils.isEmpty(tag)) {
            describle.setText("#" + tag + " ");
        }
        if (entity != null) {
            // Edit mode restores the post. Slot 0 gets the cover url and videoPath gets the video
            // only when the post has a video; otherwise slot 0 stays empty.
            video_cut_start_frame = entity.getVideo().getVideo_preview_start();
            ImageBean bean1 = new ImageBean();
            if (!TextUtils.isEmpty(entity.getVideo().video)) {
                bean1.url = entity.cover.getCover();
                videoPath = entity.getVideo().getVideo();
            }
            arrs.add(bean1);
            // Each existing image goes in as a url-only bean, so updateAllImg does not upload it
            // again.
            for (String str : entity.getImgs()) {
                ImageBean bean = new ImageBean();
                bean.url = str;
                arrs.add(bean);
            }
            describle.setText(entity.getContent());
            // The title is only restored when the post's title_is_custom is 1.
            if (entity.getTitle_is_custom() == 1) {
                etTitle.setText(entity.getTitle());
            }
            address.setText(entity.getLocation());
        } else {
            ImageBean bean = new ImageBean();
            arrs.add(bean);
        }
        // Both branches end with this empty bean, the add slot. Example: a post with a video and 3
        // images gives arrs of size 5.
        ImageBean bean2 = new ImageBean();
        arrs.add(bean2);
        adapter.notifyDataSetChanged();

        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setCancelable(true);

        mPermissionHelper = new PermissionHelper(this, this);
        // Measures the description's window y once after the first layout and then removes itself
        // so it does not run on every layout pass.
        describle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                describle.getLocationInWindow(location);
                describleH = location[1];
                LogUtils.e("TAG", "describleH" + describleH);
                describle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        separated.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                separated.getLocationInWindow(location);
                separatedH = location[1];
                LogUtils.e("TAG", "separatedH" + separatedH);
                separated.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Sends the request through services.lifestyle. On success, a new post opens
     * MyLifestyleActivity before finishing; an edited post just finishes.
     */
    public void lifestyle(List<ImageBean> arrs) {
        PublishLifestyleRequest request = getPublishLifestyleRequest(arrs);
        services.lifestyle(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse o) {
                        if (entity == null) {
                            Intent intent = new Intent(PublishLifestyleActivity.this, MyLifestyleActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * Sends the request through the lifestyleCreate endpoint; success is handled as in lifestyle.
     */
    public void lifestyleCreate(List<ImageBean> arrs) {
        PublishLifestyleRequest request = getPublishLifestyleRequest(arrs);
        services.lifestyleCreate(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse o) {
                        if (entity == null) {
                            Intent intent = new Intent(PublishLifestyleActivity.this, MyLifestyleActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * Sends the request with the post id through services.lifestyle(request, id); success is
     * handled as in lifestyle.
     */
    public void updateLifestyle(List<ImageBean> arrs, String id) {
        PublishLifestyleRequest request = getPublishLifestyleRequest(arrs);
        services.lifestyle(request, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse o) {
                        if (entity == null) {
                            Intent intent = new Intent(PublishLifestyleActivity.this, MyLifestyleActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * Sends the request with the post id through services.updateLifestyle; success is handled as
     * in lifestyle.
     */
    public void updateLifestyleNew(List<ImageBean> arrs, String id) {
        PublishLifestyleRequest request = getPublishLifestyleRequest(arrs);
        services.updateLifestyle(request, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse o) {
                        if (entity == null) {
                            Intent intent = new Intent(PublishLifestyleActivity.this, MyLifestyleActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * Builds the request body from the form. The cover is always read from this.arrs slot 0,
     * whatever list is passed in.
     */
    private PublishLifestyleRequest getPublishLifestyleRequest(List<ImageBean> arrs) {
        PublishLifestyleRequest request = new PublishLifestyleRequest();
        request.setTitle(etTitle.getText().toString());
        request.setVideo_cut_start_frame(video_cut_start_frame);
        request.setCover(this.arrs.get(0).url);
        request.setVideo(videoPath);
        // Non-empty text equal to the lf_a12 string leaves location unset. Other non-empty text is
        // sent, and an empty field sends "".
        if (!TextUtils.isEmpty(address.getText().toString())) {
            if (!address.getText().toString().equals(getResources().getString(R.string.lf_a12))) {
                request.setLocation(address.getText().toString());
            }

        } else {
            request.setLocation("");
        }

        // A tag still being typed is finished for sending: the content gets a space after it, and
        // the name is appended to tags. Example: "hi  #foo" with start 5 is sent as "hi  #foo ".
        if (isStartInputTag && !TextUtils.isEmpty(inputTag)) {
            String str = describle.getText().toString();
            String substring = str.substring(0, inputTagStart);
            String tags = inputTag + " ";
            String substring2 = str.substring(inputTagStart + inputTag.length());
            request.setContent(substring + tags + substring2);
            this.tags.add(inputTag);
        } else {
            request.setContent(describle.getText().toString());
        }
        if (isSave) {
            request.setIs_draft(1);
        } else {
            request.setIs_draft(0);
        }
        // Index 0 is skipped because it is the cover. Beans without a url are left out, which
        // covers the trailing add slot and any image that was not uploaded.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < arrs.size(); i++) {
            if (i != 0) {
                if (!TextUtils.isEmpty(arrs.get(i).url)) {
                    list.add(arrs.get(i).url);
                }
            }
        }
        request.setImgs(list);
        request.setTags(tags);
        LogUtils.e("TAGG", new Gson().toJson(request));
        return request;
    }

    /**
     * Intercepts the hardware back key so that leaving goes through keyCodeBack, and consumes the
     * event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyCodeBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves without a prompt when editing a post whose is_draft and audit_status are both not 1,
     * or when nothing was entered: no video, only the two fixed slots and an empty description.
     * Otherwise SaveRemarkDialog asks. Confirm saves a draft through updateAllImg, and cancel just
     * finishes. Example: a new post with one image has arrs size 3, so the dialog appears.
     */
    private void keyCodeBack() {
        if ((entity != null && entity.getIs_draft() != 1 && entity.getAudit_status() != 1)
                || (TextUtils.isEmpty(videoPath) && arrs.size() <= 2 && TextUtils.isEmpty(describle.getText().toString()))) {
            finish();
        } else {
            SaveRemarkDialog saveRemarkDialog = new SaveRemarkDialog(PublishLifestyleActivity.this);
            saveRemarkDialog.setmOnItemClickListener(new SaveRemarkDialog.OnItemClickListener() {
                @Override
                public void onSure() {
                    isSave = true;
                    updateAllImg();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            saveRemarkDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-OK result, or any request code other than 10607, is handled in this block, which
        // returns. The switch below therefore only sees 10607 with RESULT_OK.
        if (resultCode != RESULT_OK || requestCode != 10607) {

            if (requestCode == VideoTrim && resultCode == RESULT_OK) {
                // A trimmed video replaces the video slot's local path and clears its url, so
                // updateAllImg treats it as local.
                videoPath = data.getStringExtra("videoPath");
                if (!TextUtils.isEmpty(videoPath)) {
                    arrs.get(0).path = videoPath;
                    arrs.get(0).url = "";
                    adapter.notifyDataSetChanged();
                }
            } else if (requestCode == VideoPhoto && resultCode == RESULT_OK) {
                // The chosen frame image becomes slot 0's path; position, defaulting to 0, becomes
                // video_cut_start_frame.
                String path = data.getStringExtra("path");
                int position = data.getIntExtra("position", 0);
                if (!TextUtils.isEmpty(path)) {
                    video_cut_start_frame = position;
                    arrs.get(0).path = path;
                    arrs.get(0).url = "";
                    adapter.notifyDataSetChanged();
                }
            }
            return;
        }
        switch (requestCode) {
            case 10607:
                // Each picked path is compressed into the app's compress directory under its own
                // file name with ImageUtils.compressBmp. The UI is only updated after the whole
                // batch is done.
                final ArrayList<String> paths =
                        data.getStringArrayListExtra("data");
                mpDialog.setTitle(getString(R.string.a78));
                mpDialog.show();
                // Compress the picked images off the main thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        compressFiles.clear();
                        for (int i = 0; i < paths.size(); i++) {
                            File file = new File(paths.get(i));
                            String str = FileUtils.getCompressFilePath(PublishLifestyleActivity.this) + "/" + file.getName();
                            compressFiles.add(str);
                            ImageUtils.compressBmp(PublishLifestyleActivity.this, file, str, 2048);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The description's position is measured again before the next
                                // draw, because the added images change the grid height above it.
                                describle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        int[] location = new int[2];
                                        describle.getLocationInWindow(location);
                                        describleH = location[1];
                                        LogUtils.e("TAG", "describleH" + describleH);
                                        describle.getViewTreeObserver().removeOnPreDrawListener(this);
                                        return true;
                                    }
                                });
                                mpDialog.dismiss();
                                for (int i = 0; i < compressFiles.size(); i++) {
                                    ImageBean bean = new ImageBean();
                                    bean.path = compressFiles.get(i);
                                    // Inserting at size - 1 keeps the empty add slot last.
                                    // Example: [video, add] plus two files becomes [video, a, b,
                                    // add].
                                    arrs.add(arrs.size() - 1, bean);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    /**
     * Storage access for reading and writing media, plus the camera, requested together by
     * PermissionHelper.
     */
    @Override
    public String[] getPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };
    }

    /**
     * Opens the album picker matching isAddVideo. The video picker allows a single video; the
     * image picker allows multiple images.
     */
    @Override
    public void requestPermissionsSuccess() {
        if (isAddVideo) {
            EasyPhotos.createAlbum(PublishLifestyleActivity.this, true, false, GlideEngine.getInstance())
                    .setFileProviderAuthority("velrolor.dream.FileProvider")
                    .setPuzzleMenu(false)
                    .setCleanMenu(false)
                    .filter("video")
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                            // The first selected video goes into slot 0 with its url cleared. Its
                            // content uri is handed to the adapter's getTokens, and the adapter's
                            // isUploadVideoIng flag then blocks publishing.
                            Photo videoPhoto = photos.get(0);
                            arrs.get(0).path = videoPhoto.path;
                            arrs.get(0).url = "";
                            adapter.notifyDataSetChanged();
                            adapter.getTokens(videoPhoto.uri);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

        } else {
            EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                    .setFileProviderAuthority("velrolor.dream.FileProvider")
                    .setCount(13 - arrs.size())
                    .setPuzzleMenu(false)
                    .setCleanMenu(false)
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                            // Not cancelable while the batch compresses, so the dialog stays up
                            // until the grid is updated.
                            mpDialog.setTitle(getString(R.string.a78));
                            mpDialog.setCancelable(false);
                            mpDialog.show();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    compressFiles.clear();
                                    for (Photo photo : photos) {
                                        File file = new File(photo.path);
                                        String str = FileUtils.getCompressFilePath(PublishLifestyleActivity.this) + "/" + file.getName();
                                        compressFiles.add(str);
                                        ImageUtils.compressBmp(PublishLifestyleActivity.this, file, str, 2048);
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mpDialog.dismiss();
                                            // The description's position is measured again after
                                            // the next layout, since the grid grows with the added
                                            // images.
                                            describle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                @Override
                                                public void onGlobalLayout() {
                                                    int[] location = new int[2];
                                                    describle.getLocationInWindow(location);
                                                    describleH = location[1];
                                                    LogUtils.e("TAG", "describleH" + describleH);
                                                    describle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                }
                                            });
                                            for (int i = 0; i < compressFiles.size(); i++) {
                                                ImageBean bean = new ImageBean();
                                                bean.path = compressFiles.get(i);
                                                arrs.add(arrs.size() - 1, bean);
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
        // The toast tells the user the permission was refused.
        showToast("权限被拒绝");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionHelper handles results for its own request code. Any other result goes to the
        // default handling.
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限请求结果，并已经处理了该回调
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getPermissionsRequestCode() {
        // The request code PermissionHelper uses, which requestPermissionsResult matches against.
        return 999;
    }

    /**
     * Drag-only reordering for the grid: swiping is off, and slot 0 and empty beans, including the
     * trailing add slot, can neither be dragged nor dropped onto.
     */
    public class ItemDragCallback extends ItemTouchHelper.Callback {

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            int fromPaintPosition = viewHolder.getAdapterPosition();
            int toPaintPosition = target.getAdapterPosition();
            // Refusing targets at slot 0 or on an empty bean keeps the video slot first and the
            // add slot last.
            if (toPaintPosition == 0) {
                return false;
            }
            if (TextUtils.isEmpty(arrs.get(toPaintPosition).path) && TextUtils.isEmpty(arrs.get(toPaintPosition).url)) {
                return false;
            }
            // Adjacent swaps move one item and shift those between it and the target by one.
            // Example: from 1 to 3, swap(1,2) then swap(2,3) puts the dragged item at 3 and moves
            // items 2 and 3 to 1 and 2.
            if (fromPaintPosition < toPaintPosition) {
                for (int i = fromPaintPosition; i < toPaintPosition; i++) {
                    Collections.swap(arrs, i, i + 1);
                }
            } else {
                for (int i = fromPaintPosition; i > toPaintPosition; i--) {
                    Collections.swap(arrs, i, i - 1);
                }
            }
            adapter.notifyItemMoved(fromPaintPosition, toPaintPosition);
            return true;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // All four directions, because a grid item can move across rows and columns.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;

            // Slot 0 and empty beans get no movement flags, so a drag cannot start on them.
            int layoutPosition = viewHolder.getLayoutPosition();
            if (layoutPosition == 0) {
                return 0;
            }
            if (TextUtils.isEmpty(arrs.get(layoutPosition).path) && TextUtils.isEmpty(arrs.get(layoutPosition).url)) {
                return 0;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void onChildDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if (dX != 0) {
                int direction = dY > 0 ? 1 : (dY == 0 ? 0 : -1);
            }
        }


        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // After the drop, every item is re-bound once, 500 ms later, so all cells reflect the
            // reordered arrs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            }, 500);
        }
    }

    /**
     * When the screen is destroyed, the app's external Pictures and Movies directories are passed
     * to FileCache.deleteFile.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileCache.deleteFile(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        FileCache.deleteFile(getExternalFilesDir(Environment.DIRECTORY_MOVIES));
    }
}
