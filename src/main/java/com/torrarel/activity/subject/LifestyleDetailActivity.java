/*
 * Shows one lifestyle post: a pager of media (an optional looping video first, then images), the
 * author's profile line, a description with clickable hashtags, collect, comment and share
 * actions, and a paged comment list. initData starts two independent requests: lifestyleDetail
 * stores the post in entity and calls initLifestyle to fill the views, and getTree loads comment
 * pages into commentBeans, which the list adapter reads. Pull-to-refresh resets the page counter
 * pn and load-more reuses it, so getTree's success handler is the only place that advances pn.
 * Most click handlers read entity, so they assume the detail response, or the intent's fallback
 * copy, has arrived. When the viewer opened their own post (isSelf), an edit bar is shown, and a
 * draft post prompts for edit or delete after a short delay. Video playback follows the selected
 * pager page and the activity's resume, pause and destroy callbacks.
 */
package com.torrarel.activity.subject;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.ComplaintActivity;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.NoticeListActivity;
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.activity.VideoPhotoViewActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.CommentAdapter;
import com.torrarel.adapter.CustomViewPager;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.CommentBean;
import com.torrarel.bean.CommentBeanList;
import com.torrarel.bean.CommentDesBean;
import com.torrarel.bean.LifestyleEntity;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.UserBean;
import com.torrarel.bean.request.CommentStoreRequest;
import com.torrarel.control.SubjectControl;
import com.torrarel.dialog.DeletePopWindow;
import com.torrarel.dialog.InputPopWindow;
import com.torrarel.dialog.SeeDeleteWindow;
import com.torrarel.dialog.SharePopWindow2;
import com.torrarel.dialog.UpdateDeleteWindow;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.BlurTransformation;
import com.torrarel.utils.CommonUtil;
import com.torrarel.utils.DealStrSub;
import com.torrarel.utils.DensityUtil;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.HouseServices;
import com.torrarel.utils.retrofit.LifestyleServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.torrarel.utils.rx.ProgressSubscriber;
import com.torrarel.view.RecyclerViewDivider;
import com.torrarel.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifestyleDetailActivity extends BaseActivity {
    @BindView(R.id.avator)
    RoundImageView avator; //头像
    @BindView(R.id.name)
    TextView name; //昵称
    @BindView(R.id.sex)
    ImageView sex; //性别
    @BindView(R.id.see_total)
    TextView seeTotal; //浏览量
    @BindView(R.id.user_info)
    TextView userInfo; //用户信息
    @BindView(R.id.language)
    TextView language; //语言
    @BindView(R.id.describle)
    TextView describle; //文章内容
    @BindView(R.id.tv_collect)
    TextView tvCollect; //收藏量
    @BindView(R.id.tv_comment)
    TextView tvComment; //底部评论量
    @BindView(R.id.iv_comment)
    ImageView ivComment; //底部评论图标
    @BindView(R.id.iv_collect)
    ImageView ivCollect; //底部收藏图标
    @BindView(R.id.ll_address)
    LinearLayout llAddress; //地址ViewLayout
    @BindView(R.id.ll_userinfo)
    LinearLayout llUserinfo; //用户信息  layout
    @BindView(R.id.address)
    TextView address; //地址
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.content_title)
    TextView contentTitle; //标题内容
    @BindView(R.id.ll_index)
    LinearLayout llIndex;  //图片下标
    /**
     * Edit bar, made visible in initData only when the intent marks the post as the viewer's own.
     */
    @BindView(R.id.edite)
    LinearLayout edite;  //编辑状态
    @BindView(R.id.msg_total)
    TextView msgTotal; //消息通知
    /**
     * Shown instead of ll_message2 when MainActivity.intance reports a positive unread count; the
     * two layouts are never visible together.
     */
    @BindView(R.id.ll_message1)
    LinearLayout llMessage1;
    @BindView(R.id.ll_message2)
    LinearLayout llMessage2;
    @BindView(R.id.comment_et)
    TextView commentEt; //评论内容
    /**
     * Its window y position is captured once before first draw and used by the ll_top button to
     * jump to the comments.
     */
    @BindView(R.id.ll_comment_rv)
    LinearLayout llCommentRv; //评论列表布局
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    /**
     * Starts with commentAdapter; initComment replaces the adapter with mCommentAdapter when the
     * flat comment list is loaded.
     */
    @BindView(R.id.comment_rv)
    RecyclerView mCommentRv;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.ll_user)
    LinearLayout llUser;

    /**
     * Backing list shared by reference with commentAdapter: getTree clears it on page 1 and
     * appends each page, store inserts new comments at index 0, and notifyDataSetChanged must
     * follow every change.
     */
    private List<CommentBean> commentBeans = new ArrayList<>();
    private CommentAdapter commentAdapter;

    /**
     * Created only when the post has a video URL, so a null value means there is no video page and
     * every playback call is guarded by a null check.
     */
    private PLVideoView plVideoView;
    /**
     * Set by the detail response, or in the delayed draft check from the intent extra
     * "LifestyleEntity"; most handlers dereference it without a null check.
     */
    private LifestyleEntity entity;
    private Boolean isSelf = false;
    /**
     * One indicator dot per pager page in page order, so index i of this list matches pager
     * position i, with the video dot at 0 when a video exists.
     */
    private List<View> indexView = new ArrayList<>();
    /**
     * Comment category sent to the comment adapter, to getTree and with each new comment, so all
     * three refer to the same kind of comments.
     */
    private String type = "1";
    private int llCommentH = 0; //评论列表在窗口中的纵坐标
    private SubjectControl control;
    /**
     * These three reply targets are written just before control.sendComment and are read only by
     * that call.
     */
    private String commentId;
    private String parentId;
    private String otherUserId;
    private String lifestyle_id;
    /**
     * getTree sends this value, success increments it only after a full page, and pull-to-refresh
     * resets it to 1.
     */
    private int pn = 1; //页数
    private int ps = 10;//每页条数

    /**
     * Built once per activity from LifestyleServices.REQUEST_URL and used for detail, delete and
     * change; collect builds its own instance with a different base URL.
     */
    private LifestyleServices services = RetrofitUtils.createApi(LifestyleServices.class, LifestyleServices.REQUEST_URL);
    private BaseRecyclerAdapter mCommentAdapter;


    @Override
    public int getContentView() {
        return R.layout.activity_lifestyle_detail;
    }

    @Override
    public void findView() {
        // On Lollipop and later the status bar becomes transparent with dark icons and content
        // drawn beneath it; KitKat only supports the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Unread badge: the count is read twice from MainActivity.intance, and a null instance or
        // zero count falls back to the plain message icon.
        if (MainActivity.intance != null && MainActivity.intance.getMessageCount() > 0) {
            llMessage1.setVisibility(View.VISIBLE);
            llMessage2.setVisibility(View.GONE);
            msgTotal.setText(MainActivity.intance.getMessageCount() + "");
        } else {
            llMessage1.setVisibility(View.GONE);
            llMessage2.setVisibility(View.VISIBLE);
        }
        mCommentRv.setLayoutManager(new LinearLayoutManager(this));
        // The post id is read straight from the intent here because the lifestyle_id field is only
        // assigned in initData.
        commentAdapter = new CommentAdapter(commentBeans, getIntent().getStringExtra("lifestyle_id"), type, this);
        mCommentRv.setAdapter(commentAdapter);
        // Nested scrolling is disabled so the list inside the NestedScrollView moves with the page
        // instead of scrolling on its own.
        mCommentRv.setNestedScrollingEnabled(false);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once the page has scrolled past one screen height, the bottom comment button
                // turns into a back-to-top button; ll_top later tells the two modes apart by the
                // lf_a15 text set here.
                if (scrollY > DensityUtil.getScreenHeight(LifestyleDetailActivity.this)) {
                    ivComment.setImageResource(R.mipmap.icon_lifestyle_top);
                    tvComment.setText(getString(R.string.lf_a15));
                } else {
                    ivComment.setImageResource(R.mipmap.icon_lifestyle_comment2);
                    // Before the detail response arrives entity is null, and the label keeps its
                    // previous text.
                    if (entity != null)
                        tvComment.setText(entity.getComment_num() + "");
                }
            }
        });
        //刷新方法
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1; getTree's success handler sees pn == 1 and replaces
                // the list instead of appending.
                pn = 1;
                getTree();
            }
        });
        //加载方法
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the current pn, which the previous successful full page
                // already advanced, e.g. after page 1 returned 10 items pn is 2.
                getTree();
            }
        });
    }

    @Override
    public void initData() {
        // Used by the reply, like and delete actions on the flat comment list.
        control = new SubjectControl();
        lifestyle_id = getIntent().getStringExtra("lifestyle_id");
        // Defaults to false, so the edit bar and the draft prompt appear only when the caller
        // passes true explicitly.
        isSelf = getIntent().getBooleanExtra("isSelf", false);
        if (isSelf) edite.setVisibility(View.VISIBLE);
        else edite.setVisibility(View.GONE);
        // Detail and comment requests run in parallel; their responses can arrive in either order,
        // and each only touches its own views.
        lifestyleDetail();

        //获取评论
        getTree();
        // The 300 ms delay lets the detail request possibly finish first; if it has not, entity
        // falls back to the copy passed in the intent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSelf) {
                    if (entity == null)
                        entity = (LifestyleEntity) getIntent().getSerializableExtra("LifestyleEntity");
                    // A draft post cannot be viewed normally: the prompt offers delete or edit,
                    // and closing it in any way ends the activity through the dismiss listener.
                    if (entity.getIs_draft() == 1) {
                        final SeeDeleteWindow window = new SeeDeleteWindow(LifestyleDetailActivity.this, getString(R.string.lf_a26));
                        window.setOnSureListener(new SeeDeleteWindow.OnSureListener() {
                            @Override
                            public void onDeleteClick() {
                                delete();
                            }

                            @Override
                            public void onItemClick() {
                                // Editing hands the current entity to the publish screen and
                                // closes this one, so the detail is reloaded only when it is
                                // opened again.
                                Intent intent = new Intent(LifestyleDetailActivity.this, PublishLifestyleActivity.class);
                                intent.putExtra("LifestyleEntity", entity);
                                startActivity(intent);
                                finish();
                            }
                        });
                        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }
                }
            }
        }, 300);
    }

    /**
     * Chooses the owner's action sheet from the post state: draft, audited and listed, audited and
     * unlisted, or not yet audited, and every sheet also offers delete and edit.
     */
    private void edite() {
        // Drafts get the same delete or edit sheet as the delayed check in initData, but without
        // the finish-on-dismiss listener.
        if (entity.getIs_draft() == 1) {
            //草稿箱
            final SeeDeleteWindow window = new SeeDeleteWindow(this, getString(R.string.lf_a26));
            window.setOnSureListener(new SeeDeleteWindow.OnSureListener() {
                @Override
                public void onDeleteClick() {
                    delete();
                }

                @Override
                public void onItemClick() {
                    Intent intent = new Intent(LifestyleDetailActivity.this, PublishLifestyleActivity.class);
                    intent.putExtra("LifestyleEntity", entity);
                    startActivity(intent);
                    finish();
                }
            });
            window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            // Only posts with audit status 1 get the list or unlist toggle; any other audit value
            // falls to the final delete or edit sheet with the n3 message.
            if (entity.getAudit_status() == 1) {
                if (entity.getStatus() == 1) {
                    // 上架中
                    final UpdateDeleteWindow window = new UpdateDeleteWindow(this, getString(R.string.lf_a22));
                    window.setOnSureListener(new UpdateDeleteWindow.OnSureListener() {
                        @Override
                        public void onDeleteClick() {
                            delete();
                        }

                        @Override
                        public void onUpdateClick() {
                            // A listed post (status 1) is switched with value 2; change shows a
                            // toast only for this value.
                            change(2);
                        }

                        @Override
                        public void onEditeClick() {
                            Intent intent = new Intent(LifestyleDetailActivity.this, PublishLifestyleActivity.class);
                            intent.putExtra("LifestyleEntity", entity);
                            startActivity(intent);
                            finish();
                        }
                    });
                    window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);


                } else {
                    //已下架
                    final UpdateDeleteWindow window = new UpdateDeleteWindow(this, getString(R.string.lf_a25));
                    window.setOnSureListener(new UpdateDeleteWindow.OnSureListener() {
                        @Override
                        public void onDeleteClick() {
                            delete();
                        }

                        @Override
                        public void onUpdateClick() {
                            // An unlisted post is switched back with value 1.
                            change(1);
                        }

                        @Override
                        public void onEditeClick() {
                            Intent intent = new Intent(LifestyleDetailActivity.this, PublishLifestyleActivity.class);
                            intent.putExtra("LifestyleEntity", entity);
                            startActivity(intent);
                            finish();
                        }
                    });
                    window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
            } else {
                final SeeDeleteWindow window = new SeeDeleteWindow(this, getString(R.string.n3));
                window.setOnSureListener(new SeeDeleteWindow.OnSureListener() {
                    @Override
                    public void onDeleteClick() {
                        delete();
                    }

                    @Override
                    public void onItemClick() {
                        Intent intent = new Intent(LifestyleDetailActivity.this, PublishLifestyleActivity.class);
                        intent.putExtra("LifestyleEntity", entity);
                        startActivity(intent);
                        finish();
                    }
                });
                window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Builds the pager pages, the indicator dots and the profile and post views from entity; it
     * assumes entity, its video, cover, images and user are non-null.
     */
    private void initLifestyle() {
        //加载
        List<View> beans = new ArrayList<>();
        // A non-empty video URL adds a first page holding the cover image with the video player
        // laid over it.
        if (!TextUtils.isEmpty(entity.getVideo().getVideo())) {
            //视频
            RelativeLayout layout = new RelativeLayout(this);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final ImageView imageView = new ImageView(this);
            // Tapping the video page opens the media viewer with every image path and the video
            // URL, without a start index.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> strs = new ArrayList<>();
                    for (String str : entity.getImgs()) {
                        strs.add(str);
                    }
                    Intent mIntent = new Intent(LifestyleDetailActivity.this, VideoPhotoViewActivity.class);
                    mIntent.putExtra("paths", strs);
                    mIntent.putExtra("videoPath", entity.getVideo().getVideo());
                    startActivity(mIntent);
                }
            });
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            Glide.with(this).load(entity.getCover().getCover())
                    .error(R.mipmap.loading)
                    .placeholder(R.mipmap.loading)
                    .centerCrop()
                    .into(imageView);
            layout.addView(imageView);

            // The player is built with the application context, and it starts and asks for audio
            // focus as soon as the page is built, before the pager is shown.
            plVideoView = new PLVideoView(getApplicationContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            plVideoView.setLayoutParams(lp);
            plVideoView.setVideoPath(entity.getVideo().getVideo());
            plVideoView.start();
            requestAudioFocus();
            // Restarting on completion makes the video loop for as long as its page is showing.
            plVideoView.setOnCompletionListener(new PLOnCompletionListener() {
                @Override
                public void onCompletion() {
                    plVideoView.start();
                }
            });
            layout.addView(plVideoView);

            // Added before the image loop so the video always sits at position 0, which
            // onPageSelected and onResume rely on.
            beans.add(layout);

            //下标布局
            View dian = LayoutInflater.from(this).inflate(R.layout.viewpage_index, null, false);
            llIndex.addView(dian);
            indexView.add(dian);
        }

        //图片
        for (int i = 0; i < entity.getImgs().size(); i++) {
            // Each image gets a page with a blurred copy as background and the sharp image on top,
            // plus one indicator dot.
            String str = entity.getImgs().get(i);
            View view1 = LayoutInflater.from(this).inflate(R.layout.item_detail_image, null);
            final ImageView bgImg = view1.findViewById(R.id.image_bg);
            final ImageView img = view1.findViewById(R.id.image);

            // The tag holds the image index so the shared click handler knows which picture was
            // tapped.
            img.setTag(i);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getImgs().size() > 0) {
                        ArrayList<String> strs = new ArrayList<>();
                        for (String str : entity.getImgs()) {
                            strs.add(str);
                        }
                        Intent mIntent = new Intent(LifestyleDetailActivity.this, VideoPhotoViewActivity.class);
                        mIntent.putExtra("paths", strs);
                        mIntent.putExtra("videoPath", entity.getVideo().getVideo());
                        // The viewer counts the video as item 0 when there is one, so the index
                        // shifts by one: with a video, tapping the second image (tag 1) sends TAG
                        // 2.
                        if (TextUtils.isEmpty(entity.getVideo().getVideo()))
                            mIntent.putExtra("TAG", (int) v.getTag());
                        else
                            mIntent.putExtra("TAG", (int) v.getTag() + 1);
                        startActivity(mIntent);
                    }
                }
            });
            // The blurred background fills the space the sharp image leaves empty when its shape
            // differs from the page.
            Glide.with(LifestyleDetailActivity.this).load(str)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(LifestyleDetailActivity.this))).into(bgImg);
            Glide.with(LifestyleDetailActivity.this).asBitmap().load(str).into(new BitmapImageViewTarget(img) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    // Portrait images fill the page height and are centred horizontally; landscape
                    // and square images fill the width and are centred vertically, e.g. 600x800 is
                    // portrait and 800x800 is not.
                    int originalHeith = resource.getHeight();
                    int originalWidth = resource.getWidth();
                    if (originalWidth < originalHeith) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        img.setLayoutParams(layoutParams);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        img.setLayoutParams(layoutParams);
                    }
                }
            });
            //下标布局
            View dian = LayoutInflater.from(this).inflate(R.layout.viewpage_index, null, false);
            llIndex.addView(dian);
            indexView.add(dian);
            beans.add(view1);
        }
        // With one page or none there is nothing to switch between, so the dots are hidden.
        if (llIndex.getChildCount() <= 1)
            llIndex.setVisibility(View.GONE);
        CustomViewPager sCustomViewPager = new CustomViewPager(beans, viewpager);
        //设置视图切换监听器
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the video page only when a video exists; otherwise plVideoView is
                // null and both branches do nothing.
                if (position == 0) {
                    if (plVideoView != null)
                        plVideoView.start();
                } else {
                    if (plVideoView != null)
                        plVideoView.pause();
                }
                // All dots are cleared first so exactly one stays selected; the position indexes
                // indexView because both lists were built in the same order.
                for (View view : indexView) {
                    view.setSelected(false);
                }
                indexView.get(position).setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setAdapter(sCustomViewPager);

        // The pager starts on page 0 and the listener does not fire for the first page, so the
        // first dot is selected by hand.
        if (indexView.size() > 0)
            indexView.get(0).setSelected(true);

        Glide.with(this).load(entity.getUser().getAvatar())
                .error(R.mipmap.head_portrait)
                .placeholder(R.mipmap.head_portrait)
                .into(avator);
        name.setText(entity.getUser().getName());
        // Only "1" shows the male icon; any other gender value shows the female icon.
        if (entity.getUser().getGender().equals("1")) {
            sex.setImageResource(R.mipmap.icon_house_man2);
        } else {
            sex.setImageResource(R.mipmap.icon_house_woman2);
        }
        // An age of zero or below is left out, e.g. age 25 gives " · 25 · " followed by the
        // country, while age 0 gives only " · " and the country.
        if (entity.getUser().getAge() > 0) {
            userInfo.setText(" · " + entity.getUser().getAge() + " · " + entity.getUser().getFrom_country());
        } else {
            userInfo.setText(" · " + entity.getUser().getFrom_country());
        }
        language.setText(CommonUtil.getDes(entity.getUser().getLanguage_list()));
        seeTotal.setText(entity.getViews_num() + "");

        if (TextUtils.isEmpty(entity.getTitle())) {
            contentTitle.setVisibility(View.GONE);
        } else {
            contentTitle.setVisibility(View.VISIBLE);
            contentTitle.setText(entity.getTitle());
        }

        setDescribe(entity.getContent());

        // INVISIBLE rather than GONE keeps the address row's space, so the layout below does not
        // shift when there is no location.
        if (TextUtils.isEmpty(entity.getLocation())) {
            llAddress.setVisibility(View.INVISIBLE);
        } else {
            llAddress.setVisibility(View.VISIBLE);
            address.setText(entity.getLocation());
        }
        // The icon reflects whether the viewer has collected the post; collect() switches between
        // icons from then on.
        if (entity.getIs_collect())
            ivCollect.setImageResource(R.mipmap.s_collect);
        else
            ivCollect.setImageResource(R.mipmap.icon_lifestyle_collect);

        tvCollect.setText(entity.getCollect_num() + "");
        tvComment.setText(entity.getComment_num() + "");

        //获取评论List的高
        llCommentRv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The comment list's y position is read just before the first draw, once layout
                // has settled; the listener then removes itself, so the value is not updated after
                // later layout changes.
                int[] locations = new int[2];
                llCommentRv.getLocationInWindow(locations);
                //取评论列表在窗口中的y坐标
                llCommentH = locations[1];
                llCommentRv.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets the current draw go ahead.
                return true;
            }
        });
    }

    /**
     * Rebuilds the description text, turning each hashtag found by the pattern "#(.*?) " (a #
     * followed by text up to the next space) into a clickable span that opens the tag list.
     */
    private void setDescribe(String des) {
        List<String> tags = DealStrSub.getSubUtil(des, "#(.*?) ");
        // Cleared first because the method builds the text by appending pieces.
        describle.setText("");
        if (tags != null && tags.size() > 0)
            for (String tag : tags) {
                String tagText = "#" + tag;
                describle.append(des.substring(0, des.indexOf(tagText)));
                SpannableString message2hl = new SpannableString(tagText);
                // The span covers the whole "#tag" text; clicking passes the tag without "#" to
                // the tag list screen.
                message2hl.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(LifestyleDetailActivity.this, LifestyleTagListActivity.class);
                        intent.putExtra("tag", tag);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Accent colour with no underline so tags look highlighted rather than
                        // like web links.
                        ds.setColor(getResources().getColor(R.color.colorAccent)); //设置文字颜色
                        ds.setUnderlineText(false); // 去掉下划线
                    }
                }, 0, tagText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                describle.append(message2hl);
                // Cutting the text after each handled tag makes the next indexOf search only the
                // remaining part, so a repeated tag is found at its next occurrence.
                des = des.substring(des.indexOf(tagText) + tagText.length(), des.length());
            }
        // Whatever follows the last tag, or the whole text when no tag matched, is appended
        // unchanged.
        describle.append(des);
        //让点击有响应，且内容可滚动
        describle.setMovementMethod(LinkMovementMethod.getInstance());
        //并且还不破坏富文本样式
    }


    /**
     * Single ButterKnife click handler for the edit bar and the bottom actions; each case assumes
     * entity has loaded except the message buttons and ll_top.
     */
    @OnClick({R.id.edite, R.id.ll_collect, R.id.ll_comment, R.id.ll_message1, R.id.ll_message2, R.id.ll_top, R.id.ll_userinfo, R.id.share})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.edite:
                edite();
                break;
            case R.id.ll_collect: //收藏点击
                collect(entity);
                break;
            case R.id.ll_comment://评论
                //判断有没有登录？
                if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
                    // An empty stored user id means not logged in, so the login screen opens and
                    // no input box is shown.
                    intent.setClass(RentingApplication.context, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                final InputPopWindow inputPopWindow = new InputPopWindow(this, getResources().getString(R.string.second_hand_comment));
                inputPopWindow.setOnSureListener(new InputPopWindow.OnSureListener() {
                    @Override
                    public void onItemClick(String str) {
                        // Empty input is ignored without sending a request.
                        if (!TextUtils.isEmpty(str)) {
                            CommentStoreRequest request = new CommentStoreRequest();
                            request.setObjId(lifestyle_id);
                            request.setType(type);
                            request.setUserId(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
                            // A top-level comment is addressed to the post's author as the other
                            // user.
                            request.setOtherUserId(entity.getUser().getId());
                            request.setContent(str);
                            store(request);
                        }
                    }
                });
                inputPopWindow.setText(getString(R.string.lf_a18));
                inputPopWindow.setSure(getString(R.string.send));
                inputPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

                break;
            case R.id.ll_message1:
            case R.id.ll_message2:
                intent.setClass(this, NoticeListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_top://评论
                // The button text decides the mode: in back-to-top mode it scrolls to the top,
                // otherwise it jumps to the comment list.
                if (tvComment.getText().toString().equals(getString(R.string.lf_a15))) {
                    scrollView.scrollTo(0, 0);
                } else {
                    if (commentBeans.size() > 0) {
                        // The jump happens only when comments are loaded; it scrolls to the
                        // recorded window y minus 35 pixels, and the button switches to
                        // back-to-top right away.
                        scrollView.scrollTo(0, llCommentH - 35);
                        ivComment.setImageResource(R.mipmap.icon_lifestyle_top);
                        tvComment.setText(getString(R.string.lf_a15));
                    }
                }
                break;
            case R.id.share:
                share_action();
                break;
            case R.id.ll_userinfo:
                intent.setClass(this, UserInfoActivity.class);
                // Opens the author's profile using the user id from the loaded post.
                intent.putExtra("userId", entity.getUser().getId());
                startActivity(intent);
                break;
        }
    }

    /**
     * Loads the post; the second argument is sent as 2, and the views are filled only when the
     * response carries data.
     */
    public void lifestyleDetail() {
        // Runs the request on the IO scheduler and delivers on the main thread; AutoDispose drops
        // the subscription at ON_DESTROY so no callback touches views after the activity is
        // destroyed.
        services.lifestyleDetail(lifestyle_id, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseResponse<LifestyleEntity>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<LifestyleEntity>>(this) {
                    @Override
                    public void success(BaseResponse<LifestyleEntity> response) {
                        if (response.getData() != null){
                            entity = response.getData();
                            initLifestyle();
                        }

                    }
                });
    }

    /**
     * Deletes the post by entity id and closes the screen only if the response carries data, so a
     * failure leaves the user on the page.
     */
    public void delete() {
        services.delete(entity.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseResponse>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse response) {
                        if (response.getData() != null) {
                            finish();
                        }
                    }
                });
    }

    /**
     * Sends the listing change as a string ("1" or "2"); the local entity and the action sheet are
     * not updated afterwards.
     */
    public void change(final int i) {
        services.change(lifestyle_id, i + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseResponse>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse response) {
                        if (response.getData() != null) {
                            // Only unlisting (2) confirms with a toast; listing again succeeds
                            // silently.
                            if (i == 2){
                                showToast(getString(R.string.lf_a23));
                            }

                        }
                    }

                });
    }


    /**
     * Toggles the collected state with an optimistic update: the icon, flag and count change
     * before the request, and onErr switches them back.
     */
    public void collect(final LifestyleEntity bean) {
        //判断有没有登录？
        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
            // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK because that
            // context is not an activity.
            Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RentingApplication.context.startActivity(intent);
            return;
        }
        // The login check comes first, so a logged-in user tapping before the detail loads gets no
        // response.
        if (bean == null) return;
        // This local instance shadows the services field and is built against
        // HouseServices.REQUEST_URL rather than the lifestyle base URL.
        LifestyleServices services = RetrofitUtils.createApi(LifestyleServices.class, HouseServices.REQUEST_URL);
        HashMap<String, String> _map = HttpConstants.BaseHashMap(this);
        _map.put("subjectId", bean.getId());
        // operateType 2 removes the collection and 1 adds it; e.g. a collected post with 12
        // collects shows 11 right away and sends 2.
        if (bean.getIs_collect()) {
            _map.put("operateType", "2");
            ivCollect.setImageResource(R.mipmap.icon_lifestyle_collect);
            bean.setIs_collect(false);
            bean.setCollect_num(bean.getCollect_num() - 1);
            tvCollect.setText(bean.getCollect_num() + "");
        } else {
            _map.put("operateType", "1");
            bean.setIs_collect(true);
            ivCollect.setImageResource(R.mipmap.icon_lifestyle_collection);
            bean.setCollect_num(bean.getCollect_num() + 1);
            tvCollect.setText(bean.getCollect_num() + "");
        }
        services.collect(_map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseResponse>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse response) {
                    }

                    // On failure the state flips back in the opposite direction: if the optimistic
                    // step removed the collection it is restored and the count rises by one, and
                    // the reverse.
                    @Override
                    public void onErr(BaseResponse response) {
                        super.onErr(response);
                        if (!bean.getIs_collect()) {
                            bean.setIs_collect(true);
                            ivCollect.setImageResource(R.mipmap.s_collect);
                            bean.setCollect_num(bean.getCollect_num() + 1);
                            tvCollect.setText(bean.getCollect_num() + "");
                        } else {
                            ivCollect.setImageResource(R.mipmap.icon_lifestyle_collect);
                            bean.setIs_collect(false);
                            bean.setCollect_num(bean.getCollect_num() - 1);
                            tvCollect.setText(bean.getCollect_num() + "");
                        }
                    }
                });
    }

    /**
     * Share callback shared by both share paths.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            // After a successful share the post id is posted to the share-count endpoint; the
            // result is not checked.
            CommonRequest cr = new CommonRequest(LifestyleDetailActivity.this);
            HashMap<String, String> map = new HashMap<>();
            map.put("id", lifestyle_id);
            Type t = new TypeToken<ResponseBaseResult<HashMap>>() {
            }.getType();
            cr.postRequestByJson(HttpConstants.BaseURL + "/subject/share", map, new CommonRequest.RequestCallListener() {
                @Override
                public void response(boolean isSuccess, ResponseBaseResult result) {

                }
            }, t);
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable t) {
            LogUtils.i(media.toString() + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {

        }
    };

    /**
     * Opens the share sheet, whose callbacks cover platform share, copying the link, a poster
     * screen and a complaint.
     */
    private void share_action() {
        final SharePopWindow2 sharePopWindow = new SharePopWindow2(this, 1, getResources().getString(R.string.share));
        sharePopWindow.setOnSureListener(new SharePopWindow2.OnSureListener() {
            @Override
            public void onItemClick(SHARE_MEDIA share_media) {
                // The WEIXIN platform gets a mini-program card pointing at the post page; every
                // other platform gets a plain web link.
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    UMMin umMin = new UMMin(HttpConstants.BaseURL + "/page/lifestyle/detail/index?id=" + lifestyle_id);
                    // The thumbnail prefers the cover image, then the first image; with neither,
                    // no thumbnail is set.
                    if (entity.getCover() != null && entity.getCover().getCover() != null)
                        umMin.setThumb(new UMImage(LifestyleDetailActivity.this, entity.getCover().getCover()));
                    else if (entity.getImgs() != null && entity.getImgs().size() > 0)
                        umMin.setThumb(new UMImage(LifestyleDetailActivity.this, entity.getImgs().get(0)));
                    umMin.setTitle(entity.getShare_title());
                    umMin.setPath("/page/lifestyle/detail/index?id=" + lifestyle_id);
                    umMin.setUserName("MINI_PROGRAM_USER_NAME");
                    new ShareAction(LifestyleDetailActivity.this).withMedia(umMin)
                            .setPlatform(share_media)
                            .setCallback(shareListener)
                            .share();
                } else {
                    // The web card uses the share title and the post's content field as its
                    // description.
                    UMWeb web = new UMWeb("https://m.rentals.example/lifestyle/" + lifestyle_id);
                    web.setTitle(entity.getShare_title());
                    web.setDescription(entity.content);
                    if (entity.getCover() != null && entity.getCover().getCover() != null)
                        web.setThumb(new UMImage(LifestyleDetailActivity.this, entity.getCover().getCover()));
                    else if (entity.getImgs() != null && entity.getImgs().size() > 0)
                        web.setThumb(new UMImage(LifestyleDetailActivity.this, entity.getImgs().get(0)));
                    new ShareAction(LifestyleDetailActivity.this).withMedia(web)
                            .setPlatform(share_media)
                            .setCallback(shareListener)
                            .share();
                }
            }

            @Override
            public void onLinkClick() {
                // Copies the post link to the clipboard and confirms with a toast.
                ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                c.setPrimaryClip(ClipData.newPlainText("copy", "https://m.rentals.example/lifestyle/" + lifestyle_id));
                Toast.makeText(LifestyleDetailActivity.this, getString(R.string.copy_link_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPosterClick() {
                // The poster screen gets the whole entity as an extra.
                Intent intent = new Intent(LifestyleDetailActivity.this, LifestyleImageActivity.class);
                intent.putExtra("entity", entity);
                startActivity(intent);
            }

            @Override
            public void onComplaintClick() {
                // Complaints need a login; otherwise the login screen is opened from the
                // application context, as in collect.
                if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
                    Intent i = new Intent(RentingApplication.context, LoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    RentingApplication.context.startActivity(i);
                    return;
                }
                Intent intent = new Intent(LifestyleDetailActivity.this, ComplaintActivity.class);
                // The complaint names the post's user_id field and the post id.
                intent.putExtra("complainedUserId", entity.getUser_id());
                intent.putExtra("lifestyleId", entity.getId());
                startActivity(intent);
            }
        });
        sharePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (plVideoView != null) {
            // The path is set again before start so playback resumes after the activity returns to
            // the foreground while the video page is shown; this relies on entity being set
            // whenever plVideoView is not null.
            plVideoView.setVideoPath(entity.getVideo().getVideo());
            if (viewpager.getCurrentItem() == 0) {
                plVideoView.start();
            }
            // Focus is asked for again because onPause gave it up.
            requestAudioFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (plVideoView != null) {
            // Pausing here, and giving up audio focus, keeps the looping video silent while the
            // activity is not in the foreground.
            plVideoView.pause();
            abandonAudioFocus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped before the player is dropped with the activity.
        if (plVideoView != null)
            plVideoView.stopPlayback();
        // Releases the share API state held for this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * Loads one page of comments for this post using the shared pn and ps; refresh and load-more
     * both go through here and rely on it to end their loading indicators.
     */
    public void getTree() {
        // The services instance is built on each call.
        VelrolorServices subjectServices = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        HashMap<String, String> _map = HttpConstants.BaseHashMap(this);
        _map.put("objId", lifestyle_id);
        _map.put("type", type);
        _map.put("ps", ps + "");
        _map.put("pn", pn + "");
        subjectServices.getTree(_map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseResponse<CommentBeanList>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<CommentBeanList>>(this) {
                    @Override
                    public void success(BaseResponse<CommentBeanList> response) {
                        // A missing page still ends both indicators, so the refresh layout never
                        // stays stuck loading.
                        if (response.getData() == null || response.getData().getList() == null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        } else {
                            // Page 1 replaces the list, which is how pull-to-refresh clears old
                            // comments; later pages only end the load-more indicator.
                            if (pn == 1) {
                                commentBeans.clear();
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            // A short page marks the end: e.g. with ps 10, a page of 7 disables
                            // load-more and pn stays put, while a full page of 10 advances pn and
                            // re-enables load-more.
                            if (response.getData().getList().size() < ps) {
                                refreshLayout.finishLoadMoreWithNoMoreData(); //将不会再次触发加载更多事件
                            } else {
                                pn++;
                                refreshLayout.setNoMoreData(false);//恢复没有更多数据的原始状态
                            }
                            commentBeans.addAll(response.getData().getList());
                            commentAdapter.notifyDataSetChanged();
                        }
                    }

                    // Failures end both indicators and leave the list and pn unchanged, so the
                    // next load-more retries the same page.
                    @Override
                    public void onFailed() {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Posts a new top-level comment and, on success, shows it at the top of the list without
     * reloading.
     */
    public void store(final CommentStoreRequest commentStoreRequest) {
        RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL).store(commentStoreRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseResponse>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse response) {
                        // The response data is expected to be a map whose "id" entry is the new
                        // comment id; the row is built from the locally stored user's id, avatar
                        // and name.
                        if (response.getData() != null) {
                            //添加一条评论
                            UserBean userBean = new UserBean();
                            userBean.setId(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
                            userBean.setAvatar(UserInfoPreUtils.getInstance(RentingApplication.context).getAvatar());
                            userBean.setName(UserInfoPreUtils.getInstance(RentingApplication.context).getName());

                            CommentBean commentBean = new CommentBean();
                            commentBean.setId(String.valueOf(((Map<?, ?>) response.getData()).get("id")));
                            commentBean.setUser(userBean);
                            commentBean.setUserId(userBean.getId());
                            commentBean.setContent(commentStoreRequest.getContent());
                            // The displayed creation time is a fixed string resource, since the
                            // response provides no timestamp here.
                            commentBean.setCreate(getString(R.string.lf_a17));
                            commentBean.setChildren(new ArrayList<>());

                            // Inserting at index 0 shows the new comment first; pn is not changed,
                            // so later pages are still fetched from the server as before.
                            commentBeans.add(0, commentBean);
                            commentAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * 获取评论列表
     */
    private void getCommentList(final String subjectId) {
        // Loads up to 500 comments in one request for the flat list adapter, with no paging.
        Type type = new TypeToken<ResponseBaseResult<ArrayList<CommentDesBean>>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("subjectId", subjectId);
        map.put("ps", "500");
        CommonRequest cr = new CommonRequest(LifestyleDetailActivity.this);
        cr.requestByMap("/subject/getCommentList", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult result) {
                if (isSuccess) {
                    // Only a successful result rebuilds the list; on failure the current adapter
                    // stays as it is.
                    initComment((List<CommentDesBean>) result.getData());
                }
            }
        }, type);
    }

    /**
     * Replaces the comment list's adapter with one built from the given list; a null list leaves
     * the current adapter in place.
     */
    private void initComment(final List<CommentDesBean> commentList) {
        if (commentList == null) return;
        // The delegate returns the list passed in, and bindView casts each row to CommentDesBean.
        mCommentAdapter = new BaseRecyclerAdapter<Object>(LifestyleDetailActivity.this, new BaseRecyclerAdapter.Delegate() {
            @Override
            public List getData() {
                return commentList;
            }

            @Override
            public void bindView(final RecyclerViewHolder holder, final int position, Object data) {
                final CommentDesBean bean = (CommentDesBean) data;
                TextView user_name = holder.getTextView(R.id.subject_des_comment_user_name);
                user_name.setText(CommonUtil.checkNull(bean.user.name));
                // Gender "1" shows the boy icon next to the name, any other value the woman icon.
                if (bean.user.gender.equals("1")) {
                    CommonUtil.setDrawable(LifestyleDetailActivity.this, user_name, R.mipmap.boy);
                } else
                    CommonUtil.setDrawable(LifestyleDetailActivity.this, user_name, R.mipmap.woman);
                holder.setText(R.id.subject_des_comment_user_des, CommonUtil.getDes(bean.user.language));
                holder.setText(R.id.subject_des_comment_publish_time_tv, CommonUtil.checkNull(bean.create));
                final TextView like_num = holder.getTextView(R.id.subject_des_comment_good_num_tv);
                like_num.setText(String.valueOf(bean.likeNum));
                // isLike 0 means not liked; any other value shows the liked icon.
                CommonUtil.setDrawable(LifestyleDetailActivity.this, like_num, bean.isLike == 0 ? R.mipmap.no_like : R.mipmap.like);
                ImageView imageView = (ImageView) holder.getView(R.id.subject_des_comment_user_image);
                Glide.with(LifestyleDetailActivity.this)
                        .load(bean.user.avatar)
                        .error(R.mipmap.loading)
                        .placeholder(R.mipmap.loading)
                        .into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LifestyleDetailActivity.this, UserInfoActivity.class);
                        intent.putExtra("userId", bean.userId);
                        startActivity(intent);
                    }
                });
                final TextView content = holder.getTextView(R.id.subject_des_comment_content_tv);
                StringBuilder sb = new StringBuilder();
                // A comment with no other user is top-level and shows plain text; a reply shows a
                // reply prefix with the other user's name, parsed as HTML.
                if (bean.otherUser == null) {
                    like_num.setVisibility(View.VISIBLE);
                    content.setText(CommonUtil.checkNull(bean.content));
                } else {
                    sb.append("回复</font>" + bean.otherUser.name + " : " + bean.content);
                    content.setText(Html.fromHtml(sb.toString()));
                }
                //评论点击事件
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replying needs a login; without one a toast explains and the login
                        // screen opens.
                        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(LifestyleDetailActivity.this).getUsetId())) {
                            InputPopWindow inputPopWindow = new InputPopWindow(LifestyleDetailActivity.this, getResources().getString(R.string.second_hand_comment));
                            inputPopWindow.setOnSureListener(new InputPopWindow.OnSureListener() {
                                @Override
                                public void onItemClick(String text) {
                                    if (!TextUtils.isEmpty(text)) {
                                        // A reply keeps the root comment id: a top-level comment
                                        // has no commentId and uses its own id, while a nested
                                        // reply passes on its root, and the tapped comment becomes
                                        // the parent.
                                        commentId = bean.commentId == null ? bean.id : bean.commentId;
                                        parentId = bean.id;
                                        otherUserId = bean.userId;
                                        control.sendComment(LifestyleDetailActivity.this, lifestyle_id, text,
                                                commentId, parentId, otherUserId, new SubjectControl.OnSubjectListener() {
                                                    @Override
                                                    public void onfinish(boolean ok) {
                                                        // The whole flat list is reloaded only when the
                                                        // reply succeeds.
                                                        if (ok)
                                                            getCommentList(lifestyle_id);
                                                    }
                                                });
                                    }
                                }
                            });
                            inputPopWindow.setText(getResources().getString(R.string.reply) + " " + bean.user.name + ":");
                            inputPopWindow.setSure(getString(R.string.send));
                            inputPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        } else {
                            Toast.makeText(LifestyleDetailActivity.this, getString(R.string.a27), Toast.LENGTH_LONG).show();
                            startActivity(new Intent(LifestyleDetailActivity.this, LoginActivity.class));
                        }
                    }
                });
                //点赞点击事件
                like_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(LifestyleDetailActivity.this).getUsetId())) {
                            // Operation 2 removes a like and 1 adds one, chosen from the row's
                            // current state.
                            final int operation = bean.isLike == 1 ? 2 : 1;
                            control.setLike(LifestyleDetailActivity.this, bean.id, operation, new SubjectControl.OnSubjectListener() {
                                @Override
                                public void onfinish(boolean ok) {
                                    // The row's flag and count are flipped locally when the
                                    // callback runs, e.g. a liked comment with 5 likes becomes
                                    // unliked with 4, then the list redraws.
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
                        } else {
                            Toast.makeText(LifestyleDetailActivity.this, getString(R.string.a27), Toast.LENGTH_LONG).show();
                            startActivity(new Intent(LifestyleDetailActivity.this, LoginActivity.class));
                        }
                    }
                });
                //复制或者删除
                content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int[] location = new int[2];
                        // The screen y of the pressed row places the copy and delete popup just
                        // above it.
                        v.getLocationOnScreen(location);
                        int y = location[1];
                        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(LifestyleDetailActivity.this).getUsetId())) {
                            final DeletePopWindow deletePopWindow;
                            // Only the comment's author gets the delete option; everyone else can
                            // only copy.
                            if (UserInfoPreUtils.getInstance(LifestyleDetailActivity.this).getUsetId().equals(bean.userId))
                                deletePopWindow = new DeletePopWindow(LifestyleDetailActivity.this, true);
                            else
                                deletePopWindow = new DeletePopWindow(LifestyleDetailActivity.this, false);
                            deletePopWindow.setOnSureListener(new DeletePopWindow.OnSureListener() {
                                @Override
                                public void onCopy() {
                                    ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    c.setPrimaryClip(ClipData.newPlainText("copy", bean.content));
                                    Toast.makeText(LifestyleDetailActivity.this, getString(R.string.copy_link_success), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onDelete() {
                                    control.deleteComment(LifestyleDetailActivity.this, bean, new SubjectControl.OnSubjectListener() {
                                        @Override
                                        public void onfinish(boolean ok) {
                                            // After a delete attempt the whole list is reloaded
                                            // from the server.
                                            getCommentList(lifestyle_id);
                                        }
                                    });
                                }
                            });
                            deletePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, y - 70);
                        }
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }

            @Override
            public int getView(ViewGroup parent, int viewType) {
                // Every row uses the same layout; viewType is not used.
                return R.layout.item_comment_ll;
            }
        });
        mCommentRv.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 1 dp grey divider between rows.
        mCommentRv.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL,
                DensityUtil.dip2px(this, 1), Color.parseColor("#E6E6E6")));
        mCommentRv.setAdapter(mCommentAdapter);
        // As in findView, nested scrolling stays off so the list scrolls with the page.
        mCommentRv.setNestedScrollingEnabled(false);
    }
}
