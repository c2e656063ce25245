/*
 * Shows one subject post, chosen by the "sid" intent extra, together with its comments, and lets
 * the user collect it, share it, comment on it and reply to comments. initData sends a detail
 * request and a comment-list request back to back. The detail callback stores mSubjectDesBean and
 * calls initView to fill the header, tags, counters and media pager. The comment callback rebuilds
 * the list through initComment. One send button serves both top-level comments and replies: its
 * click listener is swapped between the two modes, and the reply target is kept in commentId,
 * parentId and otherUserId. Because mSubjectDesBean stays null until the detail arrives, handlers
 * that read it return early before then.
 */
package com.torrarel.activity.subject;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.ComplaintActivity;
import com.torrarel.activity.WebActivity;
import com.torrarel.activity.WeexActicity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.adapter.SubjectDesViewPager;
import com.torrarel.bean.CommentDesBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SubjectDesBean;
import com.torrarel.control.SubjectControl;
import com.torrarel.dialog.DeletePopWindow;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.CommonUtil;
import com.torrarel.utils.DensityUtil;
import com.torrarel.utils.KeyboardUtils;
import com.torrarel.utils.LinkClickListener;
import com.torrarel.utils.LinkMovementMethodEx;
import com.torrarel.utils.LogUtils;
import com.torrarel.view.AutoLineFeedLayout;
import com.torrarel.view.RecyclerViewDivider;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yhx.video.activity.PLVideoViewActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself on rootVG as a layout-change listener so that a large growth of the root's
 * bottom edge, which is how a closing soft keyboard shows up, can put the comment box back into
 * top-level mode.
 */
public class SubjectDesActivity extends BaseActivity implements View.OnLayoutChangeListener {

    private ImageView userImg;
    private TextView userNameTv;
    private TextView mJobTv, mStateTv, mSubjectTitleTv,
            mPublishLocTv, mLookNumTv, mGoodNumTv, mCommentNumTv, mDesTv;
    private TextView mSubjectContentTv;
    private ImageView mEditUserImg;
    private RecyclerView mCommentRv;
    private BaseRecyclerAdapter mCommentAdapter;
    private ViewPager mPicVp;
    private TextView mIndicatorTv;
    /**
     * Null until getDesData succeeds. The collect toggle then edits its isCollect and collectNum
     * in place instead of fetching the post again.
     */
    private SubjectDesBean mSubjectDesBean;
    /**
     * Post id from the intent. It is the key for the detail, the comment list, collecting, sending
     * and the comment-list refreshes after each change.
     */
    private String sid;
    private EditText commentEdit;
    private ImageView commentSendImg;
    /**
     * Reply target, recorded when a comment's text is tapped and read by the reply-mode send
     * listener. Top-level sends pass null for all three instead of reading them.
     */
    private String commentId, parentId, otherUserId;
    private ViewGroup commentEditVg;
    private ViewGroup commentNumVg;
    private ViewGroup rootVG;
    private SubjectControl control;


    /**
     * Sets up the title-bar share button, starts both network loads and attaches the keyboard
     * watcher. rootVG must already have been assigned in findView, because the layout listener is
     * added to it here.
     */
    @Override
    public void initData() {
        control = new SubjectControl();
        sid = getIntent().getStringExtra("sid");
        if (TextUtils.isEmpty(sid)) {
            finish();
        }
        // A third of the screen height is the keyboard threshold. On a 2400 px tall screen it is
        // 800 px, so onLayoutChange reacts only when the root's bottom moves by more than 800 px.
        keyHeight = DensityUtil.getScreenHeight(this) / 3;
        setTitle(getResources().getString(R.string.details));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.shareNow));
        rightText.setTextColor(Color.parseColor("#ff000000"));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        CommonUtil.setDrawable(this, rightText, R.mipmap.title_share_icon);
        // The two requests are independent. initView and initComment each touch only their own
        // views, so either response may arrive first.
        getDesData(sid);
        getCommentList(sid);
        rootVG.addOnLayoutChangeListener(this);

    }

    /**
     * Looks up views and installs the listeners for the author avatar, the draft publish button,
     * the comment field, the send button, the collect counter and sharing.
     */
    @Override
    public void findView() {

        findViewById(R.id.gh_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come before the detail response are ignored, because the author id is
                // read from mSubjectDesBean.
                if (mSubjectDesBean == null) {
                    return;
                }
                Intent intent = new Intent(SubjectDesActivity.this, WeexActicity.class);
                intent.putExtra("LoadFile","subjectUserDetail.js");
                intent.putExtra("title","个人详情");
                intent.putExtra("otherUserId",mSubjectDesBean.user.id);
                startActivity(intent);
            }
        });
        activityVg = findViewById(R.id.subject_des_root_rv);
        rootVG = findViewById(R.id.subject_des_root_vg);
        userImg = findViewById(R.id.subject_des_user_image);
        userNameTv = findViewById(R.id.subject_des_user_name);
        mDesTv = findViewById(R.id.subject_des_title_content);
        mJobTv = findViewById(R.id.subject_des_comment_user_job);
        mStateTv = findViewById(R.id.subject_des_comment_state);
        mPicVp = findViewById(R.id.subject_des_subject_img_vp);
        mIndicatorTv = findViewById(R.id.subject_des_subject_img_indicator_tv);
        mSubjectTitleTv = findViewById(R.id.subject_des_title_tv);
        mPublishLocTv = findViewById(R.id.subject_des_loc_tv);
        mLookNumTv = findViewById(R.id.subject_des_look_num_tv);
        mSubjectContentTv = findViewById(R.id.subject_des_content_tv);
        mEditUserImg = findViewById(R.id.subject_des_comment_user_image);
        mGoodNumTv = findViewById(R.id.subject_des_good_num_tv);
        mCommentNumTv = findViewById(R.id.subject_des_comment_num_tv);
        mCommentRv = findViewById(R.id.subject_des_comment_rv);
        commentEditVg = findViewById(R.id.subject_comment_edit_vg);
        // Any non-null "draft" extra hides the comment bar and shows a publish button instead.
        // That button hands the loaded bean to control.publish.
        if (getIntent().getStringExtra("draft") != null) {
            commentEditVg.setVisibility(View.GONE);
            findViewById(R.id.publish_subject_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.publish_subject_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    control.publish(SubjectDesActivity.this, mSubjectDesBean, -1, false, new SubjectControl.OnSubjectListener() {
                        @Override
                        public void onfinish(boolean success) {

                        }
                    });
                }
            });
        }
        commentEdit = findViewById(R.id.subject_comment_et);
        commentSendImg = findViewById(R.id.subject_comment_send_tv);
        commentNumVg = findViewById(R.id.subject_des_comment_num_vg);
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                    commentSendImg.setVisibility(View.GONE);
                    mGoodNumTv.setVisibility(View.VISIBLE);
                } else {
                    commentSendImg.setVisibility(View.VISIBLE);
                    mGoodNumTv.setVisibility(View.INVISIBLE);
                }
            }
        });
        commentEdit.setHint(getResources().getString(R.string.subject_comment_et_hint));
        // Default send listener, which posts a top-level comment. Replies install a different
        // listener on the same view, and the keyboard-hide and reply-success paths put a top-level
        // one back.
        commentSendImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing stored user id means nobody is logged in. The login screen is then
                // started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                // set.
                if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
                    Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    RentingApplication.context.startActivity(intent);
                    return;
                }
                String content = commentEdit.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    control.sendComment(SubjectDesActivity.this, sid, content, null, null, null, new SubjectControl.OnSubjectListener() {
                        @Override
                        public void onfinish(boolean success) {
                            // On success, focus moves to rootVG so the edit text loses it, the
                            // field is cleared, and the whole comment list is fetched again so the
                            // new comment appears.
                            if (success) {
                                rootVG.setFocusable(true);
                                rootVG.setFocusableInTouchMode(true);
                                rootVG.requestFocus();
                                commentEdit.setText("");
                                getCommentList(sid);
                            }
                        }
                    });
                }
            }
        });
        // Toggles collection of the post. It needs a logged-in user and a loaded bean.
        mGoodNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
                    Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    RentingApplication.context.startActivity(intent);
                    return;
                }
                if (mSubjectDesBean == null) {
                    return;
                }
                int isCollect = mSubjectDesBean.isCollect;

                // isCollect 1 means already collected, so operation 2 removes and 1 adds. For
                // example, with isCollect 1 and collectNum 5, operation is 2, and the callback
                // leaves isCollect 0 and shows 4.
                final int operation = isCollect == 1 ? 2 : 1;
                control.setCollect(SubjectDesActivity.this, sid, operation, new SubjectControl.OnSubjectListener() {
                    @Override
                    public void onfinish(boolean success) {

                        if (operation == 2) {
                            mSubjectDesBean.isCollect = 0;
                            mSubjectDesBean.collectNum--;
                        } else {
                            mSubjectDesBean.isCollect = 1;
                            mSubjectDesBean.collectNum++;
                        }
                        mGoodNumTv.setText(String.valueOf(mSubjectDesBean.collectNum));
                        CommonUtil.setDrawable(SubjectDesActivity.this, mGoodNumTv, mSubjectDesBean.isCollect == 1 ? R.mipmap.collect : R.mipmap.no_collect);
                    }
                });

            }


        });

        // Opens a share board with four platforms plus one custom copy-link button. The post's id
        // is read from mSubjectDesBean, so the board stays closed until the detail has loaded.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSubjectDesBean == null) {
                    return;
                }
                ShareAction shareAction = new ShareAction(SubjectDesActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.FACEBOOK);
                shareAction.addButton("umeng_sharebutton_link", "umeng_sharebutton_link", "link", "link");
                shareAction.setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The custom button arrives with a null share_media, so its keyword is
                        // what picks it out. It copies the post's detail URL, built from
                        // mSubjectDesBean.id, to the clipboard.
                        if (share_media == null) {
                            if (snsPlatform.mKeyword.equals("umeng_sharebutton_link")) {
                                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData data = ClipData.newPlainText("copy", "https://www.renting.example"
                                        + "/index/subject/detail?id=" + mSubjectDesBean.id);
                                clipboardManager.setPrimaryClip(data);
                                Toast.makeText(SubjectDesActivity.this, getString(R.string.copy_link_success), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // A platform share sends a web link to the same detail URL, using the
                            // post's title, content and cover as the card's title, description and
                            // thumbnail.
                            UMWeb web = new UMWeb("https://www.renting.example" + "/index/subject/detail?id=" + mSubjectDesBean.id);
                            web.setTitle(mSubjectDesBean.title);//标题
                            web.setDescription(mSubjectDesBean.content);//描述
                            web.setThumb(new UMImage(SubjectDesActivity.this, mSubjectDesBean.cover));  //缩略图

                            new ShareAction(SubjectDesActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(shareListener)
                                    .share();
                        }

                    }
                });
                ShareBoardConfig config = new ShareBoardConfig();
                // shareListener reports successful shares back to the server; it is set on the
                // board action and on each platform share action.
                shareAction.setCallback(shareListener);
                // The cancel label and board title come from string resources, so they follow the
                // app's locale.
                config.setCancelButtonText(getResources().getString(R.string.cancle));
                config.setTitleText(getResources().getString(R.string.a80));
                shareAction.open(config);
            }
        });

    }

    /**
     * Zero until initData sets it to a third of the screen height.
     */
    private int keyHeight = 0;

    /**
     * Called on every resize of rootVG. Only the else branch does any work, and it runs when both
     * bottoms are non-zero and the bottom grew by more than keyHeight. With keyHeight 800, going
     * from oldBottom 1400 to bottom 2300 is a growth of 900, which takes the else branch. A growth
     * of 500, a shrink, or a first layout with oldBottom 0 falls into the empty first branch.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // 现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if ((oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight))
                || (!(oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)))) {


        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // When the keyboard hides, any reply in progress is dropped: the hint goes back to the
            // default, and the send button again posts top-level comments with null reply fields.
            // The stale commentId, parentId and otherUserId are left as they are, but this
            // listener does not read them.
            commentEdit.setHint(getResources().getString(R.string.subject_comment_et_hint));
            commentSendImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = commentEdit.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        control.sendComment(SubjectDesActivity.this, sid, content, null, null, null, new SubjectControl.OnSubjectListener() {
                            @Override
                            public void onfinish(boolean success) {
                                if (success) {
                                    rootVG.setFocusable(true);
                                    rootVG.setFocusableInTouchMode(true);
                                    rootVG.requestFocus();
                                    commentEdit.setText("");
                                    getCommentList(sid);
                                }
                            }
                        });
                    }
                }
            });
        }
    }


    //户调取分享是否成功的回调函数
    UMShareListener shareListener = new UMShareListener() {
        // Runs after a platform reports a successful share. It posts the post id as JSON to the
        // share endpoint so the server can count the share, and the response is not used.
        // mSubjectDesBean is non-null here, because the board only opens after the null check in
        // the share click.
        @Override

        public void onResult(SHARE_MEDIA platform) {

            CommonRequest commonRequest = new CommonRequest(SubjectDesActivity.this);
            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("id", mSubjectDesBean.id);
            Type type = new TypeToken<ResponseBaseResult<HashMap>>() {
            }.getType();
            commonRequest.postRequestByJson("https://www.renting.example" + "/api/subject/share", maps, new CommonRequest.RequestCallListener() {
                @Override
                public void response(boolean iserro, ResponseBaseResult object) {

                }
            }, type);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // Failures are only logged, as the platform name followed by the error message.
            LogUtils.i(platform.toString() + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_subject_des;
    }


    /**
     * Reloads the comment-bar avatar every time the screen resumes, so a login finished on
     * LoginActivity shows up on return. The brace-less outer if takes the inner if as its whole
     * body, so Glide runs only when a user id is stored and the avatar is non-null.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId()))

            if (UserInfoPreUtils.getInstance(this).getAvatar() != null) {
                Glide.with(this)
                        .load(UserInfoPreUtils.getInstance(this).getAvatar())
                        .centerCrop()
                        .error(R.mipmap.loading)
                        .placeholder(R.mipmap.loading)
                        .into(mEditUserImg);
            }
    }

    /**
     * Fetches the post detail by id. The callback treats a true iserro as success: it stores the
     * bean and builds the page. Any other result closes the screen, since there would be nothing
     * to show.
     */
    private void getDesData(String sid) {
        Type type = new TypeToken<ResponseBaseResult<SubjectDesBean>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", sid);
        CommonRequest commonRequest = new CommonRequest(this);
        commonRequest.requestByMap("/subject/getInfo", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean iserro, ResponseBaseResult object) {
                if (iserro) {
                    mSubjectDesBean = (SubjectDesBean) object.getData();
                    initView();
                } else {
                    finish();
                }
            }

        }, type);

    }

    /**
     * Fetches the post's comments with subjectId and ps set to 500. It runs at start and again
     * after each send, reply or delete, and each successful response rebuilds the adapter through
     * initComment. A failed response leaves the list as it was.
     */
    private void getCommentList(String sid) {
        Type type = new TypeToken<ResponseBaseResult<ArrayList<CommentDesBean>>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("subjectId", sid);
        map.put("ps", "500");
        CommonRequest commonRequest = new CommonRequest(this);
        commonRequest.requestByMap("/subject/getCommentList", map, new CommonRequest
                .RequestCallListener() {
            @Override
            public void response(boolean iserro, ResponseBaseResult object) {
                if (iserro) {
                    initComment((List<CommentDesBean>) object.getData());
                }
            }

        }, type);
    }

    /**
     * Fills every post-related view from mSubjectDesBean. It is only called from the detail
     * callback, after the bean has been set.
     */
    private void initView() {

        String id = UserInfoPreUtils.getInstance(this).getUsetId();
        // The complaint entry is shown to logged-out users and to anyone who is not the author.
        // Only the author, whose stored id equals the post's userId, has it hidden.
        if (TextUtils.isEmpty(id)||!id.equals(mSubjectDesBean.userId)) {
            complaint.setVisibility(View.VISIBLE);
        } else {
            complaint.setVisibility(View.GONE);
        }
        Glide.with(this).load(mSubjectDesBean.user.avatar)
                .error(R.mipmap.head_portrait)
                .placeholder(R.mipmap.head_portrait).into(userImg);
        userNameTv.setText(CommonUtil.checkNull(mSubjectDesBean.user.name));
        // Only gender "1" gets the boy icon. Any other value, including null, gets the woman icon.
        CommonUtil.setDrawable(this, userNameTv, TextUtils.equals(mSubjectDesBean.user.gender, "1") ? R.mipmap.boy : R.mipmap.woman);
        mJobTv.setText(CommonUtil.checkNull(mSubjectDesBean.user.occupation));

        // Old chips are removed before new ones are inflated, so calling this again does not
        // duplicate the tags. A null or empty tag list hides the whole layout.
        if (mSubjectDesBean.getTagName() != null && mSubjectDesBean.getTagName().size() > 0) {
            autoLineFeedLayout.setVisibility(View.VISIBLE);
            autoLineFeedLayout.removeAllViews();
            LinearLayout item;
            TextView name;
            for (String str : mSubjectDesBean.getTagName()) {
                item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_lifestyle_tag, null);
                name = item.findViewById(R.id.name);
                item.setSelected(false);
                name.setText(str);
                autoLineFeedLayout.addView(item);
            }
        } else {
            autoLineFeedLayout.setVisibility(View.GONE);
        }

        mDesTv.setText(CommonUtil.getDes(mSubjectDesBean.user.language));
        mStateTv.setText(CommonUtil.checkNull(mSubjectDesBean.user.from));
        CommonUtil.setDrawable(this, mStateTv, R.mipmap.loc_);
        mSubjectTitleTv.setText(CommonUtil.checkNull(mSubjectDesBean.title));
        mSubjectContentTv.setText(CommonUtil.checkNull(mSubjectDesBean.content));
        mSubjectContentTv.setMovementMethod(new LinkMovementMethodEx(new LinkClickListener() {
            @Override
            public boolean onLinkClick(String url) {
                Intent intent = new Intent(SubjectDesActivity.this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
        }));
        mGoodNumTv.setText(String.valueOf(mSubjectDesBean.collectNum));
        CommonUtil.setDrawable(SubjectDesActivity.this, mGoodNumTv, mSubjectDesBean.isCollect == 1 ? R.mipmap.collect : R.mipmap.no_collect);

        mPublishLocTv.setText(CommonUtil.checkNull(mSubjectDesBean.location));
        CommonUtil.setDrawable(this, mPublishLocTv, R.mipmap.loc_);
        mLookNumTv.setText(String.valueOf(mSubjectDesBean.lookNum));
        CommonUtil.setDrawable(this, mLookNumTv, R.mipmap.look);
        mCommentNumTv.setText(String.valueOf(mSubjectDesBean.commentCount));
        CommonUtil.setDrawable(this, mCommentNumTv, R.mipmap.chat);
        // An empty adapter with zero pages is installed first. A post without media therefore
        // leaves the pager blank when the early return below is taken.
        mPicVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return false;
            }
        });
        final List<RelativeLayout> iv = new ArrayList<>();
        // Nothing is shown in the pager when imgs is null or empty and there is no video.
        final List<String> imgList = mSubjectDesBean.imgs == null ? new ArrayList<String>() : mSubjectDesBean.imgs;
        // With no images and no video there are no pages, so the indicator and the page listener
        // are never set up.
        if (imgList.isEmpty() && TextUtils.isEmpty(mSubjectDesBean.video)) {
            return;
        }
        RelativeLayout r;
        ImageView imageView;
        // A video, if present, always takes page 0: a frame image with a centred play icon over
        // it, and a tap opens the player with the video path. A value containing "http" is loaded
        // with a query suffix appended; any other value is loaded as it is.
        if (!TextUtils.isEmpty(mSubjectDesBean.video)) {
            r = new RelativeLayout(this);
            r.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView = new ImageView(this);
            r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SubjectDesActivity.this, PLVideoViewActivity.class);
                    intent.putExtra("path", mSubjectDesBean.video);
                    startActivity(intent);
                }
            });
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mSubjectDesBean.video.contains("http")) {
                Glide.with(this).load(mSubjectDesBean.video + "?vframe/jpg/offset/1/w/400/").error(R.mipmap.loading).placeholder(R.mipmap.loading).into(imageView);
            } else {
                Glide.with(this).load(mSubjectDesBean.video).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(imageView);
            }
            r.addView(imageView);
            ImageView playImg = new ImageView(SubjectDesActivity.this);
            playImg.setImageResource(R.drawable.ic_chat_play);
            RelativeLayout.LayoutParams pla = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pla.addRule(RelativeLayout.CENTER_IN_PARENT);
            playImg.setLayoutParams(pla);
            r.addView(playImg);
            iv.add(r);

        }
        // One page per image URL, in list order, placed after the video page if there is one.
        // Tapping any image opens the full-screen preview over all the images.
        for (String img : imgList) {
            r = new RelativeLayout(this);
            r.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView = new ImageView(this);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ImageInfo> dataList = new ArrayList<>();
                    // This reads mSubjectDesBean.imgs directly. The loop only creates pages when
                    // imgList is non-empty, and in that case imgList is imgs itself, so it is
                    // non-null here.
                    for (int i = 0; i < mSubjectDesBean.imgs.size(); i++) {
                        ImageInfo sampleBean = new ImageInfo();
                        // The same suffixed URL is used for both the original and the thumbnail,
                        // so the preview loads one size for both.
                        sampleBean.setOriginUrl(mSubjectDesBean.imgs.get(i) + "?imageView2/0/w/1350/h/620");
                        sampleBean.setThumbnailUrl(mSubjectDesBean.imgs.get(i) + "?imageView2/0/w/1350/h/620");
                        dataList.add(sampleBean);
                    }
                    if (dataList.size() > 0) {
                        // The preview starts at picPosition, which the page listener keeps as an
                        // index into imgs rather than into the pager.
                        ImagePreview.getInstance()
                                // 设置从第几张开始看（索引从0开始）
                                .setIndex(picPosition)
                                .setContext(SubjectDesActivity.this)
                                // 图片的集合
                                .setImageInfoList(dataList)
                                // 是否显不显示下载按钮
                                .setShowDownButton(false)
                                // 是否使用自带的关闭按钮
                                .setShowCloseButton(true)
                                // 是否开启拖拽关闭预览界面
                                .setEnableDragClose(true)
                                // 是否开启点击关闭预览界面
                                .setEnableClickClose(false)
                                // 显示预览界面
                                .start();
                    }

                }
            });
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(this).load(img)
                    .centerCrop()
                    .error(R.mipmap.loading)
                    .placeholder(R.mipmap.loading).into(imageView);
            r.addView(imageView);
            iv.add(r);
        }
        // The total is the image count, plus one when there is a video page. A video with 3 images
        // shows "1/4"; 3 images alone show "1/3".
        mIndicatorTv.setText(new StringBuilder().append("1/").append((TextUtils.isEmpty(mSubjectDesBean.video) ? imgList.size() : (1 + imgList.size()))).toString());
        final SubjectDesViewPager ivPager = new SubjectDesViewPager(iv, mPicVp);
        mPicVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A video page shifts images by one, so page position 2 is imgs index 1. On the
                // video page itself picPosition becomes -1, but a tap there opens the player, not
                // the preview.
                mIndicatorTv.setText((position + 1) + "/" + ivPager.getCount());
                if (!TextUtils.isEmpty(mSubjectDesBean.video)) {
                    picPosition = position - 1;
                } else {
                    picPosition = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The real adapter replaces the empty placeholder only after the listener is attached.
        // setCurrentItem(0) then starts on the first page, which matches the "1/" text set above.
        mPicVp.setAdapter(ivPager);
        mPicVp.setCurrentItem(0);

    }

    /**
     * Builds a fresh adapter around the list it is given, every time the list is fetched. A null
     * list, meaning the response had no data, returns early and leaves the current adapter and its
     * rows untouched.
     */
    private void initComment(final List<CommentDesBean> commentList) {
        if (commentList == null) {
            return;
        }
        commentNumVg.setVisibility(View.VISIBLE);
        mCommentAdapter = new BaseRecyclerAdapter<CommentDesBean>(this, new BaseRecyclerAdapter.Delegate() {

            @Override
            public List getData() {
                // The delegate hands back the captured list itself. Like toggles that change its
                // beans in place are therefore shown after notifyDataSetChanged.
                return commentList;
            }

            @Override
            public void bindView(RecyclerViewHolder viewHolder, int position, Object object) {
                // Binds one comment row: author, description, time, like state, avatar link,
                // content, and the tap, like and long-press actions.
                final CommentDesBean bean = (CommentDesBean) object;
                TextView userName = viewHolder.getTextView(R.id.subject_des_comment_user_name);
                userName.setText(CommonUtil.checkNull(bean.user.name));
                if (TextUtils.equals(bean.user.gender, "1")) {
                    CommonUtil.setDrawable(SubjectDesActivity.this, userName, R.mipmap.boy);
                } else {
                    CommonUtil.setDrawable(SubjectDesActivity.this, userName, R.mipmap.woman);
                }

                viewHolder.setText(R.id.subject_des_comment_user_des, CommonUtil.getDes(bean.user.language));
                viewHolder.setText(R.id.subject_des_comment_publish_time_tv, CommonUtil.checkNull(bean.create));
                TextView goodNumTv = viewHolder.getTextView(R.id.subject_des_comment_good_num_tv);
                goodNumTv.setText(String.valueOf(bean.likeNum));
                CommonUtil.setDrawable(SubjectDesActivity.this, goodNumTv, bean.isLike == 0 ? R.mipmap.no_like : R.mipmap.like);
                ImageView userImg = (ImageView) viewHolder.getView(R.id.subject_des_comment_user_image);
                Glide.with(SubjectDesActivity.this)
                        .load(bean.user.avatar)
                        .error(R.mipmap.loading)
                        .placeholder(R.mipmap.loading).into(userImg);
                userImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SubjectDesActivity.this, WeexActicity.class);
                        intent.putExtra("LoadFile","subjectUserDetail.js");
                        intent.putExtra("title","个人详情");
                        intent.putExtra("otherUserId",bean.userId);
                        startActivity(intent);
                    }
                });

                TextView contentTv = viewHolder.getTextView(R.id.subject_des_comment_content_tv);


                StringBuilder sb = new StringBuilder();
                // A null otherUser marks a top-level comment, shown as plain text. A reply is
                // rendered as HTML with a reply prefix, the target's name and the content. Both
                // values are passed through htmlEncode, so markup inside them is shown as text,
                // not rendered.
                if (bean.otherUser == null) {
                    goodNumTv.setVisibility(View.VISIBLE);
                    contentTv.setText(CommonUtil.checkNull(bean.content));
                } else {
                    //reply:
                    contentTv.setText(Html.fromHtml(sb.append("回复</font>").append(TextUtils.htmlEncode(String.valueOf(bean.otherUser.name))).append(" : ").append(TextUtils.htmlEncode(String.valueOf(bean.content))).toString()));
                }
                // Tapping a comment either sends a logged-out user to login with a toast, or turns
                // the comment box into a reply to this comment.
                contentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(SubjectDesActivity.this).getUsetId())) {
                            Toast.makeText(SubjectDesActivity.this, getString(R.string.a27), Toast.LENGTH_LONG).show();
                            startActivity(new Intent(SubjectDesActivity.this, LoginActivity.class));

                        } else {
                            KeyboardUtils.showSoftInput(commentEdit, SubjectDesActivity.this);
                            // A comment with no commentId uses its own id in its place. parentId
                            // is always the tapped comment's id.
                            commentId = bean.commentId == null ? bean.id : bean.commentId;
                            parentId = bean.id;
                            otherUserId = bean.userId;
                            // The send icon is hidden and the counter shown because the field may
                            // still be empty. The text watcher shows the send icon again once the
                            // user types.
                            commentSendImg.setVisibility(View.GONE);
                            mGoodNumTv.setVisibility(View.VISIBLE);
                            //reply :
                            commentEdit.setHint(getResources().getString(R.string.reply) + " " + bean.user.name + ":");
                            // Replaces the send listener with a reply-mode one that passes the
                            // recorded commentId, parentId and otherUserId to sendComment.
                            commentSendImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String content = commentEdit.getText().toString();

                                    if (!TextUtils.isEmpty(content)) {
                                        control.sendComment(SubjectDesActivity.this, sid, content, commentId, parentId, otherUserId, new SubjectControl.OnSubjectListener() {
                                            @Override
                                            public void onfinish(boolean success) {
                                                // After a successful reply the box goes back to
                                                // top-level mode. The hint is reset, a null-target
                                                // send listener is reinstalled, and the list is
                                                // fetched again so the reply appears.
                                                if (success) {
                                                    commentSendImg.setVisibility(View.VISIBLE);
                                                    mGoodNumTv.setVisibility(View.VISIBLE);
                                                    rootVG.setFocusable(true);
                                                    rootVG.setFocusableInTouchMode(true);
                                                    rootVG.requestFocus();
                                                    commentEdit.setText("");
                                                    commentEdit.setHint(getResources().getString(R.string.subject_comment_et_hint));
                                                    commentSendImg.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            String content = commentEdit.getText().toString();
                                                            if (!TextUtils.isEmpty(content)) {
                                                                control.sendComment(SubjectDesActivity.this, sid, content, null, null, null, new SubjectControl.OnSubjectListener() {
                                                                    @Override
                                                                    public void onfinish(boolean success) {
                                                                        if (success) {
                                                                            rootVG.setFocusable(true);
                                                                            rootVG.setFocusableInTouchMode(true);
                                                                            rootVG.requestFocus();
                                                                            commentEdit.setText("");
                                                                            getCommentList(sid);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });
                                                    getCommentList(sid);
                                                }
                                            }
                                        });

                                    }
                                }
                            });
                        }

                    }
                });

                goodNumTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(SubjectDesActivity.this).getUsetId())) {
                            Toast.makeText(SubjectDesActivity.this, getString(R.string.a27), Toast.LENGTH_LONG).show();
                            startActivity(new Intent(SubjectDesActivity.this, LoginActivity.class));

                        } else {

                            // Same toggle rule as collecting: isLike 1 sends operation 2 and ends
                            // with isLike 0 and likeNum minus one. For example, 3 likes while
                            // liked becomes 2 and not liked. notifyDataSetChanged then rebinds the
                            // rows from the changed bean.
                            final int operation = bean.isLike == 1 ? 2 : 1;
                            control.setLike(SubjectDesActivity.this, bean.id, operation, new SubjectControl.OnSubjectListener() {
                                @Override
                                public void onfinish(boolean success) {

                                    if (operation == 2) {
                                        bean.isLike = 0;
                                        bean.likeNum--;
                                    } else {
                                        bean.isLike = 1;
                                        bean.likeNum++;
                                    }
                                    mCommentAdapter.notifyDataSetChanged();

                                }
                            });

                        }
                    }
                });


                // The copy/delete popup opens only for logged-in users. Its second constructor
                // argument is true only when the stored user id equals the comment's author id.
                contentTv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View v) {
                        int[] point = new int[2];
                        v.getLocationOnScreen(point);
                        int top = point[1];
                        DeletePopWindow deletePopWindow = null;
                        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(SubjectDesActivity.this).getUsetId())) {

                            if (UserInfoPreUtils.getInstance(SubjectDesActivity.this).getUsetId().equals(bean.userId)) {
                                deletePopWindow = new DeletePopWindow(SubjectDesActivity.this, true);
                            } else {
                                deletePopWindow = new DeletePopWindow(SubjectDesActivity.this, false);

                            }


                            deletePopWindow.setOnSureListener(new DeletePopWindow.OnSureListener() {
                                @Override
                                public void onCopy() {
                                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData data = ClipData.newPlainText("copy", bean.content);
                                    clipboardManager.setPrimaryClip(data);
                                    Toast.makeText(SubjectDesActivity.this, getString(R.string.copy_link_success), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onDelete() {
                                    // After a delete call, whatever its result, the list is
                                    // fetched again and the rows are rebuilt from the server's
                                    // data.
                                    control.deleteComment(SubjectDesActivity.this, bean, new SubjectControl.OnSubjectListener() {
                                        @Override
                                        public void onfinish(boolean success) {
                                            getCommentList(sid);
                                        }
                                    });
                                }
                            });
                            // The popup is placed at the top of the window, 70 px above the text's
                            // top edge on screen. A comment whose top edge is at y 900 gets its
                            // popup at y 830.
                            deletePopWindow.showAtLocation(SubjectDesActivity.this.getWindow().getDecorView(), Gravity.TOP, 0, top - 70);
                        }
                        // The long press is consumed when the menu opens, so the click listener
                        // does not also run.
                        return deletePopWindow != null;
                    }
                });
            }

            @Override
            public int getView(ViewGroup parent, int viewType) {
                return R.layout.item_comment_ll;
            }
        });
        // A new adapter replaces the old one. With nested scrolling turned off, the RecyclerView
        // does not dispatch nested scroll events to its scrolling ancestors.
        mCommentRv.setLayoutManager(new LinearLayoutManager(this));
        mCommentRv.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 1), Color.parseColor("#E6E6E6")));
        mCommentRv.setAdapter(mCommentAdapter);
        mCommentRv.setNestedScrollingEnabled(false);

    }

    /**
     * Index into mSubjectDesBean.imgs for the image preview, kept up to date by the pager's page
     * listener.
     */
    int picPosition = 0;

    /**
     * 获取指定的scrollview的视图
     *
     * @param scrollView
     */

    public void shotScrollView(final NestedScrollView scrollView) {
        View v = LayoutInflater.from(this).inflate(R.layout.activity_baoming, null);
        scrollview_rootview.addView(v);
        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the capture runs once, on the first layout
                // pass after the extra view is added.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int h = 0;
                Bitmap bitmap;
                for (int i = 0; i < scrollView.getChildCount(); i++) {
                    // The bitmap height is the sum of the children's heights, and each child is
                    // painted white so the image has no transparent areas. Children of 1200 and
                    // 800 px on a 1080 px wide view give a 1080×2000 RGB_565 bitmap, which at 2
                    // bytes per pixel is about 4.3 MB.
                    h += scrollView.getChildAt(i).getHeight();
                    scrollView.getChildAt(i).setBackgroundColor(
                            Color.parseColor("#ffffff"));
                }
                // 创建对应大小的bitmap
                bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                        Bitmap.Config.RGB_565);
                final Canvas canvas = new Canvas(bitmap);
                scrollView.draw(canvas);
                MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "***" + System.currentTimeMillis(), "分享图片");
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("/sdcard/Boohee/image.jpg"))));
                scrollview_rootview.removeView(v);
            }

        });


    }

    /**
     * Complaint entry. initView shows it to everyone except the post's own author.
     */
    @BindView(R.id.complaint)
    LinearLayout complaint;


    @BindView(R.id.scrollview_rootview)
    LinearLayout scrollview_rootview;
    /**
     * Holds the post's tag chips. initView fills it again whenever it runs.
     */
    @BindView(R.id.autoLineFeedLayout)
    AutoLineFeedLayout autoLineFeedLayout;

    private ViewGroup activityVg;

    /**
     * Opens the complaint screen with the post author's id for logged-in users. Logged-out users
     * only see a toast asking them to log in.
     */
    @OnClick(R.id.complaint)
    public void onViewClicked() {
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId())) {
            Intent intent = new Intent(this, ComplaintActivity.class);
            intent.putExtra("complainedUserId", mSubjectDesBean.userId);
            startActivity(intent);
        } else {
            Toast.makeText(this, getString(R.string.a27), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isDestroyed() exists only from API 17 (JELLY_BEAN_MR1), hence the version check before
        // it is called. When both conditions hold, Glide's pending requests for this activity are
        // paused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()) {
            Glide.with(this).pauseRequests();
        }
    }

}
