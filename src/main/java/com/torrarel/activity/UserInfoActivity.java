/*
 * Shows one user's profile page. The activity reads the viewed user's id from its intent and
 * starts three separate requests: the profile itself, a paged list of lifestyle posts, and a
 * record whose like count and share data fill the header. Comparing that id with the stored login
 * id decides whether the viewer sees an edit button or a chat button. Tapping chat runs a chain of
 * calls: a login check, an optional profile-completeness check, a conversation-source report, and
 * a countdown check. That last step either opens a private chat or shows a dialog that ticks once
 * per second through a shared Handler and Runnable. Pull-to-refresh and load-more share the page
 * counter pn with the lifestyle request, and the collect buttons on the first two second-hand
 * cards change their bean and views in place once the server replies.
 */
package com.torrarel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.activity.second_hand.SecondHandDetailActivity;
import com.torrarel.activity.second_hand.SecondHandOtherActivity;
import com.torrarel.activity.subject.LifestyleDetailActivity;
import com.torrarel.adapter.CustomViewPager;
import com.torrarel.adapter.UserInfoHouseListAdapter;
import com.torrarel.adapter.UserInfoSecondHandAdapter;
import com.torrarel.adapter.UserinfoLifestyleAdapter;
import com.torrarel.adapter.UserinfoLifestyleAdapter2;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.LifestyleEntity;
import com.torrarel.bean.LoginUserInfo;
import com.torrarel.bean.SecondHandDetail;
import com.torrarel.bean.Timecount;
import com.torrarel.bean.UserInfo;
import com.torrarel.bean.request.EventRequest;
import com.torrarel.control.HomeControl;
import com.torrarel.dialog.CountingDialog;
import com.torrarel.dialog.UserInfoDialog;
import com.torrarel.sp.Constants;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.tag.TagContainerLayout;
import com.torrarel.utils.CommonUtil;
import com.torrarel.utils.DeviceInfoUtil;
import com.torrarel.utils.retrofit.LifestyleServices;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人主页
 */
public class UserInfoActivity extends BaseActivity {


    /**
     * Top carousel. initUser fills it with the non-empty album URLs only, and the adapter set in
     * initData loads each URL through Glide with a centre crop.
     */
    @BindView(R.id.bga_banner)
    BGABanner bgaBanner;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.user_info)
    TextView userInfoTv;
    @BindView(R.id.user_office)
    TextView userOffice;
    /**
     * Filled straight from the profile's language list in initUser.
     */
    @BindView(R.id.language)
    TagContainerLayout language;
    @BindView(R.id.less)
    TextView less;
    /**
     * Shows one merged list, in this order: tags, motion, cate, reading and footprint entries.
     */
    @BindView(R.id.tag)
    TagContainerLayout tag;
    @BindView(R.id.tag_introduce)
    LinearLayout tag_introduce;  //语言和标签下的标签和介绍
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_like)
    TextView tvLike;
    /**
     * Shown to visitors and to viewers with no stored login id; initData hides it on the owner's
     * own profile.
     */
    @BindView(R.id.chat)
    LinearLayout chat;
    /**
     * Edit entry, made visible only when the viewed id equals the stored login id.
     */
    @BindView(R.id.edite)
    LinearLayout edite;
    /**
     * Holds one inflated indicator dot per pager page; initUser hides it when there is at most one
     * page.
     */
    @BindView(R.id.ll_index)
    LinearLayout llIndex;
    /**
     * Pager whose pages are the avatar followed by every album entry, each page opening the
     * full-screen preview when tapped.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Clamped to five lines once its text wraps past five; the more and less labels switch it
     * between 5 and 50 lines.
     */
    @BindView(R.id.person_introduce)
    TextView personIntroduce;
    @BindView(R.id.more_person)
    TextView morePerson;
    @BindView(R.id.total)
    TextView total;   //获赞数量
    @BindView(R.id.time)
    TextView timeTv;   //活跃时间
    @BindView(R.id.house_list)
    RecyclerView houseList;
    @BindView(R.id.second_hand_image)
    RoundImageView secondHandImage;
    @BindView(R.id.second_hand_collect_num)
    TextView secondHandCollectNum;
    @BindView(R.id.second_hand_price)
    TextView secondHandPrice;
    @BindView(R.id.second_hand_before_price)
    TextView secondHandBeforePrice;
    @BindView(R.id.second_hand_name)
    TextView secondHandName;
    @BindView(R.id.second_hand_image2)
    RoundImageView secondHandImage2;
    @BindView(R.id.second_hand_collect_num2)
    TextView secondHandCollectNum2;
    @BindView(R.id.second_hand_price2)
    TextView secondHandPrice2;
    @BindView(R.id.second_hand_before_price2)
    TextView secondHandBeforePrice2;
    @BindView(R.id.second_hand_name2)
    TextView secondHandName2;
    @BindView(R.id.second_hand_recyclerView)
    RecyclerView secondHandRecyclerView;
    /**
     * First of two fixed second-hand cards, used only when the user has two or fewer second-hand
     * items; a tap opens the item at index 0.
     */
    @BindView(R.id.ll_second_hand1)
    LinearLayout llSecondHand1;
    @BindView(R.id.ll_second_hand2)
    LinearLayout llSecondHand2;
    @BindView(R.id.house_lifestyle1)
    RecyclerView houseLifestyle1;  // 人文生活左边列表
    @BindView(R.id.house_lifestyle2)
    RecyclerView houseLifestyle2;  // 人文生活右边列表
    @BindView(R.id.ll_house)
    LinearLayout llHouse;
    @BindView(R.id.ll_secondhand)
    LinearLayout llSecondhand;
    @BindView(R.id.ll_lifestyle)
    LinearLayout llLifestyle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Link to the full second-hand list, visible only when the user's second-hand count is above
     * 10.
     */
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    /**
     * Wraps the two fixed cards and is shown in place of the horizontal list when there are two or
     * fewer items.
     */
    @BindView(R.id.total_2)
    LinearLayout total2;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    /**
     * Share tags; the first tag is a label with a clear background, and each later tag gets the
     * separated_bg background.
     */
    @BindView(R.id.share)
    TagContainerLayout share;

    /**
     * Parallel to the pager pages: onPageSelected indexes this list by page position, so it must
     * hold exactly one dot per page.
     */
    private List<View> indexView = new ArrayList<>();
    /**
     * The house adapter keeps this same list object, so new data replaces its contents with clear
     * and addAll rather than assigning a new list.
     */
    private List<UserInfo.HouseListBean> houseListBeans = new ArrayList<>();//房屋列表
    /**
     * Backs the horizontal second-hand strip and is refilled from each profile reply.
     */
    private List<UserInfo.UsedListBean> usedListBeans = new ArrayList<>();
    /**
     * Receives the even-indexed items of each lifestyle page; the odd-indexed items go to
     * subjectListBeans2.
     */
    private List<LifestyleEntity> subjectListBeans1 = new ArrayList<>();  //人文生活左边列表
    private List<LifestyleEntity> subjectListBeans2 = new ArrayList<>();  //人文生活右边列表

    private UserInfoHouseListAdapter houseListAdapter;
    private UserInfoSecondHandAdapter userInfoSecondHandAdapter;
    private UserinfoLifestyleAdapter userinfoLifestyleAdapter;
    private UserinfoLifestyleAdapter2 userinfoLifestyleAdapter2;
    /**
     * Set by the getUserInfo reply; click handlers and the chat chain read it directly, so they
     * depend on that reply having arrived.
     */
    private UserInfo userInfo;
    /**
     * Id of the profile being viewed, read from the "userId" intent extra; it is sent with every
     * profile, lifestyle, user and event request.
     */
    private String userId;
    /**
     * Filled by user(); the share button does nothing until it is set.
     */
    private LoginUserInfo loginUserInfo;
    /**
     * Next lifestyle page to request. Refresh resets it to 1, and it moves forward only after a
     * full page comes back.
     */
    private int pn = 1;
    /**
     * Lifestyle page size; a reply with fewer items than this marks the end of the list.
     */
    private int ps = 10;


    @Override
    public int getContentView() {
        return R.layout.activity_user_info;
    }

    @Override
    public void findView() {
        // On API 21 and up, the status bar is made transparent and the layout is drawn behind it;
        // on API 19 and 20, only the translucent-status flag is available.
        if (Build.VERSION.SDK_INT >= 21) {
            //21表示5.0
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend under the status bar
            // without its insets shifting, and LIGHT_STATUS_BAR requests dark status icons, which
            // the platform honours from API 23.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds, so this flag has to be set first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //19表示4.4
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        // Each of the four lists gets an adapter bound to its field list, and each item click
        // opens the matching detail screen with the item's id.
        houseListAdapter = new UserInfoHouseListAdapter(houseListBeans, this);
        houseList.setLayoutManager(new LinearLayoutManager(this));
        houseListAdapter.setOnItemClickListener(new UserInfoHouseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserInfo.HouseListBean houseListBean) {
                Intent intent = new Intent(UserInfoActivity.this, HouseDetailActivity.class);
                // The house id goes under the "houseId" key, while second-hand items use "id" and
                // lifestyle posts use "lifestyle_id".
                intent.putExtra("houseId", houseListBean.getId());
                startActivity(intent);
            }
        });
        houseList.setAdapter(houseListAdapter);

        userInfoSecondHandAdapter = new UserInfoSecondHandAdapter(usedListBeans, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal strip used when the user has more than two second-hand items; with fewer, the
        // two fixed cards are used instead.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        secondHandRecyclerView.setLayoutManager(linearLayoutManager);
        userInfoSecondHandAdapter.setOnItemClickListener(new UserInfoSecondHandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserInfo.UsedListBean usedListBean) {
                Intent intent = new Intent(UserInfoActivity.this, SecondHandDetailActivity.class);
                intent.putExtra("id", usedListBean.getId());
                startActivity(intent);
            }

        });
        secondHandRecyclerView.setAdapter(userInfoSecondHandAdapter);

        userinfoLifestyleAdapter = new UserinfoLifestyleAdapter(subjectListBeans1, this);
        // Left and right lifestyle columns each get their own vertical list and adapter, and
        // lifestyleList fills them alternately.
        houseLifestyle1.setLayoutManager(new LinearLayoutManager(this));
        userinfoLifestyleAdapter.setOnItemClickListener(new UserinfoLifestyleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LifestyleEntity subjectListBean) {
                Intent intent = new Intent(UserInfoActivity.this, LifestyleDetailActivity.class);
                intent.putExtra("lifestyle_id", subjectListBean.getId());
                startActivity(intent);
            }
        });
        houseLifestyle1.setAdapter(userinfoLifestyleAdapter);

        userinfoLifestyleAdapter2 = new UserinfoLifestyleAdapter2(subjectListBeans2, this);
        houseLifestyle2.setLayoutManager(new LinearLayoutManager(this));
        userinfoLifestyleAdapter2.setOnItemClickListener(new UserinfoLifestyleAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(LifestyleEntity subjectListBean) {
                Intent intent = new Intent(UserInfoActivity.this, LifestyleDetailActivity.class);
                intent.putExtra("lifestyle_id", subjectListBean.getId());
                startActivity(intent);
            }
        });
        houseLifestyle2.setAdapter(userinfoLifestyleAdapter2);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting pn to 1 makes the success handler clear both columns and finish the
                // refresh, rather than append and finish load-more.
                pn = 1;
                lifestyleList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reuses pn as it was advanced by the previous full page, so the next
                // page is requested.
                lifestyleList();
            }
        });
    }

    @Override
    public void initData() {
        // Read before any request, because every request below sends this id.
        userId = getIntent().getStringExtra("userId");
        // With no stored login id the viewer is treated as a visitor: chat is shown, edit is
        // hidden, and the like texts are black_111.
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId())) {
            // Owner case: edit replaces chat and the like count and label take colorPrimary.
            if (userId.equals(UserInfoPreUtils.getInstance(this).getUsetId())) {
                chat.setVisibility(View.GONE);
                edite.setVisibility(View.VISIBLE);
                total.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvLike.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                chat.setVisibility(View.VISIBLE);
                edite.setVisibility(View.GONE);
                total.setTextColor(getResources().getColor(R.color.black_111));
                tvLike.setTextColor(getResources().getColor(R.color.black_111));
            }
        } else {
            chat.setVisibility(View.VISIBLE);
            edite.setVisibility(View.GONE);
            total.setTextColor(getResources().getColor(R.color.black_111));
            tvLike.setTextColor(getResources().getColor(R.color.black_111));
        }
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String str, int position) {
                // Each banner URL passes through Constants.updateUrl before loading, and the
                // loading image serves as both placeholder and error image.
                Glide.with(UserInfoActivity.this)
                        .load(Constants.updateUrl(str))
                        .placeholder(R.mipmap.loading)
                        .error(R.mipmap.loading)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .dontAnimate()
                        .into(itemView);

            }
        });
        // The click delegate is empty, so taps on the banner have no effect; pager pages handle
        // their own taps for preview.
        bgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {

            }
        });
        // The three requests run independently, and their replies can arrive in any order; each
        // one fills only its own views.
        getUserInfo();
        lifestyleList();
        user();
    }

    /**
     * Refetches the profile when the viewer is the owner, so changes saved in the edit screen
     * appear after returning; visitors are not refetched here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId())) {
            if (userId.equals(UserInfoPreUtils.getInstance(this).getUsetId())) {
                getUserInfo();
            }
        }
    }

    @OnClick({R.id.more_person, R.id.less, R.id.like, R.id.edite, R.id.second_hand_collect_num, R.id.chat, R.id.second_hand_collect_num2,
            R.id.ll_second_hand1, R.id.ll_second_hand2, R.id.ll_more, R.id.top_share})
    public void onViewClicked(View view) {
        // One Intent is shared by all cases; each case that navigates sets its own target class
        // before starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.top_share:
                // Share opens only after user() has stored loginUserInfo, which is passed whole
                // under the "LoginUserInfo" key.
                if (loginUserInfo != null) {
                    intent.setClass(this, UserInfoShareActivity.class);
                    intent.putExtra("LoginUserInfo", loginUserInfo);
                    startActivity(intent);
                }
                break;
            case R.id.more_person:
                // Expands only while the label still shows the more1 string, raising the limit to
                // 50 lines and hiding the label.
                if (morePerson.getText().toString().equals(getResources().getString(R.string.more1))) {
                    personIntroduce.setMaxLines(50);
                    morePerson.setVisibility(View.GONE);
                }
                break;
            case R.id.less:
                // Collapses back to the five-line limit and swaps the less label for the more
                // label.
                personIntroduce.setMaxLines(5);
                morePerson.setVisibility(View.VISIBLE);
                less.setVisibility(View.GONE);
                break;
            case R.id.like:
                // The like area navigates only on the owner's own profile; for visitors or
                // logged-out viewers the tap does nothing.
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId())) {
                    if (userId.equals(UserInfoPreUtils.getInstance(this).getUsetId())) {
                        intent.setClass(this, NoticeCollectionActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.edite:
                intent.setClass(this, UserInfoEditeActivity.class);
                startActivity(intent);
                break;
            case R.id.chat:
                // chat starts the login and conversation chain, while event separately reports the
                // click whatever the chain's outcome.
                chat();
                event();
                break;
            case R.id.ll_second_hand1:
                intent.setClass(this, SecondHandDetailActivity.class);
                // Card one always maps to index 0 and card two to index 1 of the profile's
                // second-hand list, matching how getUserInfo filled the cards.
                intent.putExtra("id", userInfo.getUsedList().get(0).getId());
                startActivity(intent);
                break;
            case R.id.ll_second_hand2:
                intent.setClass(this, SecondHandDetailActivity.class);
                intent.putExtra("id", userInfo.getUsedList().get(1).getId());
                startActivity(intent);
                break;
            case R.id.second_hand_collect_num:
                // Toggles the collect state of the first card's item; the second card's toggle
                // below uses index 1.
                collectSecond1(userInfo.getUsedList().get(0));
                break;
            case R.id.second_hand_collect_num2:
                collectSecond2(userInfo.getUsedList().get(1));
                break;
            case R.id.ll_more://转让信息
                // Copies the profile's id, avatar, origin, gender, language and name into a
                // SecondHandDetail.UserBean, passed under the "UserBean" key to the other-listings
                // screen.
                SecondHandDetail.UserBean bean = new SecondHandDetail.UserBean();
                bean.setId(userInfo.getUserId());
                bean.setAvatar(userInfo.getAvatar());
                bean.setFrom(userInfo.getFrom());
                bean.setGender(userInfo.getGender());
                bean.setLanguage(userInfo.getLanguage());
                bean.setName(userInfo.getName());
                intent.setClass(UserInfoActivity.this, SecondHandOtherActivity.class);
                intent.putExtra("UserBean", bean);
                startActivity(intent);
                break;
        }

    }

    /**
     * 收藏
     */
    private void collectSecond1(UserInfo.UsedListBean bean) {
        // A logged-in viewer sends a collect request; otherwise a toast appears and the login
        // screen opens with no request sent.
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId())) {
            SecondHandServices secondHandServices = RetrofitUtils.createApi(SecondHandServices.class, SecondHandServices.REQUEST_URL);
            HashMap<String, String> hashMap = HttpConstants.BaseHashMap(this);
            hashMap.put("id", bean.getId());
            // The state is captured before the request, so the success handler chooses its
            // direction from the state at tap time. A state of 0 sends operateType 1 and any other
            // state sends 2.
            final int state = bean.getIsCollect();
            if (state == 0) {
                hashMap.put("operateType", "1");
            } else {
                hashMap.put("operateType", "2");
            }
            secondHandServices.collect(hashMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new ProgressSubscriber<BaseResponse>(this) {
                        @Override
                        public void success(BaseResponse baseResponse) {

                            // Example: collect count 5 with state 0 sends operateType 1; on
                            // success the count becomes 6, the icon becomes s_collect and
                            // isCollect becomes 1. A state of 1 instead lowers the count and
                            // resets isCollect to 0.
                            if (state == 1) {
                                bean.setCollectNum(bean.getCollectNum() - 1);
                                secondHandCollectNum.setText(HomeControl.getCollectNumber(bean.getCollectNum()));
                                CommonUtil.setDrawable(UserInfoActivity.this, secondHandCollectNum, R.mipmap.not_s_collect);
                                bean.setIsCollect(0);
                            } else {
                                bean.setCollectNum(bean.getCollectNum() + 1);
                                secondHandCollectNum.setText(HomeControl.getCollectNumber(bean.getCollectNum()));
                                CommonUtil.setDrawable(UserInfoActivity.this, secondHandCollectNum, R.mipmap.s_collect);
                                bean.setIsCollect(1);
                            }

                        }
                    });
        } else {
            Toast.makeText(this, getString(R.string.a27), Toast.LENGTH_LONG).show();
            startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
        }
    }

    /**
     * 收藏
     */
    private void collectSecond2(UserInfo.UsedListBean bean) {
        // Same flow as collectSecond1, but updates the second card's count text and icon.
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId())) {
            SecondHandServices secondHandServices = RetrofitUtils.createApi(SecondHandServices.class, SecondHandServices.REQUEST_URL);
            HashMap<String, String> hashMap = HttpConstants.BaseHashMap(this);
            hashMap.put("id", bean.getId());
            final int state = bean.getIsCollect();
            if (state == 0) {
                hashMap.put("operateType", "1");
            } else {
                hashMap.put("operateType", "2");
            }
            secondHandServices.collect(hashMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new ProgressSubscriber<BaseResponse>(this) {
                        @Override
                        public void success(BaseResponse baseResponse) {

                            // The bean is changed in place, so a later tap on this card reads the
                            // new isCollect and sends the opposite operation.
                            if (state == 1) {
                                bean.setCollectNum(bean.getCollectNum() - 1);
                                secondHandCollectNum2.setText(HomeControl.getCollectNumber(bean.getCollectNum()));
                                CommonUtil.setDrawable(UserInfoActivity.this, secondHandCollectNum2, R.mipmap.not_s_collect);
                                bean.setIsCollect(0);
                            } else {
                                bean.setCollectNum(bean.getCollectNum() + 1);
                                secondHandCollectNum2.setText(HomeControl.getCollectNumber(bean.getCollectNum()));
                                CommonUtil.setDrawable(UserInfoActivity.this, secondHandCollectNum2, R.mipmap.s_collect);
                                bean.setIsCollect(1);
                            }

                        }
                    });
        } else {
            Toast.makeText(this, getString(R.string.a27), Toast.LENGTH_LONG).show();
            startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
        }
    }

    /**
     * 设置用户数据
     */
    private void initUser(final UserInfo userInfo) {
        // The banner gets only the non-empty album URLs, while the pager built below gets the
        // avatar plus every album entry, empty ones included.
        List<String> dataList = new ArrayList<>();
        List<String> thumbnailUrl = new ArrayList<String>();
        for (String str : userInfo.getAlbum()) {
            if (!TextUtils.isEmpty(str)) {
                dataList.add(str); //用来存放顶部广告的图片
                thumbnailUrl.add(str);
            }
        }
        bgaBanner.setData(dataList, thumbnailUrl);
        List<View> test = new ArrayList<>();
        // Clearing the dots and the dot list first stops a reload (for example from onResume) from
        // adding a second set of indicators.
        llIndex.removeAllViews();
        indexView.clear();
        // Inserting the avatar changes the profile's own album list, so this method must run only
        // once per fetched UserInfo; a second call on the same object would add the avatar again.
        userInfo.getAlbum().add(0, userInfo.getAvatar());
        for (int i = 0; i < userInfo.getAlbum().size(); i++) {
            RelativeLayout relativeLayout = new RelativeLayout(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(layoutParams);
            ImageView imageView = new ImageView(this);
            // The tag stores the page index, which the click handler reads back as the preview's
            // starting image.
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ImageInfo> imageInfoList = new ArrayList<>();
                    // The preview list is built on each tap from the album, which now starts with
                    // the avatar, so tag indices line up. Example: avatar plus 3 photos gives 4
                    // entries, and tapping page 2 opens the second photo.
                    for (int i = 0; i < userInfo.getAlbum().size(); i++) {
                        ImageInfo imageInfo = new ImageInfo();
                        // The same query suffix is added to each URL for both the original and the
                        // thumbnail image.
                        imageInfo.setOriginUrl(userInfo.getAlbum().get(i) + "?imageView2/0/w/1350/h/620");
                        imageInfo.setThumbnailUrl(userInfo.getAlbum().get(i) + "?imageView2/0/w/1350/h/620");
                        imageInfoList.add(imageInfo);
                    }
                    if (imageInfoList.size() > 0) {
                        ImagePreview.getInstance().setIndex((Integer) v.getTag()).setContext(UserInfoActivity.this).setImageInfoList(imageInfoList).setShowDownButton(false).setShowCloseButton(true).setEnableDragClose(true).setEnableClickClose(false).start();
                    }
                }
            });
            imageView.setLayoutParams(layoutParams);
            Glide.with(this).load(Constants.updateUrl(userInfo.getAlbum().get(i))).centerCrop().error(R.mipmap.loading).placeholder(R.mipmap.loading).into(imageView);
            relativeLayout.addView(imageView);
            //添加页面指示点
            View view = LayoutInflater.from(this).inflate(R.layout.viewpage_index, null, false);
            llIndex.addView(view);
            indexView.add(view);
            test.add(relativeLayout);
        }
        // With a single page (the avatar only), the indicator row is hidden.
        if (llIndex.getChildCount() <= 1) {
            llIndex.setVisibility(View.GONE);
        }
        //广告适配器
        CustomViewPager customViewPager = new CustomViewPager(test, viewpager);
        //添加页卡切换监听器
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Deselecting every dot and then selecting the one at the new page index keeps
                // exactly one dot highlighted.
                for (View view : indexView) {
                    view.setSelected(false);
                }
                indexView.get(i).setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewpager.setAdapter(customViewPager);
        // The first dot is selected by hand because the listener reports only page changes, not
        // the starting page.
        if (indexView.size() > 0) {
            indexView.get(0).setSelected(true);
        }
        viewpager.setCurrentItem(0);
        name.setText(userInfo.getName());
        if (!TextUtils.isEmpty(userInfo.getFrom())) {
            // Example: age 25 and origin "X" give " · 25 · X"; an age of 0 or less drops the age
            // part. A gender of "1" selects the man icon and any other value the woman icon.
            if (userInfo.getAge() > 0) {
                userInfoTv.setText(" · " + userInfo.getAge() + " · " + userInfo.getFrom());
            } else {
                userInfoTv.setText(" · " + userInfo.getFrom());
            }
            CommonUtil.setDrawable(UserInfoActivity.this, userInfoTv, TextUtils.equals(userInfo.getGender(), "1") ? R.mipmap.icon_house_man2 : R.mipmap.icon_house_woman2);
        } else {
            userInfoTv.setVisibility(View.GONE);
        }

        // The occupation row follows the same getFrom emptiness test as the age and origin row.
        if (!TextUtils.isEmpty(userInfo.getFrom())) {
            userOffice.setText(" " + userInfo.getOccupation());
            CommonUtil.setDrawable(UserInfoActivity.this, userOffice, R.mipmap.office);
        } else {
            userOffice.setVisibility(View.GONE);
        }

        language.setTags(userInfo.getLanguage());
        List<String> list = new ArrayList<>();
        // The merged tag list is also checked at the end of this method to decide whether the
        // whole tag and introduction block shows.
        list.addAll(userInfo.getTags());
        list.addAll(userInfo.getMotion());
        list.addAll(userInfo.getCate());
        list.addAll(userInfo.getReading());
        list.addAll(userInfo.getFootprint());
        tag.setTags(list);

        // Colours are passed as one int[3] per tag, in step with tagShare. Example: 2 share
        // entries give 3 tags (label plus 2) and 3 colour arrays.
        if (userInfo.getShare().size() > 0) {
            llShare.setVisibility(View.VISIBLE);
            List<String> tagShare = new ArrayList<>();
            List<int[]> tagColor = new ArrayList<>();
            int first[] = new int[3];
            // The label's first two colours are clearColor, so it draws as plain text, while every
            // share entry uses separated_bg for both.
            first[0] = getResources().getColor(R.color.clearColor);
            first[1] = getResources().getColor(R.color.clearColor);
            first[2] = getResources().getColor(R.color.black_111);
            int seconds[] = new int[3];
            seconds[0] = getResources().getColor(R.color.separated_bg);
            seconds[1] = getResources().getColor(R.color.separated_bg);
            seconds[2] = getResources().getColor(R.color.black_111);
            tagColor.add(first);
            tagShare.add(getResources().getString(R.string.user_e50) + ":");
            for (String s : userInfo.getShare()) {
                tagShare.add(s);
                tagColor.add(seconds);
            }
            share.setTags(tagShare, tagColor);
        } else {
            llShare.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(userInfo.getIntroduce())) {
            personIntroduce.setText(userInfo.getIntroduce());
            personIntroduce.setVisibility(View.VISIBLE);
            // The line count is known only after the text is laid out, so it is read in a posted
            // Runnable rather than right after setText.
            personIntroduce.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = personIntroduce.getLineCount();
                    // Example: an introduction wrapping to 8 lines is cut to 5 and shows the more
                    // label; one of 3 lines hides the label.
                    if (lineCount > 5) {
                        morePerson.setVisibility(View.VISIBLE);
                        personIntroduce.setMaxLines(5);
                    } else {
                        morePerson.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            personIntroduce.setVisibility(View.GONE);
            morePerson.setVisibility(View.GONE);
        }
        // The whole block hides only when the merged tag list, the share list and the introduction
        // are all empty.
        if (list.size() == 0 && userInfo.getShare().size() == 0 && TextUtils.isEmpty(userInfo.getIntroduce())) {
            tag_introduce.setVisibility(View.GONE);
        } else {
            tag_introduce.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        VelrolorServices velrolorServices = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        HashMap<String, String> hashMap = HttpConstants.BaseHashMap(this);
        // The loginUserId field is the stored login id, which may be empty for a logged-out
        // viewer; platform is fixed to "app".
        hashMap.put("userId", userId);
        hashMap.put("loginUserId", UserInfoPreUtils.getInstance(this).getUsetId());
        hashMap.put("platform", "app");
        velrolorServices.getUserInfo(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse<UserInfo>>(this) {
                    @Override
                    public void success(BaseResponse<UserInfo> response) {
                        // A null data field leaves every view unchanged, including the header
                        // filled by initUser.
                        if (response.getData() != null) {
                            userInfo = response.getData();
                            // The house section and the active-time text show only when the house
                            // list is present and non-empty.
                            if (userInfo.getHouseList() != null && userInfo.getHouseList().size() > 0) {
                                llHouse.setVisibility(View.VISIBLE);
                                timeTv.setText(userInfo.getLoginTime());
                                houseListBeans.clear();
                                houseListBeans.addAll(userInfo.getHouseList());
                                houseListAdapter.notifyDataSetChanged();
                            }
                            // More than 10 second-hand items reveals the link to the full list; 10
                            // or fewer hides it.
                            if (userInfo.getUsedCount() > 10) {
                                ll_more.setVisibility(View.VISIBLE);

                            } else {
                                ll_more.setVisibility(View.GONE);
                            }
                            // Above 2 items the horizontal strip shows every returned item; at 2
                            // or fewer the two fixed cards are filled by hand below.
                            if (userInfo.getUsedCount() > 2) {
                                llSecondhand.setVisibility(View.VISIBLE);
                                total2.setVisibility(View.GONE);
                                secondHandRecyclerView.setVisibility(View.VISIBLE);
                                usedListBeans.clear();
                                usedListBeans.addAll(userInfo.getUsedList());
                                userInfoSecondHandAdapter.notifyDataSetChanged();

                            } else {
                                secondHandRecyclerView.setVisibility(View.GONE);
                                total2.setVisibility(View.VISIBLE);

                                // The fixed cards need a non-null, non-empty list; otherwise the
                                // section's visibility is left as it was.
                                if (userInfo.getUsedList() != null && userInfo.getUsedList().size() > 0) {
                                    llSecondhand.setVisibility(View.VISIBLE);
                                    usedListBeans.clear();
                                    usedListBeans.addAll(userInfo.getUsedList());
                                    houseListAdapter.notifyDataSetChanged();

                                    UserInfo.UsedListBean usedListBean = userInfo.getUsedList().get(0);
                                    Glide.with(UserInfoActivity.this)
                                            .load(usedListBean.getCover())
                                            .centerCrop()
                                            .error(R.mipmap.loading)
                                            .placeholder(R.mipmap.loading)
                                            .into(secondHandImage);
                                    secondHandCollectNum.setText(HomeControl.getCollectNumber(usedListBean.getCollectNum()));
                                    CommonUtil.setDrawable(UserInfoActivity.this, secondHandCollectNum, usedListBean.getIsCollect() == 1 ? R.mipmap.s_collect : R.mipmap.not_s_collect);
                                    // Prices go through Constants.formatTosepara and are prefixed
                                    // with the yen sign and a space.
                                    secondHandPrice.setText("￥ " + Constants.formatTosepara(usedListBean.getPresentPrice()));
                                    // setFlags replaces all paint flags with strike-through alone,
                                    // which also turns anti-aliasing off, so the next line turns
                                    // it back on.
                                    secondHandBeforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    secondHandBeforePrice.getPaint().setAntiAlias(true);//抗锯齿
                                    secondHandBeforePrice.setText("￥ " + Constants.formatTosepara(usedListBean.getOriginalPrice()));
                                    secondHandName.setText(usedListBean.getTitle());
                                    // With exactly one item, the second card is hidden but keeps
                                    // its space in the layout.
                                    if (userInfo.getUsedList().size() > 1) {
                                        UserInfo.UsedListBean bean = userInfo.getUsedList().get(1);
                                        Glide.with(UserInfoActivity.this)
                                                .load(bean.getCover())
                                                .centerCrop()
                                                .error(R.mipmap.loading)
                                                .placeholder(R.mipmap.loading)
                                                .into(secondHandImage2);
                                        secondHandCollectNum2.setText(HomeControl.getCollectNumber(bean.getCollectNum()));
                                        CommonUtil.setDrawable(UserInfoActivity.this, secondHandCollectNum2, bean.getIsCollect() == 1 ? R.mipmap.s_collect : R.mipmap.not_s_collect);
                                        secondHandPrice2.setText("￥ " + Constants.formatTosepara(bean.getPresentPrice()));
                                        secondHandBeforePrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        secondHandBeforePrice2.getPaint().setAntiAlias(true);//抗锯齿
                                        secondHandBeforePrice2.setText("￥ " + Constants.formatTosepara(bean.getOriginalPrice()));
                                        secondHandName2.setText(bean.getTitle());
                                    } else {
                                        llSecondHand2.setVisibility(View.INVISIBLE); //占用布局空间
                                    }

                                }
                            }
                            // Header, carousel, tags and introduction are filled last, from the
                            // same object now held in userInfo.
                            initUser(response.getData());
                        }

                    }
                });
    }

    /**
     * 请求生活方式列表
     */
    public void lifestyleList() {
        LifestyleServices lifestyleServices = RetrofitUtils.createApi(LifestyleServices.class, LifestyleServices.REQUEST_URL);
        // The paging query uses the fields pn and ps with user_id, and the order is fixed to
        // "views".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", pn + "");
        hashMap.put("count", ps + "");
        hashMap.put("user_id", userId);
        hashMap.put("order", "views");
        lifestyleServices.lifestyleList(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<List<LifestyleEntity>>>(this) {
                    @Override
                    public void success(BaseResponse<List<LifestyleEntity>> response) {
                        if (response.getData() != null) {
                            // Page 1 replaces both columns and ends the refresh animation; later
                            // pages append and end load-more.
                            if (pn == 1) {
                                subjectListBeans1.clear();
                                subjectListBeans2.clear();
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            // Example with ps 10: page 1 returns 10 items, so pn becomes 2; page 2
                            // returns 4 items, so load-more is marked finished and pn stays 2.
                            if (response.getData().size() < ps) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                pn = pn + 1;
                                // A full page clears any earlier no-more-data state, so load-more
                                // works again after a refresh.
                                refreshLayout.setNoMoreData(false);
                            }
                            if (response.getData().size() > 0) {
                                llLifestyle.setVisibility(View.VISIBLE);
                                // Items alternate between columns by index within the page.
                                // Example: 5 items give indices 0, 2 and 4 to the left and 1 and 3
                                // to the right. Since the index restarts on each page, full pages
                                // of 10 keep the alternation.
                                for (int i = 0; i < response.getData().size(); i++) {
                                    if (i % 2 == 0) {
                                        subjectListBeans1.add(response.getData().get(i));
                                    } else {
                                        subjectListBeans2.add(response.getData().get(i));
                                    }
                                }
                                userinfoLifestyleAdapter.notifyDataSetChanged();
                                userinfoLifestyleAdapter2.notifyDataSetChanged();
                            }
                        } else if (pn == 1) {
                            subjectListBeans1.clear();
                            subjectListBeans2.clear();
                            userinfoLifestyleAdapter.notifyDataSetChanged();
                            userinfoLifestyleAdapter2.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // Both finish calls run because the failure handler does not know whether
                        // a refresh or a load-more started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 聊天
     */
    public void chat() {
        // The application context is used here, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
            Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RentingApplication.context.startActivity(intent);
        } else {
            // isDataDone is a static flag on the application; once set, later chat taps skip the
            // profile-detail check.
            if (RentingApplication.isDataDone) {
                conversationSource();
            } else {
                getUserDetail();
            }
        }
    }

    /**
     * 获取自定义IMInfo
     */
    public void getUserDetail() {
        // An empty dataText counts as a passed check: the flag is set and the chain continues. Any
        // other text shows a dialog that leads to the edit screen and does not start the chat.
        RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL).getUserDetail(HttpConstants.BaseHashMap(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<GetUserDetailBean>>(this) {
                    @Override
                    public void success(BaseResponse<GetUserDetailBean> response) {
                        if (response.getData() != null) {
                            if (TextUtils.isEmpty(response.getData().getDataText())) {
                                RentingApplication.isDataDone = true;
                                conversationSource();
                            } else {
                                UserInfoDialog dialog = new UserInfoDialog(UserInfoActivity.this);
                                dialog.setContent(getString(R.string.a613));
                                dialog.setmOnItemClickListener(new UserInfoDialog.OnItemClickListener() {
                                    @Override
                                    public void onSure() {
                                        Intent intent = new Intent(UserInfoActivity.this, UserInfoEditeActivity.class);
                                        startActivity(intent);

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                // The show guard keeps an already visible dialog from being shown
                                // twice.
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                            }

                        }
                    }
                });
    }

    /**
     * 上报会话来源，成功后检查聊天计时
     */
    public void conversationSource() {
        // Both the landlord id and the object id come from userInfo, so this step needs the
        // profile reply to have arrived; on success the countdown check runs.
        VelrolorServices velrolorServices = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        HashMap<String, String> hashMap = HttpConstants.BaseHashMap(this);
        hashMap.put("landlordUserId", userInfo.getUserId());
        hashMap.put("source", "userDetail");
        hashMap.put("objId", userInfo.getUserId());
        velrolorServices.conversationSource(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse response) {
                        checkConversation();
                    }
                });
    }

    /**
     * Created together, lazily, on the first countdown reply, and then reused for every later
     * countdown.
     */
    private Handler handler;
    private CountingDialog countingDialog;

    /**
     * 判断聊天是否需要计时
     */
    public void checkConversation() {
        // Decides whether chatting can start now or a countdown must be shown first.
        RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL).checkConversation(HttpConstants.BaseHashMap(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<Timecount>>(this) {
                    @Override
                    public void success(BaseResponse<Timecount> response) {
                        // No countdown: a private conversation opens with the viewed user's id.
                        if (!response.getData().isCountDown()) {
                            RouteUtils.routeToConversationActivity(UserInfoActivity.this, Conversation.ConversationType.PRIVATE, userInfo.getUserId(), null);
                        } else {
                            // time is the number of remaining seconds from the reply, and the tick
                            // chain restarts from it.
                            time = response.getData().getTime();
                            if (countingDialog == null) {
                                countingDialog = new CountingDialog(UserInfoActivity.this, UserInfoPreUtils.getInstance(UserInfoActivity.this).getAvatar());
                                handler = new Handler();
                            }
                            // Removing pending callbacks before posting keeps at most one tick
                            // chain alive, so a repeat tap restarts the count instead of doubling
                            // its speed.
                            handler.removeCallbacks(runnable);
                            handler.post(runnable);
                            countingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Cancelling the dialog stops the ticks; the dialog object and
                                    // handler stay in place for the next countdown.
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
     * Remaining countdown seconds, shared between checkConversation and the Runnable, and lowered
     * by one on each tick.
     */
    private int time;
    /**
     * Dialog text template in which "#" is replaced by the formatted hh:mm:ss, loaded through the
     * application context when the activity is constructed.
     */
    private String countString = RentingApplication.context.getString(R.string.n202);

    /**
     * Runs once per second on the main thread through handler, updating the dialog until time goes
     * below zero.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (countingDialog != null) {
                // The last update shows 00:00:00 and moves time to -1, so the next tick posts
                // nothing and the chain ends while the dialog stays open.
                if (time >= 0) {
                    // Example: time 3725 gives hours 3725/3600 = 1 (taken modulo 60), minutes 62 %
                    // 60 = 2 and seconds 5, shown as "01:02:05".
                    int hours = time / 60 / 60 % 60;
                    int minutes = (time / 60) % 60;
                    int seconds = time % 60;
                    String strMinute = String.format("%02d", hours)
                            + ":" + String.format("%02d", minutes)
                            + ":" + String.format("%02d", seconds);
                    time--;

                    // The Runnable removes itself before posting again, which keeps a single
                    // pending tick even if a restart posted one in between.
                    handler.removeCallbacks(this);
                    countingDialog.setText(countString.replace("#", strMinute));
                    handler.postDelayed(runnable, 1000);
                }
            }

        }
    };
    /**
     * Fetches the viewed user's LoginUserInfo by id; it supplies the like count and the object
     * handed to the share screen.
     */
    private void user() {
        RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL).user(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<LoginUserInfo>>(this) {
                    @Override
                    public void success(BaseResponse<LoginUserInfo> response) {
                        if (response.getData() != null) {
                            loginUserInfo = response.getData();
                            total.setText(response.getData().getLike_num() + "");
                        }
                    }
                });
    }

    public void event() {
        VelrolorServices velrolorServices = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        EventRequest request = new EventRequest();
        request.setDid(Constants.EuipmentID);
        request.setWid(UserInfoPreUtils.getInstance(this).getUsetId());
        request.setEvent("click_start_conversation");
        request.setUser_agent("android-app/" + DeviceInfoUtil.getAppVersionName(this));
        request.setSpot("conversation://from/" + UserInfoPreUtils.getInstance(this).getUsetId() + "/to/" + userId + "?v0=user");
        velrolorServices.event(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse response) {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
