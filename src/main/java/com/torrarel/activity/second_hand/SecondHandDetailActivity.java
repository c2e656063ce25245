/*
 * Shows one second-hand listing, loaded by the id from the launching intent, with its paged
 * comments, and handles the collect, share, comment and chat actions. Only a successful detail
 * request runs init, which binds the views, builds the image strip and then requests the first
 * comment page. Comment paging is kept in pn and ps: refresh resets pn, and a full page advances
 * it. Starting a chat chains requests: a profile check unless already passed, a source report,
 * then a limit check that opens the private conversation or shows a countdown dialog ticked by a
 * Handler and a self-reposting Runnable.
 */
package com.torrarel.activity.second_hand;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.adapter.CommentAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.CommentBean;
import com.torrarel.bean.CommentBeanList;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SecondHandDetail;
import com.torrarel.bean.Thumb;
import com.torrarel.bean.Timecount;
import com.torrarel.bean.UserBean;
import com.torrarel.bean.request.CommentStoreRequest;
import com.torrarel.bean.request.EventRequest;
import com.torrarel.dialog.CountingDialog;
import com.torrarel.dialog.InputPopWindow;
import com.torrarel.dialog.SharePopWindow2;
import com.torrarel.dialog.UserInfoDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.CommonUtil;
import com.torrarel.utils.DeviceInfoUtil;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.SecondHandServices;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.torrarel.utils.rx.ProgressSubscriber;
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
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondHandDetailActivity extends BaseActivity {
    @BindView(R.id.avatar)
    RoundImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.language)
    TextView language;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.user_info)
    TextView userInfo;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.see)
    TextView see;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.chat)
    LinearLayout chat;
    @BindView(R.id.secondhand_title)
    TextView secondhandTitle;
    @BindView(R.id.describle)
    TextView describle;
    @BindView(R.id.iv_category)
    ImageView ivCategory;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.unit)
    TextView unit;
    @BindView(R.id.second_hand_price)
    TextView secondHandPrice;
    @BindView(R.id.second_hand_before_price)
    TextView secondHandBeforePrice;
    @BindView(R.id.imgs)
    LinearLayout imgs;
    @BindView(R.id.recyclerView)
    RecyclerView mCommentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.comment_et)
    TextView commentEt;
    @BindView(R.id.comment_total)
    TextView commentTotal;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    //  二手详情
    private SecondHandDetail secondHandDetail;
    /**
     * Preview entries for the listing's images, cleared and refilled in init in the same order as
     * the thumbnails added to the strip, so a thumbnail's tag index points at its own entry.
     */
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    /**
     * Listing id read from the launching intent's "id" extra; it is sent with the detail request,
     * used as the comment list's objId and set as the objId of new comments.
     */
    private String id;
    private UserInfoDialog userInfoDialog;
    /**
     * Seconds left on the chat-limit countdown, set from the conversation check and decreased by
     * one on each tick of runnable.
     */
    private int time;
    /**
     * Created together with handler on the first countdown and reused by later checks, so its
     * cancel listener and text are replaced rather than a second dialog being built.
     */
    private CountingDialog countingDialog;
    /**
     * Handler that drives runnable; it stays null until the first countdown, which is why it is
     * created in the same branch as countingDialog.
     */
    private Handler handler;
    /**
     * Countdown text template; each "#" in it is replaced with the formatted hh:mm:ss time on
     * every tick.
     */
    private String countString = RentingApplication.context.getString(R.string.n202);
    /**
     * Countdown tick: it formats time, decrements it, updates the dialog text and reposts itself
     * one second later, so it keeps running until time drops below zero or its callbacks are
     * removed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (countingDialog != null) {
                // At time 0 the tick still shows 00:00:00 and moves time to -1; the next tick
                // fails this check and does not repost, which ends the loop.
                if (time >= 0) {
                    // 计算小时、分、秒
                    int h = (time / 60 / 60) % 60;
                    int m = (time / 60) % 60;
                    int s = time % 60;
                    String timeString = String.format("%02d", h) + ":" + String.format("%02d", m) + ":" + String.format("%02d", s);
                    time--;
                    // Dropping any pending tick before posting the next one keeps a single chain
                    // running even if run is entered while another post is queued.
                    handler.removeCallbacks(runnable);
                    countingDialog.setText(countString.replace("#", timeString));
                    handler.postDelayed(runnable, 1000);
                }
            }
        }
    };
    //    评论
    private List<CommentBean> commentBeans = new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * Comment object type sent both when listing comments and when storing a new one, and also
     * handed to the adapter.
     */
    private String type = "3";
    /**
     * Next comment page to request, starting at 1; getTree advances it only after a full page
     * arrives, and refresh sets it back to 1.
     */
    private int pn = 1;
    /**
     * Page size sent with every comment request; a page shorter than this is treated as the last
     * one.
     */
    private int ps = 10;
    /**
     * Service for the detail request, created once per activity; every other request in this class
     * creates its service on each call.
     */
    private SecondHandServices services = RetrofitUtils.createApi(SecondHandServices.class, SecondHandServices.REQUEST_URL);

    @Override
    public int getContentView() {
        return R.layout.activity_second_hand_detail;
    }

    @Override
    public void initData() {
        setTitle(getResources().getString(R.string.second_hand_detail));
        // The same extra is read again in findView when the comment adapter is built.
        id = getIntent().getStringExtra("id");
        // Everything else on the screen waits for this request: only its success calls init, which
        // in turn loads the comments.
        getDetail();

    }

    /**
     * Binds the loaded detail to the views; it relies on secondHandDetail being non-null, which
     * getDetail checks before calling it.
     */
    private void init() {
        // When nobody is logged in, the chat button keeps the visibility set by the layout; for a
        // logged-in viewer it is hidden only when the viewer is the seller.
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId())) {
            if (UserInfoPreUtils.getInstance(this).getUsetId().equals(secondHandDetail.getUserId())) {
                chat.setVisibility(View.GONE);
            } else {
                chat.setVisibility(View.VISIBLE);
            }
        }

        Glide.with(SecondHandDetailActivity.this).load(secondHandDetail.getUser().getAvatar()).error(R.mipmap.head_portrait).placeholder(R.mipmap.head_portrait).into(avatar);
        name.setText(secondHandDetail.getUser().getName());
        language.setText(CommonUtil.getDes(secondHandDetail.getUser().getLanguage()));
        // Gender "1" picks the male icon; any other value, including an empty one, shows the
        // female icon.
        if (secondHandDetail.getUser().getGender().equals("1")) {
            sex.setImageResource(R.mipmap.icon_house_man2);
        } else {
            sex.setImageResource(R.mipmap.icon_house_woman2);
        }
        userInfo.setText(" · " + secondHandDetail.getUser().getOccupation());
        address.setText(secondHandDetail.getCity() + " " + secondHandDetail.getDistrict());
        // Concatenating with an empty string always yields a String, so setText takes the text
        // overload rather than a resource id.
        see.setText(secondHandDetail.getLookNum() + "");
        secondhandTitle.setText(secondHandDetail.getTitle());
        describle.setText(secondHandDetail.getContent());
        Glide.with(SecondHandDetailActivity.this).load(secondHandDetail.getCategoryIcon()).into(ivCategory);
        category.setText(secondHandDetail.getCategory());
        // isCollect 1 means the viewer has already collected this listing; collect() flips it
        // between 1 and 0 locally.
        if (secondHandDetail.getIsCollect() == 1) {
            ivCollect.setImageResource(R.mipmap.icon_house_collection_select);
        } else {
            ivCollect.setImageResource(R.mipmap.icon_house_collection_unselect);
        }
        // Counts of 1000 and above are shortened by getCollectNumber.
        tvCollect.setText(getCollectNumber(secondHandDetail.getCollectNum()));
        unit.setText(secondHandDetail.getCurrencyUnit());
        // The present price is shown without the currency, which sits in its own unit view, while
        // the struck-through original price below carries the unit inline.
        secondHandPrice.setText(Constants.formatTosepara(secondHandDetail.getPresentPrice()));
        // setFlags replaces every paint flag, anti-aliasing included, so anti-aliasing is switched
        // back on in the next line after striking through the text.
        secondHandBeforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        secondHandBeforePrice.getPaint().setAntiAlias(true);//抗锯齿
        secondHandBeforePrice.setText(secondHandDetail.getCurrencyUnit() + Constants.formatTosepara(secondHandDetail.getOriginalPrice()));
        // Clearing both the strip and the preview list first keeps a repeated init from
        // duplicating the images.
        imgs.removeAllViews();
        imageInfoList.clear();
        for (int i = 0; i < secondHandDetail.getThumbImgs().size(); i++) {
            Thumb thumb = secondHandDetail.getThumbImgs().get(i);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(thumb.getBig());
            // Both preview URLs use the big image, while the strip itself loads the medium size.
            imageInfo.setThumbnailUrl(thumb.getBig());
            imageInfoList.add(imageInfo);
            View view = LayoutInflater.from(this).inflate(R.layout.item_second_hand_detail_image, null);
            ImageView imageView = view.findViewById(R.id.image);
            Glide.with(SecondHandDetailActivity.this).load(thumb.getMedium()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(imageView);
            // The tag holds the image's position, read back on click to open the preview at that
            // image.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageInfoList.size() > 0) {
                        // The preview hides the download button and closes through its close
                        // button or by dragging, not by tapping the image.
                        ImagePreview
                                .getInstance()
                                .setIndex((Integer) v.getTag())
                                .setContext(SecondHandDetailActivity.this)
                                .setImageInfoList(imageInfoList)
                                .setShowDownButton(false)
                                .setShowCloseButton(true) //是否显示关闭按钮
                                .setEnableDragClose(true)
                                .setEnableClickClose(false)
                                .start();
                    }
                }
            });
            imgs.addView(view);
        }
        // A plain label until getTree succeeds and replaces it with the label followed by the
        // total in parentheses, for example the label plus "(12)".
        commentTotal.setText(getString(R.string.second_hand_comment));
        // First comment load; pn is 1 here unless a refresh or load-more already changed it.
        getTree();
    }

    @Override
    public void findView() {
        // Comments are laid out as a vertical list.
        mCommentRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter works on the same commentBeans list that getTree and store change, so those
        // methods only need to notify it afterwards.
        commentAdapter = new CommentAdapter(commentBeans, getIntent().getStringExtra("id"), type, this);
        mCommentRv.setAdapter(commentAdapter);
        // With nested scrolling off, the list does not dispatch nested scroll events to its
        // parents.
        mCommentRv.setNestedScrollingEnabled(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1; getTree clears the old comments when that page
                // arrives.
                pn = 1;
                getTree();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests page pn, which the previous successful full page already
                // advanced.
                getTree();
            }
        });
    }


    /**
     * 获取二手详情
     */
    private void getDetail() {
        // Starts from the common request parameters and adds the listing id and the "compatible"
        // value.
        HashMap<String, String> map = HttpConstants.BaseHashMap(SecondHandDetailActivity.this);
        map.put("id", id);
        map.put("compatible", "lookNum");
        services.getInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse<SecondHandDetail>>(SecondHandDetailActivity.this) {
                    @Override
                    public void success(BaseResponse<SecondHandDetail> o) {
                        // When data is null the screen stays unbound, and the actions guarded by
                        // secondHandDetail do nothing.
                        secondHandDetail = o.getData();
                        if (secondHandDetail != null) {
                            init();
                        }
                    }
                });
    }

    /**
     * Most of these actions read secondHandDetail, which is set only after the detail request
     * succeeds; until then they do nothing.
     */
    @OnClick({R.id.avatar, R.id.chat, R.id.ll_collect, R.id.share, R.id.comment_et, R.id.ll_comment})
    public void onClick(View view) {
        // One Intent serves whichever branch needs to start an activity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.avatar:
                if (secondHandDetail == null) break;
                intent.setClass(this, UserInfoActivity.class);
                intent.putExtra("userId", secondHandDetail.getUser().getId());
                startActivity(intent);
                break;
            case R.id.chat:
                if (secondHandDetail == null) break;
                // The click event is reported right after chat() starts its checks, whatever their
                // outcome, including when the viewer is sent to log in.
                chat();
                event();
                break;
            case R.id.ll_collect:
                if (secondHandDetail == null) break;
                collect();
                break;
            case R.id.share:
                if (secondHandDetail == null) break;
                shareAction(secondHandDetail.getTitle(), secondHandDetail.getContent(), secondHandDetail.getCover());
                break;
            case R.id.comment_et:
                // Opening the input needs only a logged-in user, not the loaded detail; the send
                // callback checks the detail.
                if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
                    intent.setClass(RentingApplication.context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    InputPopWindow popWindow = new InputPopWindow(this, getResources().getString(R.string.second_hand_comment));
                    popWindow.setOnSureListener(new InputPopWindow.OnSureListener() {
                        @Override
                        public void onItemClick(String str) {
                            // Empty input or an unloaded detail sends nothing; otherwise the
                            // comment names the seller as otherUserId.
                            if (!TextUtils.isEmpty(str) && secondHandDetail != null) {
                                CommentStoreRequest request = new CommentStoreRequest();
                                request.setObjId(id);
                                request.setType(type);
                                request.setUserId(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
                                request.setOtherUserId(secondHandDetail.getUser().getId());
                                request.setContent(str);
                                store(request);
                            }
                        }
                    });
                    popWindow.setText(getString(R.string.second_hand_comment_hint));
                    popWindow.setSure(getString(R.string.send));
                    // The input window is shown at the bottom of the window's decor view.
                    popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发起聊天
     */
    public void chat() {
        // The login screen is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
        // required to launch it.
        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
            Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RentingApplication.context.startActivity(intent);
        } else {
            // isDataDone is an application-wide flag set once a profile check passes, so later
            // chats in the same process go straight to reporting the conversation source.
            if (RentingApplication.isDataDone) {
                conversationSource();
            } else {
                getUserDetail();
            }
        }
    }

    /**
     * Checks the current user's profile: an empty dataText lets the chat continue, otherwise a
     * dialog shows the a613 message and no conversation is started.
     */
    public void getUserDetail() {
        VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        services.getUserDetail(HttpConstants.BaseHashMap(SecondHandDetailActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<GetUserDetailBean>>(SecondHandDetailActivity.this) {
                    @Override
                    public void success(BaseResponse<GetUserDetailBean> o) {
                        if (o.getData() != null) {
                            if (TextUtils.isEmpty(o.getData().getDataText())) {
                                RentingApplication.isDataDone = true;
                                conversationSource();
                            } else {
                                // The dialog is created once and is not shown again while already
                                // visible, so repeated taps do not stack dialogs.
                                if (userInfoDialog == null){
                                    userInfoDialog = new UserInfoDialog(SecondHandDetailActivity.this);
                                }
                                if (!userInfoDialog.isShowing()) {
                                    userInfoDialog.setContent(getResources().getString(R.string.a613));
                                    userInfoDialog.show();
                                }
                            }
                        }

                    }
                });
    }

    /**
     * 上报会话来源后检查会话状态
     */
    public void conversationSource() {
        VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        HashMap<String, String> map = HttpConstants.BaseHashMap(SecondHandDetailActivity.this);
        // The report names the seller, the fixed source "usedDetail" and the listing id.
        map.put("landlordUserId", secondHandDetail.getUserId());
        map.put("source", "usedDetail");
        map.put("objId", secondHandDetail.getId());
        // checkConversation runs only from the success callback of this report.
        services.conversationSource(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(SecondHandDetailActivity.this) {
                    @Override
                    public void success(BaseResponse bean) {
                        checkConversation();
                    }
                });
    }

    /**
     * Toggles the collected state optimistically: the count and icon change before the request is
     * sent, and a failed response only shows the server's message.
     */
    private void collect() {
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId())) {
            // Gson type that CommonRequest uses to parse the response body.
            Type type = new TypeToken<ResponseBaseResult<Object>>() {
            }.getType();
            int collect = secondHandDetail.getIsCollect();
            HashMap<String, String> map = new HashMap<>();
            map.put("id", secondHandDetail.getId());
            // For isCollect 1 and a count of 1000, this sends operateType "2", lowers the count to
            // 999, and the label changes from "1K+" to "999".
            if (collect == 1) {// 取消收藏
                map.put("operateType", "2");
                secondHandDetail.setCollectNum(secondHandDetail.getCollectNum() - 1);
                tvCollect.setText(getCollectNumber(secondHandDetail.getCollectNum()));
                secondHandDetail.setIsCollect(0);
                ivCollect.setImageResource(R.mipmap.icon_house_collection_unselect);
            } else {
                // operateType "1" collects; for example a count of 999 becomes 1000 and shows as
                // "1K+".
                map.put("operateType", "1");
                secondHandDetail.setCollectNum(secondHandDetail.getCollectNum() + 1);
                tvCollect.setText(getCollectNumber(secondHandDetail.getCollectNum()));
                secondHandDetail.setIsCollect(1);
                ivCollect.setImageResource(R.mipmap.icon_house_collection_select);
            }
            new CommonRequest(SecondHandDetailActivity.this).requestByMap("/used/collect", map, new CommonRequest.RequestCallListener() {
                @Override
                public void response(boolean isSuccess, ResponseBaseResult entity) {
                    if (!isSuccess) {
                        showToast(entity.getMsg());
                    }
                }
            }, type);
        } else {
            // Logged-out users get a toast and the login screen, and nothing is changed.
            Toast.makeText(this, getResources().getString(R.string.a27), Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 二手获取评论列表
     */
    public void getTree() {
        // Requests page pn of size ps for this listing's comments of the type held in the type
        // field.
        VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        HashMap<String, String> requestMap = HttpConstants.BaseHashMap(this);
        requestMap.put("objId", id);
        requestMap.put("type", type);
        requestMap.put("ps", ps + "");
        requestMap.put("pn", pn + "");
        services.getTree(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<CommentBeanList>>(SecondHandDetailActivity.this) {
                    @Override
                    public void success(BaseResponse<CommentBeanList> bean) {
                        // Without data or a list only the refresh and load-more indicators are
                        // stopped; the comment total is not updated.
                        if (bean.getData() == null || bean.getData().getList() == null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        commentTotal.setText(getString(R.string.second_hand_comment) + "(" + bean.getData().getCount() + ")");
                        // Page 1 replaces the list and ends a refresh; later pages append and end
                        // a load-more.
                        if (pn == 1) {
                            commentBeans.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // With 25 comments and ps 10: pages 1 and 2 each return 10 and move pn to
                        // 2 and then 3; page 3 returns 5 and marks no more data while pn stays 3.
                        if (bean.getData().getList().size() < ps) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            pn++;
                            // Clears the no-more-data state so load-more works again after a
                            // refresh brings back a full page.
                            refreshLayout.setNoMoreData(false);
                        }
                        commentBeans.addAll(bean.getData().getList());
                        // The whole data set is notified because page 1 replaces every item.
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed() {
                        // On failure pn is unchanged, so the next load-more asks for the same page
                        // again.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 新增评论
     *
     * @param request
     */
    public void store(CommentStoreRequest request) {
        // Sends the new comment; on success it is shown at the top of the list without reloading
        // the comments, and the total in commentTotal is not changed.
        RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL).store(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse>(SecondHandDetailActivity.this) {
                    @Override
                    public void success(BaseResponse bean) {
                        if (bean.getData() == null) {
                            return;
                        }
                        UserBean userBean = new UserBean();
                        userBean.setId(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
                        userBean.setAvatar(UserInfoPreUtils.getInstance(RentingApplication.context).getAvatar());
                        userBean.setName(UserInfoPreUtils.getInstance(RentingApplication.context).getName());
                        CommentBean comment = new CommentBean();
                        // The new id is read from the "id" entry of the response data cast to a
                        // Map; a missing entry becomes the text "null" through String.valueOf.
                        comment.setId(String.valueOf(((Map<?, ?>) bean.getData()).get("id")));
                        comment.setUser(userBean);
                        comment.setUserId(userBean.getId());
                        comment.setContent(request.getContent());
                        // The creation time shows a fixed string resource rather than a timestamp.
                        comment.setCreate(getString(R.string.lf_a17));
                        comment.setChildren(new ArrayList<>());
                        // Inserted at index 0 so the new comment appears first, with an empty
                        // reply list.
                        commentBeans.add(0, comment);
                        commentAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Shows the share sheet; its callbacks read secondHandDetail, which the share click checks is
     * loaded before calling this.
     */
    private void shareAction(String title, String desc, String ico) {
        SharePopWindow2 sharePopWindow = new SharePopWindow2(SecondHandDetailActivity.this, 1, getResources().getString(R.string.share));
        sharePopWindow.setOnSureListener(new SharePopWindow2.OnSureListener() {
            @Override
            public void onItemClick(SHARE_MEDIA share_media) {
                // WeChat gets a mini program card whose path opens the listing page by id; every
                // other platform gets a web link to the listing's share URL.
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    String url = HttpConstants.BaseURL + "/page/used/detail/index?id=" + secondHandDetail.getId();
                    String context = SecondHandDetailActivity.this.getString(R.string.share_lifestyle_remark1);
                    UMMin web = new UMMin(url);
                    UMImage image = new UMImage(SecondHandDetailActivity.this, ico);
                    web.setThumb(image);
                    // The title is the share_lifestyle_remark1 format string filled with the
                    // listing title.
                    web.setTitle(String.format(context, title));
                    web.setPath("/page/used/detail/index?id=" + secondHandDetail.getId());
                    web.setUserName("MINI_PROGRAM_ORIGINAL_ID");
                    new ShareAction(SecondHandDetailActivity.this).withMedia(web)
                            .setPlatform(share_media)
                            .setCallback(shareListener)
                            .share();

                } else {
                    UMWeb web = new UMWeb(secondHandDetail.getShareUrl());
                    web.setTitle(title);
                    // ico is the listing cover; when it is empty the app launcher icon is used as
                    // the thumbnail.
                    if (ico.length() > 0) {
                        UMImage image = new UMImage(SecondHandDetailActivity.this, ico);
                        web.setThumb(image);
                    } else {
                        UMImage image = new UMImage(SecondHandDetailActivity.this, R.mipmap.ic_launcher);
                        web.setThumb(image);
                    }
                    web.setDescription(desc);
                    new ShareAction(SecondHandDetailActivity.this).withMedia(web)
                            .setPlatform(share_media)
                            .setCallback(shareListener)
                            .share();
                }

            }

            @Override
            public void onLinkClick() {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("copy", secondHandDetail.getShareUrl());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                showToast(getString(R.string.copy_link_success));
            }

            @Override
            public void onPosterClick() {
                // The whole detail object is passed as an extra for the poster screen.
                Intent intent = new Intent(SecondHandDetailActivity.this, SecondHandImageActivity.class);
                intent.putExtra("SecondHandDetail", secondHandDetail);
                startActivity(intent);
            }

            @Override
            public void onComplaintClick() {
                // Complaining needs a logged-in user; the complaint screen gets the seller id and
                // the listing id.
                if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
                    Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    RentingApplication.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(SecondHandDetailActivity.this, ComplaintActivity.class);
                    intent.putExtra("complainedUserId", secondHandDetail.getUserId());
                    intent.putExtra("secondhandId", secondHandDetail.getId());
                    startActivity(intent);
                }
            }


        });
        sharePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void event() {
        VelrolorServices servicesEvent = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        EventRequest requestEvent = new EventRequest();
        requestEvent.setDid(Constants.EuipmentID);
        requestEvent.setWid(UserInfoPreUtils.getInstance(this).getUsetId());
        requestEvent.setEvent("click_start_conversation");
        // The user agent is "android-app/" followed by the app's version name.
        requestEvent.setUser_agent("android-app/" + DeviceInfoUtil.getAppVersionName(this));
        requestEvent.setSpot("conversation://from/" + UserInfoPreUtils.getInstance(this).getUsetId() + "/to/" + secondHandDetail.getUserId() + "?v0=secondhand");
        servicesEvent.event(requestEvent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(SecondHandDetailActivity.this) {
                    @Override
                    public void success(BaseResponse event) {
                    }
                });
    }

    /**
     * Reports that the listing was shared; it is called from shareListener.onStart, so it runs
     * when a share begins rather than when it completes, and its response is ignored.
     */
    private void shareSuccess() {
        SecondHandServices shareServices = RetrofitUtils.createApi(SecondHandServices.class, SecondHandServices.REQUEST_URL);
        shareServices.shareSuccess(secondHandDetail.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(SecondHandDetailActivity.this) {
                    @Override
                    public void success(BaseResponse data) {
                    }
                });
    }

    /**
     * Listener passed to every ShareAction built in shareAction; only onStart does more than log.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.e("TAG", "start");
            shareSuccess();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.e("TAG", platform.toString());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e("TAG", "onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.e("TAG", "onCancel");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's resources held for this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * 判断聊天会话是否达到上限
     */
    public void checkConversation() {
        // Asks whether the user may open another conversation now; the response either allows it
        // or gives a wait of getTime() seconds for the countdown.
        VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        services.checkConversation(HttpConstants.BaseHashMap(SecondHandDetailActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<Timecount>>(SecondHandDetailActivity.this) {
                    @Override
                    public void success(BaseResponse<Timecount> o) {
                        // With no countdown, the private conversation with the seller opens
                        // directly.
                        if (!o.getData().isCountDown()) {
                            RouteUtils.routeToConversationActivity(SecondHandDetailActivity.this, Conversation.ConversationType.PRIVATE, secondHandDetail.getUser().getId(), null);
                        } else {
                            time = o.getData().getTime();
                            if (countingDialog == null) {
                                countingDialog = new CountingDialog(SecondHandDetailActivity.this, UserInfoPreUtils.getInstance(SecondHandDetailActivity.this).getAvatar());
                                handler = new Handler();
                            }
                            // Removing queued ticks before posting keeps one countdown loop when
                            // the check runs again while the dialog is up, and the new time shows
                            // at once.
                            handler.removeCallbacks(runnable);
                            handler.post(runnable);
                            // Cancelling the dialog stops the ticks; the dialog and handler are
                            // kept for the next check.
                            countingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    handler.removeCallbacks(runnable);
                                }
                            });
                            if (!countingDialog.isShowing()) {
                                countingDialog.show();
                            }

                        }
                    }
                });
    }

    /**
     * Formats a collect count: below 1000 as the plain number, otherwise whole thousands rounded
     * down with "K+", so 999 gives "999", 1500 gives "1K+" and 12345 gives "12K+".
     */
    public String getCollectNumber(int number) {
        String nubmerString;
        if (number < 1000) {
            nubmerString = number + "";
        } else {
            nubmerString = (number / 1000) + "K+";
        }
        return nubmerString;
    }

}
