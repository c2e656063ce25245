/*
 * Shows the detail page of one rental listing and drives every action a visitor can take on it.
 * initData reads the houseId extra, sets up both tab cursors and requests the listing; when it
 * arrives, initHouse fills a media pager (an optional looping video page followed by image pages),
 * the landlord card, price and facts, tags, the facility grid and a map marker, then records where
 * four sections sit on screen. The scroll listener compares the scroll position with those
 * positions to swap between two tab bars and to highlight the section in view, while tab clicks
 * scroll to a section and set isClick so the next callback does not reselect. Collecting,
 * chatting, signing and sharing complaints need a stored user id, and chat runs profile check,
 * conversation-source call and countdown check in that order before opening a conversation.
 * houseDetail stays null until the request succeeds, so onViewClicked ignores clicks before then.
 */
package com.torrarel.activity.house;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.bean.ImageInfo;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.ComplaintActivity;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.NoticeListActivity;
import com.torrarel.activity.PosterActivity;
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.activity.VideoPhotoViewActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.activity.qianyue.QianYueActivity;
import com.torrarel.adapter.CustomViewPager;
import com.torrarel.adapter.HouseDeviceAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.HouseDetail;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.Timecount;
import com.torrarel.bean.request.EventRequest;
import com.torrarel.dialog.CountingDialog;
import com.torrarel.dialog.SharePopWindow2;
import com.torrarel.dialog.UserInfoDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.tag.TagContainerLayout;
import com.torrarel.utils.CommonUtil;
import com.torrarel.utils.DeviceInfoUtil;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.HouseServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.torrarel.utils.rx.ProgressSubscriber;
import com.torrarel.utils.statusbarutil.StatusBarHelper;
import com.torrarel.view.HouseShareTipView;
import com.torrarel.view.MapContainer;
import com.torrarel.view.RoundImageView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HouseDetailActivity extends BaseActivity {

    /**
     * Receives scrollView in findView, so the map area is linked to the page's scroll container.
     */
    @BindView(R.id.mapcontainer)
    MapContainer mapContainer;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.ll_index)
    LinearLayout llIndex;
    @BindView(R.id.ll_userinfo)
    LinearLayout llUserinfo;
    @BindView(R.id.avator)
    RoundImageView avator;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.user_info)
    TextView userInfo;
    @BindView(R.id.language)
    TextView language;
    @BindView(R.id.person_introduce)
    TextView personIntroduce;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.less)
    TextView less;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.room)
    TextView room;
    @BindView(R.id.metro)
    TextView metro;
    @BindView(R.id.deposit)
    TextView deposit;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.floor)
    TextView floor;
    @BindView(R.id.tag)
    TagContainerLayout tag;
    @BindView(R.id.describle)
    TextView describle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.address)
    TextView address;
    /**
     * Its scroll listener, set in findView, is what switches tab bars and moves the highlighted
     * tab as the user scrolls.
     */
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * First tab bar, shown near the top of the content; it is hidden and replaced by tablayout2
     * once the overview section reaches the header.
     */
    @BindView(R.id.tablayout1)
    LinearLayout tablayout1;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.collection_total)
    TextView collectionTotal;
    @BindView(R.id.qianyu)
    LinearLayout qianyu;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rent)
    TextView rent;
    @BindView(R.id.see_total)
    TextView seeTotal;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.msg_total)
    TextView msgTotal;
    @BindView(R.id.ll_rented)
    LinearLayout llRented;
    @BindView(R.id.ll_gaikuang)
    LinearLayout llGaikuang;
    @BindView(R.id.ll_miaoshu)
    LinearLayout llMiaoshu;
    @BindView(R.id.ll_sheshi)
    LinearLayout llSheshi;
    @BindView(R.id.ll_ditu)
    LinearLayout llDitu;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.bottom_separated)
    TextView bottomSeparated;
    @BindView(R.id.gaikuang2)
    TextView gaikuang2;
    @BindView(R.id.ll_message1)
    LinearLayout llMessage1;
    @BindView(R.id.ll_message2)
    LinearLayout llMessage2;
    @BindView(R.id.dividing)
    View dividing;
    /**
     * Second tab bar, shown under the title only while scrollY is at or past llGaikuangH -
     * titleTabH; both bars carry the same four labels and are kept in step by setTab.
     */
    @BindView(R.id.tablayout2)
    LinearLayout tablayout2;
    /**
     * Underline cursor for tablayout1; anim moves it by offset per tab and initCursor1 sets its
     * start margin.
     */
    @BindView(R.id.iv_header_cursor)
    ImageView ivHeaderCursor;
    /**
     * Underline cursor for tablayout2, moved by the same animation object as ivHeaderCursor so
     * both bars always show the same tab.
     */
    @BindView(R.id.iv_header_cursor2)
    ImageView ivHeaderCursor2;
    @BindView(R.id.miaoshu2)
    TextView miaoshu2;
    @BindView(R.id.sheshi2)
    TextView sheshi2;
    @BindView(R.id.ditu2)
    TextView ditu2;
    @BindView(R.id.gaikuang)
    TextView gaikuang;
    @BindView(R.id.miaoshu)
    TextView miaoshu;
    @BindView(R.id.sheshi)
    TextView sheshi;
    @BindView(R.id.ditu)
    TextView ditu;

    /**
     * Window y positions of the four sections, each captured once by a pre-draw listener in
     * initHouse. While all are still 0, the scroll listener's last branch (scrollY + titleTabH >=
     * llDituH) matches and selects tab 3.
     */
    private int llGaikuangH = 0;
    private int llMiaoshuH = 0;
    private int llSheshiH = 0;
    private int llDituH = 0;

    /**
     * Height of the header area in pixels, built up by two pre-draw listeners: the title bar
     * height plus twice tablayout1's height. With a 150 px title and a 120 px tab bar it ends at
     * 150 + 240 = 390, and a section counts as reached once its top is that far from the window
     * top.
     */
    private int titleTabH = 0;

    /**
     * Index (0 to 3) of the tab now highlighted; anim starts the cursor from this slot and setTab
     * overwrites it after each move.
     */
    private int olditem = 0;//默认选中的Item
    /**
     * Width of one tab slot in pixels, a quarter of the screen width, set by initCursor1 and
     * initCursor2; a 1080 px wide screen gives 270.
     */
    private float offset = 0;// 动画图片偏移量

    /**
     * Set to true by a tab click just before scrollTo, so the scroll callback that follows leaves
     * the clicked tab highlighted; every scroll callback resets it to false at its end.
     */
    private Boolean isClick = false;

    /**
     * Listing returned by getHouseInfo; null until that request succeeds, and onViewClicked
     * returns early while it is null.
     */
    private HouseDetail houseDetail;
    private String houseId;

    /**
     * Read from the "isShowShareTip" intent extra in initHouse; when true, the share tip popup may
     * be shown once for this houseId.
     */
    private Boolean isShowShareTip = false;

    private AMap aMap;
    private CountingDialog countingDialog;
    private UserInfoDialog userInfoDialog;

    /**
     * Created only when the listing has a video, so the null checks in onPageSelected, onResume,
     * onPause and onDestroy are how those callbacks tell whether a video page exists.
     */
    private PLVideoView plVideoView;

    /**
     * Page indicator dots, one per pager page and added in the same order as the pages, so a pager
     * position indexes its own dot directly.
     */
    private List<View> indexView = new ArrayList<>();

    /**
     * Retrofit service for listing detail and collect requests, created once when the activity
     * instance is built.
     */
    private HouseServices services = RetrofitUtils.createApi(HouseServices.class, HouseServices.REQUEST_URL);

    /**
     * Seconds left on the chat countdown; checkConversation sets it and the runnable decrements it
     * once per tick.
     */
    private int time;
    /**
     * Countdown text template read from the application context; the runnable replaces each "#"
     * with the HH:MM:SS string.
     */
    private String countString = RentingApplication.context.getString(R.string.n202);
    /**
     * Created together with countingDialog on the first countdown and reused afterwards; it runs
     * the countdown runnable on the main thread.
     */
    private Handler handler;
    /**
     * Per-second countdown tick. For time = 3725 it computes hh = 3725 / 60 / 60 % 60 = 1, mm =
     * 3725 / 60 % 60 = 2 and ss = 5, shows "01:02:05", then lowers time to 3724. After 00:00:00 is
     * shown time becomes -1, the guard fails and no further tick is posted.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Ticks only while a dialog exists and time has not gone negative; failing this check
            // is what ends the loop.
            if (countingDialog != null && time >= 0) {
                String timeStr;
                int hh = time / 60 / 60 % 60;
                int mm = time / 60 % 60;
                int ss = time % 60;
                timeStr = String.format("%02d", hh) + ":" + String.format("%02d", mm) + ":" + String.format("%02d", ss);
                time--;
                // Clearing pending posts before scheduling the next one keeps at most one tick
                // queued, so the countdown cannot speed up if another post was already waiting.
                handler.removeCallbacks(runnable);
                countingDialog.setText(countString.replace("#", timeStr));
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    @Override
    public void findView() {
        // On Lollipop and later, content is laid out under a transparent status bar with the
        // light-status-bar flag set; on KitKat the translucent status flag is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Draw behind status bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Reads the unread count from the static MainActivity instance: a count above zero shows
        // llMessage1 with that number, otherwise (or when no instance is set) llMessage2 is shown
        // without a count.
        if (MainActivity.intance != null && MainActivity.intance.getMessageCount() > 0) {
            llMessage1.setVisibility(View.VISIBLE);
            llMessage2.setVisibility(View.GONE);
            msgTotal.setText(MainActivity.intance.getMessageCount() + "");
        } else {
            llMessage1.setVisibility(View.GONE);
            llMessage2.setVisibility(View.VISIBLE);
        }

        mapContainer.setScrollView(scrollView);
        // The map view needs the activity lifecycle forwarded to it; this call is paired with
        // mapView.onDestroy in onDestroy.
        mapView.onCreate(savedInstanceState);

        // Picks the map label language from the saved setting: any value containing "CN", such as
        // "zh_CN", selects "zh_cn", while null or any other value selects "en".
        String lang = UserInfoPreUtils.getInstance(this).getLanguage();
        if (lang == null) {
            mapView.getMap().setMapLanguage("en");
        } else if (lang.contains("CN")) {
            mapView.getMap().setMapLanguage("zh_cn");
        } else {
            mapView.getMap().setMapLanguage("en");
        }
        aMap = mapView.getMap();
        // Rotation and tilt gestures are turned off, so the map stays flat and north-up.
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        // When the app is in dark mode the map switches to its night style; otherwise the default
        // type is kept.
        if (Constants.isDark) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        }

        // Runs on every scroll change and does two jobs: swapping the tab bars at one threshold
        // and choosing which tab to highlight from the section positions.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Threshold for the pinned header. With llGaikuangH = 1200 and titleTabH = 390,
                // scrolling to 810 or beyond swaps to tablayout2, a white title bar and a visible
                // title; the visibility checks make each branch act only on the transition, not on
                // every scroll event.
                if (scrollY >= llGaikuangH - titleTabH) {
                    if (tablayout2.getVisibility() != View.VISIBLE) {
                        StatusBarHelper.statusBarLightMode(HouseDetailActivity.this, true);
                        tablayout1.setVisibility(View.GONE);
                        tablayout2.setVisibility(View.VISIBLE);
                        dividing.setVisibility(View.GONE);
                        llTitle.setBackgroundColor(getResources().getColor(R.color.white_bg));
                        title.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Scrolling back above the threshold restores tablayout1, the divider and a
                    // transparent title bar, and hides the title.
                    if (tablayout2.getVisibility() == View.VISIBLE) {
                        StatusBarHelper.statusBarLightMode(HouseDetailActivity.this, true);
                        tablayout1.setVisibility(View.VISIBLE);
                        tablayout2.setVisibility(View.GONE);
                        dividing.setVisibility(View.VISIBLE);
                        llTitle.setBackgroundColor(getResources().getColor(R.color.clearColor));
                        title.setVisibility(View.GONE);

                        // The same window flags as in findView are applied again when returning to
                        // the top, so content is drawn under the transparent status bar once more.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            // Draw behind status bar
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Color.TRANSPARENT);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Window window = getWindow();
                            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        }
                    }
                }

                // Chooses the tab whose section top lies at or above the header bottom. With
                // titleTabH = 390, llMiaoshuH = 1500, llSheshiH = 2300 and llDituH = 3000, scrollY
                // = 1200 gives 1590, which falls between the first two bounds and selects tab 1;
                // any value below llMiaoshuH selects tab 0.
                if (isClick == false) {
                    if (scrollY + titleTabH >= llMiaoshuH && scrollY + titleTabH < llSheshiH) {
                        setTab(1);
                    } else if (scrollY + titleTabH >= llSheshiH && scrollY + titleTabH < llDituH) {
                        setTab(2);
                    } else if (scrollY + titleTabH >= llDituH) {
                        setTab(3);
                    } else {
                        setTab(0);
                    }
                }
                // Cleared on every callback, so a click suppresses only the first scroll callback
                // that follows it.
                isClick = false;
            }
        });
    }

    @Override
    public void initData() {
        houseId = getIntent().getStringExtra("houseId");

        initCursor1();
        initCursor2();

        getHouseInfo();
    }

    /**
     * Binds every view from houseDetail; it is called only from getHouseInfo's success path with a
     * non-null listing, and the getters it chains (images, user info, tags, devices) are
     * dereferenced without null checks.
     */
    private void initHouse() {

        // The share tip shows at most once per listing: the houseId is stored as true in the
        // "houseShareList" preferences before the popup opens, and commit writes it synchronously,
        // so reopening the same listing finds the key and skips it.
        isShowShareTip = getIntent().getBooleanExtra("isShowShareTip", false);
        if (isShowShareTip && houseId != null) {
            SharedPreferences sharedPreferences = getSharedPreferences("houseShareList", Context.MODE_PRIVATE);
            if (sharedPreferences != null && !sharedPreferences.getBoolean(houseId, false) && isShowShareTip) {
                SharedPreferences.Editor editor = getSharedPreferences("houseShareList", Context.MODE_PRIVATE).edit();
                editor.putBoolean(houseId, true);
                editor.commit();
                final HouseShareTipView popup = new HouseShareTipView(HouseDetailActivity.this);
                popup.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        share_action();
                    }
                });
                // The popup is anchored to the rootView centre; tapping it closes it and opens the
                // same share sheet as the share button.
                popup.showAtLocation(findViewById(R.id.rootView),
                        Gravity.CENTER, 0, 0, getWindow());
            }
        }

        // Pages for the media pager; the video page, when present, is always added first, so it
        // sits at position 0.
        List<RelativeLayout> views = new ArrayList<>();
        if (!TextUtils.isEmpty(houseDetail.getVideo())) {
            RelativeLayout relativeLayout = new RelativeLayout(this);
            ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(params1);
            ImageView videoimageView = new ImageView(HouseDetailActivity.this);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                // Tapping the video page opens the viewer with all image paths and the video path
                // but no "TAG" extra, unlike the image pages.
                @Override
                public void onClick(View v) {
                    ArrayList<String> toTal = new ArrayList<>();
                    for (String url : houseDetail.getImgs()) {
                        toTal.add(url);
                    }
                    Intent intent = new Intent(HouseDetailActivity.this, VideoPhotoViewActivity.class);
                    intent.putExtra("paths", toTal);
                    intent.putExtra("videoPath", houseDetail.getVideo());
                    startActivity(intent);
                }
            });
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoimageView.setLayoutParams(layoutParams);
            // A video value containing "http" is loaded with a query suffix appended for the
            // preview image; any other value is passed to Glide unchanged.
            if (houseDetail.getVideo().contains("http")) {
                Glide.with(HouseDetailActivity.this).load(houseDetail.getVideo() + "?vframe/jpg/offset/1/w/400/").centerCrop().error(R.mipmap.loading).placeholder(R.mipmap.loading).into(videoimageView);
            } else {
                Glide.with(HouseDetailActivity.this).load(houseDetail.getVideo()).centerCrop().error(R.mipmap.loading).placeholder(R.mipmap.loading).into(videoimageView);
            }
            relativeLayout.addView(videoimageView);


            // The player is built on the application context, starts at once and restarts in its
            // completion callback, so the video loops while page 0 is showing.
            plVideoView = new PLVideoView(getApplicationContext());
            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                    ViewGroup.LayoutParams.MATCH_PARENT); // 高度
            plVideoView.setLayoutParams(rlLayoutParams);
            plVideoView.setVideoPath(houseDetail.getVideo());
            plVideoView.start();
            plVideoView.setOnCompletionListener(new PLOnCompletionListener() {
                @Override
                public void onCompletion() {
                    plVideoView.start();
                }
            });
            relativeLayout.addView(plVideoView);
            views.add(relativeLayout);

            // One indicator dot per page, added here for the video page so it lines up with
            // position 0.
            View index = LayoutInflater.from(this).inflate(R.layout.viewpage_index, null, false);
            llIndex.addView(index);
            indexView.add(index);
        }
        // Each image page stores its index j as the view tag, which the click handler reads back
        // to pick the start page in the viewer.
        for (int j = 0; j < houseDetail.getImgs().size(); j++) {
            String imgurl = houseDetail.getImgs().get(j);
            RelativeLayout relativeLayout = new RelativeLayout(this);
            ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(params1);
            ImageView imageView = new ImageView(HouseDetailActivity.this);
            // The tag is read back as an Integer, so it must stay a boxed int.
            imageView.setTag(j);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ImageInfo> albumList = new ArrayList<>();
                    for (int i = 0; i < houseDetail.getImgs().size(); i++) {
                        ImageInfo info = new ImageInfo();
                        // Both URLs get the same size query suffix appended to the image URL.
                        info.setOriginUrl(houseDetail.getImgs().get(i) + "?imageView2/0/w/1350/h/620");
                        info.setThumbnailUrl(houseDetail.getImgs().get(i) + "?imageView2/0/w/1350/h/620");
                        albumList.add(info);
                    }
                    if (albumList.size() > 0) {
                        ArrayList<String> toTal = new ArrayList<>();
                        for (String url : houseDetail.getImgs()) {
                            toTal.add(url);
                        }

                        Intent intent = new Intent(HouseDetailActivity.this, VideoPhotoViewActivity.class);
                        intent.putExtra("paths", toTal);
                        intent.putExtra("videoPath", houseDetail.getVideo());
                        // the video, if present, occupies the first page
                        if (TextUtils.isEmpty(houseDetail.getVideo())) {
                            // With a video present the indices shift by one: tapping the image
                            // with tag 2 sends TAG 3.
                            intent.putExtra("TAG", ((Integer) v.getTag()).intValue());
                        } else {
                            intent.putExtra("TAG", ((Integer) v.getTag()).intValue() + 1);
                        }
                        startActivity(intent);
                    }
                }
            });
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            Glide.with(HouseDetailActivity.this).load(imgurl).centerCrop().error(R.mipmap.loading).placeholder(R.mipmap.loading).into(imageView);
            relativeLayout.addView(imageView);
            View index = LayoutInflater.from(this).inflate(R.layout.viewpage_index, null, false);
            llIndex.addView(index);
            indexView.add(index);
            views.add(relativeLayout);
        }
        // Adapter over the built pages; it is attached only after the page-change listener is
        // added.
        CustomViewPager customViewPager = new CustomViewPager(views, viewpager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    if (plVideoView != null) {
                        plVideoView.start();
                    }
                } else {
                    if (plVideoView != null) {
                        plVideoView.pause();
                    }
                }
                // Every dot is cleared and only the one at the selected position is marked, so
                // exactly one dot is selected at a time.
                for (View view : indexView) {
                    view.setSelected(false);
                }
                indexView.get(position).setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewpager.setAdapter(customViewPager);
        // Without video or images there are no dots, and this guard avoids indexing an empty list.
        if (indexView.size() > 0)
            indexView.get(0).setSelected(true);
        viewpager.setCurrentItem(0);

        // Landlord avatar, falling back to the head_portrait image while loading or on error.
        Glide.with(HouseDetailActivity.this).load(houseDetail.getUserInfo().getAvatar()).error(R.mipmap.head_portrait).placeholder(R.mipmap.head_portrait).into(avator);
        name.setText(houseDetail.getUserInfo().getName());
        // A gender value of exactly "1" shows icon_house_man2; any other value shows
        // icon_house_woman2.
        if (houseDetail.getUserInfo().getGender().equals("1")) {
            sex.setImageResource(R.mipmap.icon_house_man2);
        } else {
            sex.setImageResource(R.mipmap.icon_house_woman2);
        }
        // Age is shown only when positive: age 28 from "X" reads " · 28 · X", while age 0 reads "
        // · X".
        if (houseDetail.getUserInfo().getAge() > 0) {
            userInfo.setText(" · " + houseDetail.getUserInfo().getAge() + " · " + houseDetail.getUserInfo().getFrom());
        } else {
            userInfo.setText(" · " + houseDetail.getUserInfo().getFrom());
        }
        seeTotal.setText(" " + houseDetail.getViewNum());
        CommonUtil.setDrawable(this, seeTotal, R.mipmap.icon_house_see_total);

        language.setText(CommonUtil.getDes(houseDetail.getUserInfo().getLanguage()));
        personIntroduce.setText(houseDetail.getPersonalDesc());
        // Posted so it runs after layout, when getLineCount reflects the wrapped text; with more
        // than 5 lines the text is cut to 5 and the more button appears, otherwise the button
        // stays hidden.
        personIntroduce.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = personIntroduce.getLineCount();
                if (lineCount > 5) {
                    more.setVisibility(View.VISIBLE);
                    personIntroduce.setMaxLines(5);
                } else {
                    more.setVisibility(View.GONE);
                }
            }
        });

        // The rented overlay shows when status is 5 or houseStatus is anything other than 2; only
        // status not 5 together with houseStatus 2 hides it.
        if (houseDetail.getStatus() == 5 || houseDetail.getHouseStatus() != 2) {
            llRented.setVisibility(View.VISIBLE);
        } else {
            llRented.setVisibility(View.GONE);
        }

        // Rent reads as the separator-formatted amount, the currency unit, "/" and the house_b23
        // string.
        rent.setText(Constants.formatTosepara(houseDetail.getRent()) + " " + houseDetail.getCurrencyUnit() + "/" + getResources().getString(R.string.house_b23));
        type.setText(houseDetail.getRentType() + "/" + houseDetail.getTimeType());
        // A bedroom value of exactly "1" uses house_b19 after the count, any other value
        // house_b24; the bathroom count always uses house_b20.
        if (houseDetail.getBedroom().equals("1")) {
            room.setText(houseDetail.getBedroom() + "  " + getResources().getString(R.string.house_b19) + "，" + houseDetail.getBathroom() + "  " + getResources().getString(R.string.house_b20));
        } else {
            room.setText(houseDetail.getBedroom() + "  " + getResources().getString(R.string.house_b24) + "，" + houseDetail.getBathroom() + "  " + getResources().getString(R.string.house_b20));
        }
        metro.setText(houseDetail.getSubways());
        deposit.setText(Constants.formatTosepara(houseDetail.getDeposit()) + houseDetail.getCurrencyUnit());
        // Area arrives as a string and is parsed with Double.valueOf before formatting, so a
        // non-numeric value throws NumberFormatException here.
        size.setText(Constants.formatTosepara(Double.valueOf(houseDetail.getArea())) + houseDetail.getAreaUnit());
        floor.setText(houseDetail.getFloor());

        // Old tags are cleared first; each tag gets the same three-colour array, so the tags and
        // colors lists stay the same length.
        tag.removeAllTags();
        List<String> tags = new ArrayList<>();
        List<int[]> colors = new ArrayList<>();
        for (String s : houseDetail.getTags()) {
            tags.add(s);
            colors.add(new int[]{getResources().getColor(R.color.white_bg), getResources().getColor(R.color.separated2), getResources().getColor(R.color.black_666)});
        }
        tag.setTags(tags, colors);

        describle.setText(houseDetail.getDesc());
        HouseDeviceAdapter mAdapter = new HouseDeviceAdapter(houseDetail.getDevices(), this);
        // Facilities are laid out four per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        address.setText(houseDetail.getDistrict() + " " + houseDetail.getAddress());
        // Centres the map on the listing at zoom level 15 and adds one marker using the
        // house_map_mark image.
        LatLng latLng = new LatLng(houseDetail.getLatitude(), houseDetail.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.house_map_mark))));
        // isCollect 1 means collected; collect flips it between 1 and 2, and any value other than
        // 1 shows the unselected icon.
        if (houseDetail.getIsCollect() == 1) {
            ivCollection.setImageResource(R.mipmap.icon_house_collection_select);
        } else {
            ivCollection.setImageResource(R.mipmap.icon_house_collection_unselect);
        }
        collectionTotal.setText(houseDetail.getCollectNum() + "");

        // When the stored user id equals the listing owner's id, the whole bottom action bar is
        // hidden; a logged-out user (empty id) always sees it.
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())
                && houseDetail.getUserId().equals(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
            bottom.setVisibility(View.GONE);
            bottomSeparated.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
            bottomSeparated.setVisibility(View.VISIBLE);
            // For listings whose cityId equals this literal, the qianyu button is hidden while the
            // rest of the bottom bar stays.
            if ("15625714357316195".equals(houseDetail.getCityId())) {
                qianyu.setVisibility(View.GONE);
            } else {
                qianyu.setVisibility(View.VISIBLE);
            }
        }
        // Each pre-draw listener records its section's window y once and then removes itself;
        // returning true lets that frame draw. They fire on the first draw after the data is
        // bound, and the scroll thresholds use these values as content offsets.
        llGaikuang.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int[] location = new int[2];
                llGaikuang.getLocationInWindow(location);
                llGaikuangH = location[1];
                llGaikuang.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        llSheshi.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int[] location = new int[2];
                llSheshi.getLocationInWindow(location);
                llSheshiH = location[1];
                llSheshi.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        llMiaoshu.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int[] location = new int[2];
                llMiaoshu.getLocationInWindow(location);
                llMiaoshuH = location[1];
                llMiaoshu.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        llDitu.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int[] location = new int[2];
                llDitu.getLocationInWindow(location);
                llDituH = location[1];
                llDitu.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        // titleTabH is built with += from two listeners, so its final value depends on both having
        // run once; each removes itself so the sum is taken once.
        llTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                titleTabH += llTitle.getMeasuredHeight();
                llTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        tablayout1.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The tab bar height is counted twice toward titleTabH.
                titleTabH += tablayout1.getMeasuredHeight() * 2;
                tablayout1.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });
    }

    /**
     * Sends the base parameter map plus the listing id; ProgressSubscriber is given this activity,
     * and AutoDispose ends the subscription at ON_DESTROY so a late response cannot run initHouse
     * on a destroyed page.
     */
    public void getHouseInfo() {
        HashMap map = HttpConstants.BaseHashMap(this);
        map.put("id", houseId);
        Observable<BaseResponse<HouseDetail>> code_login = services.getHouseInfo(map);
        code_login.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse<HouseDetail>>(this) {

                    @Override
                    public void success(BaseResponse<HouseDetail> result) {
                        // Both the response data and the assigned field are checked, so initHouse
                        // runs only with a listing present; an empty response leaves houseDetail
                        // null and clicks stay ignored.
                        if (result.getData() != null) {
                            houseDetail = result.getData();

                            if (houseDetail != null) {
                                initHouse();
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.sheshi, R.id.qianyu, R.id.ditu, R.id.share, R.id.collection, R.id.more, R.id.less
            , R.id.chat, R.id.miaoshu2, R.id.sheshi2, R.id.gaikuang2, R.id.ditu2, R.id.gaikuang, R.id.miaoshu, R.id.ll_userinfo, R.id.ll_message1, R.id.ll_message2})
    public void onViewClicked(View view) {
        if (houseDetail == null) {
            return;
        }
        Intent intent = new Intent();
        switch (view.getId()) {
            // Tab clicks set the tab first, then isClick, then scroll to the section top minus the
            // header height and a 20 px gap. With llGaikuangH = 1200 and titleTabH = 390 this
            // scrolls to 790.
            case R.id.gaikuang:
            case R.id.gaikuang2:
                setTab(0);
                isClick = true;
                scrollView.scrollTo(0, llGaikuangH - titleTabH - 20);
                break;
            case R.id.miaoshu:
            case R.id.miaoshu2:
                setTab(1);
                isClick = true;
                scrollView.scrollTo(0, llMiaoshuH - titleTabH - 20);
                break;
            case R.id.sheshi:
            case R.id.sheshi2:
                setTab(2);
                isClick = true;
                scrollView.scrollTo(0, llSheshiH - titleTabH - 20);
                break;
            case R.id.ditu:
            case R.id.ditu2:
                setTab(3);
                isClick = true;
                scrollView.scrollTo(0, llDituH - titleTabH - 20);
                break;
            // Both calls run on each tap: chat may send the user to login, while event posts its
            // record either way.
            case R.id.chat:
                chat();
                event();
                break;
            case R.id.collection:
                collect();
                break;
            case R.id.qianyu:
                qianYu();
                break;
            case R.id.share:
                share_action();
                break;
            case R.id.more:
                // Expands only while the more button shows the more1 text, raising the limit to 50
                // lines and swapping more for less.
                if (more.getText().toString().equals(getResources().getString(R.string.more1))) {
                    personIntroduce.setMaxLines(50);
                    more.setVisibility(View.GONE);
                    less.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.less:
                // Collapses back to 5 lines, the same limit initHouse applies when the text is
                // longer than that.
                personIntroduce.setMaxLines(5);
                more.setVisibility(View.VISIBLE);
                less.setVisibility(View.GONE);
                break;
            // Opens the landlord's profile using the listing's userId.
            case R.id.ll_userinfo:
                intent.setClass(HouseDetailActivity.this, UserInfoActivity.class);
                intent.putExtra("userId", houseDetail.getUserId());
                startActivity(intent);
                break;
            case R.id.ll_message1:
            case R.id.ll_message2:
                intent.setClass(HouseDetailActivity.this, NoticeListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the share title from the tags: ["A", "B", "C"] becomes "A ·B ·C ". With no tags the
     * title falls back to the a65 string.
     */
    private void share_action() {
        String tagList = new String();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < houseDetail.getTags().size(); i++) {
            if (i == 0) {
                sb.append(houseDetail.getTags().get(i) + " ");
            } else {
                sb.append("·" + houseDetail.getTags().get(i) + " ");
            }
        }
        // Uses the first image as the thumbnail; with no images it passes tagList, an empty
        // string, which makes shareAction use the launcher icon.
        String img = houseDetail.getImgs().size() > 0 ? houseDetail.getImgs().get(0) : tagList;
        shareAction((sb.toString().length() > 0) ? sb.toString() : getString(R.string.a65), houseDetail.getDesc(), img);
    }

    /**
     * Toggles the collected state. Without a stored user id it opens login instead, started from
     * the application context and therefore with FLAG_ACTIVITY_NEW_TASK.
     */
    public void collect() {
        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
            Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RentingApplication.context.startActivity(intent);
        } else {
            final HashMap<String, String> map = HttpConstants.BaseHashMap(this);
            map.put("houseId", houseDetail.getId());
            map.put("platform", "android");
            // The view and count change before the request is sent. With isCollect 1 and a count
            // of 10, it sends operateType "2", stores isCollect 2 and shows 9; otherwise it sends
            // "1", stores 1 and adds one.
            if (houseDetail.getIsCollect() == 1) {
                map.put("operateType", "2");
                ivCollection.setImageResource(R.mipmap.icon_house_collection_unselect);
                houseDetail.setIsCollect(2);
                houseDetail.setCollectNum(houseDetail.getCollectNum() - 1);
                collectionTotal.setText(houseDetail.getCollectNum() + "");
            } else {
                map.put("operateType", "1");
                houseDetail.setIsCollect(1);
                ivCollection.setImageResource(R.mipmap.icon_house_collection_select);
                houseDetail.setCollectNum(houseDetail.getCollectNum() + 1);
                collectionTotal.setText(houseDetail.getCollectNum() + "");
            }
            services.collect(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                        @Override
                        public void success(BaseResponse result) {
                        }

                        @Override
                        public void onErr(BaseResponse t) {
                            super.onErr(t);
                            // revert the optimistic update made above
                            if (houseDetail.getIsCollect() != 1) {
                                houseDetail.setIsCollect(1);
                                ivCollection.setImageResource(R.mipmap.icon_house_collection_select);
                                houseDetail.setCollectNum(houseDetail.getCollectNum() + 1);
                                collectionTotal.setText(houseDetail.getCollectNum() + "");
                            } else {
                                ivCollection.setImageResource(R.mipmap.icon_house_collection_unselect);
                                houseDetail.setIsCollect(2);
                                houseDetail.setCollectNum(houseDetail.getCollectNum() - 1);
                                collectionTotal.setText(houseDetail.getCollectNum() + "");
                            }
                        }
                    });
        }
    }

    /**
     * Opens QianYueActivity for this house. Login is required, and while
     * RentingApplication.isDataDone is false the profile is checked first through
     * getUserDetailQianyu.
     */
    public void qianYu() {
        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
            Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RentingApplication.context.startActivity(intent);
        } else {
            if (RentingApplication.isDataDone) {
                Intent intent = new Intent(RentingApplication.context, QianYueActivity.class);
                intent.putExtra("houseId", houseId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RentingApplication.context.startActivity(intent);
            } else {
                getUserDetailQianyu();
            }
        }
    }

    /**
     * Starts the chat flow with the same login and isDataDone checks as qianYu, then continues
     * into conversationSource either directly or after getUserDetail.
     */
    public void chat() {
        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
            Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RentingApplication.context.startActivity(intent);
        } else {
            if (RentingApplication.isDataDone) {
                conversationSource();
            } else {
                getUserDetail();
            }
        }
    }

    /**
     * Fetches the user's profile before signing: empty dataText sets the global isDataDone flag,
     * so later taps skip this request, and opens QianYueActivity; any other text shows
     * userInfoDialog instead.
     */
    public void getUserDetailQianyu() {
        VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        Observable<BaseResponse<GetUserDetailBean>> code_login = services.getUserDetail(HttpConstants.BaseHashMap(this));
        code_login.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<GetUserDetailBean>>(this) {
                    @Override
                    public void success(BaseResponse<GetUserDetailBean> result) {
                        if (result.getData() != null) {
                            if (TextUtils.isEmpty(result.getData().getDataText())) {
                                RentingApplication.isDataDone = true;
                                Intent intent = new Intent(RentingApplication.context, QianYueActivity.class);
                                intent.putExtra("houseId", houseId);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                RentingApplication.context.startActivity(intent);
                            } else {
                                // The dialog is shared with getUserDetail and its content is set
                                // only when first created, so the text comes from whichever path
                                // built it first.
                                if (userInfoDialog == null) {
                                    userInfoDialog = new UserInfoDialog(HouseDetailActivity.this);
                                    userInfoDialog.setContent(getResources().getString(R.string.a612));
                                }
                                if (!userInfoDialog.isShowing()) {
                                    userInfoDialog.show();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Same profile check as getUserDetailQianyu, but success continues into conversationSource and
     * the dialog is created with the a614 text.
     */
    public void getUserDetail() {
        VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        Observable<BaseResponse<GetUserDetailBean>> code_login = services.getUserDetail(HttpConstants.BaseHashMap(this));
        code_login.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<GetUserDetailBean>>(this) {
                    @Override
                    public void success(BaseResponse<GetUserDetailBean> result) {
                        if (result.getData() != null) {
                            if (TextUtils.isEmpty(result.getData().getDataText())) {
                                RentingApplication.isDataDone = true;
                                conversationSource();
                            } else {
                                if (userInfoDialog == null) {
                                    userInfoDialog = new UserInfoDialog(HouseDetailActivity.this);
                                    userInfoDialog.setContent(getResources().getString(R.string.a614));
                                }
                                if (!userInfoDialog.isShowing()) {
                                    userInfoDialog.show();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Records that this conversation starts from this listing, sending landlordUserId, source
     * "houseDetail" and objId; only on success does it go on to checkConversation.
     */
    public void conversationSource() {
        VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        map.put("landlordUserId", houseDetail.getUserId());
        map.put("source", "houseDetail");
        map.put("objId", houseDetail.getId());
        services.conversationSource(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse result) {
                        checkConversation();
                    }
                });
    }

    /**
     * When the response has no countdown, it opens a private conversation with the landlord's
     * userId. Otherwise it loads the remaining seconds into time and shows the counting dialog;
     * getData is dereferenced without a null check.
     */
    public void checkConversation() {
        VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        services.checkConversation(HttpConstants.BaseHashMap(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<Timecount>>(this) {
                    @Override
                    public void success(BaseResponse<Timecount> result) {
                        if (!result.getData().isCountDown()) {
                            RouteUtils.routeToConversationActivity(HouseDetailActivity.this, Conversation.ConversationType.PRIVATE, houseDetail.getUserId(), null);
                        } else {
                            time = result.getData().getTime();
                            // The dialog and handler are created together the first time, so
                            // handler is never null where the runnable or the cancel listener uses
                            // it.
                            if (countingDialog == null) {
                                countingDialog = new CountingDialog(HouseDetailActivity.this, UserInfoPreUtils.getInstance(HouseDetailActivity.this).getAvatar());
                                handler = new Handler();
                            }
                            // Pending ticks are cleared before posting, so a repeated check
                            // restarts the countdown from the new time instead of running a second
                            // loop.
                            handler.removeCallbacks(runnable);
                            handler.post(runnable);
                            // Cancelling the dialog removes the pending tick, which stops the
                            // countdown until the next check posts it again.
                            countingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // 取消时停止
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

    public void event() {
        VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        EventRequest request = new EventRequest();
        request.setDid(Constants.EuipmentID);
        request.setWid(UserInfoPreUtils.getInstance(HouseDetailActivity.this).getUsetId());
        request.setEvent("click_start_conversation");
        request.setUser_agent("android-app/" + DeviceInfoUtil.getAppVersionName(HouseDetailActivity.this));
        request.setSpot("conversation://from/" + UserInfoPreUtils.getInstance(HouseDetailActivity.this).getUsetId() + "/to/" + houseDetail.getUserId() + "?v0=house");

        services.event(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).
                subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse result) {
                    }
                });
    }

    /**
     * Opens the share sheet; each option reads houseDetail when tapped, so it relies on the
     * listing already being loaded.
     */
    private void shareAction(final String title, final String description, final String imageStr) {
        SharePopWindow2 sharePopWindow2 = new SharePopWindow2(HouseDetailActivity.this, 1, getResources().getString(R.string.share_house));
        sharePopWindow2.setOnSureListener(new SharePopWindow2.OnSureListener() {
            @Override
            public void onItemClick(SHARE_MEDIA share_media) {
                // Shares the listing's shareUrl as a web link with the given title and
                // description; an empty imageStr switches the thumbnail to the launcher icon.
                UMWeb web = new UMWeb(houseDetail.getShareUrl());
                web.setTitle(title);//标题
                if (imageStr.length() > 0) {
                    web.setThumb(new UMImage(HouseDetailActivity.this, imageStr));  //缩略图
                } else {
                    web.setThumb(new UMImage(HouseDetailActivity.this, R.mipmap.ic_launcher));  //缩略图
                }
                web.setDescription(description);//描述
                new ShareAction(HouseDetailActivity.this)
                        .withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(shareListener)
                        .share();
            }

            @Override
            public void onLinkClick() {
                // Copies the share URL to the clipboard under the label "copy" and confirms with a
                // toast.
                ClipboardManager cm = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
                cm.setPrimaryClip(ClipData.newPlainText("copy", houseDetail.getShareUrl()));
                showToast(getString(R.string.copy_link_success));
            }

            @Override
            public void onPosterClick() {
                // The poster screen gets type "house" and the houseId from the intent rather than
                // from the loaded listing.
                Intent intent = new Intent(HouseDetailActivity.this, PosterActivity.class);
                intent.putExtra("type", "house");
                intent.putExtra("id", houseId);
                startActivity(intent);
            }

            @Override
            public void onComplaintClick() {
                // Reporting needs login; otherwise ComplaintActivity gets the landlord's user id
                // and the listing id.
                if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
                    Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    RentingApplication.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(HouseDetailActivity.this, ComplaintActivity.class);
                    intent.putExtra("complainedUserId", houseDetail.getUserId());
                    intent.putExtra("houseId", houseDetail.getId());
                    startActivity(intent);
                }
            }
        });
//显示窗口
        sharePopWindow2.showAtLocation(HouseDetailActivity.this.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

//分享回调
    UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param media 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA media) {
            // After a successful share, the platform is mapped to a numeric type: WEIXIN_CIRCLE 1,
            // WEIXIN 2, SINA 3, FACEBOOK 4, and any other platform keeps 0.
            LogUtils.e(media.toString());
            int type = 0;
            if (media == SHARE_MEDIA.WEIXIN_CIRCLE)
                type = 1;
            else if (media == SHARE_MEDIA.WEIXIN)
                type = 2;
            else if (media == SHARE_MEDIA.SINA)
                type = 3;
            else if (media == SHARE_MEDIA.FACEBOOK)
                type = 4;

            CommonRequest commonRequest = new CommonRequest(HouseDetailActivity.this);
            HashMap<String, Object> map = new HashMap();
            // The houseId is read from the launching intent again rather than from the houseId
            // field.
            map.put("houseId", getIntent().getStringExtra("houseId"));
            map.put("type", type);
            Type jsonType = new TypeToken<ResponseBaseResult<HashMap>>() {
            }.getType();
            // Posts the house id and type as JSON to /house/shareLog on the base URL; the callback
            // ignores the result, so a failed log is not reported.
            commonRequest.postRequestByJson(HttpConstants.BaseURL + "/house/shareLog", map,
                    new CommonRequest.RequestCallListener() {
                        @Override
                        public void response(boolean result, ResponseBaseResult responseBaseResult) {
                        }
                    }, jsonType);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Share failures are only logged, as the platform name followed by the error message.
            LogUtils.i(platform.toString() + t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Highlights one tab on both bars at once: initTab resets every label to normal, then the
     * chosen pair is made bold. Values outside 0 to 3 change no fonts but still animate the cursor
     * and update olditem.
     */
    private void setTab(int item) {
        //重置
        if (item == 0) {
            initTab();
            gaikuang.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            gaikuang2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else if (item == 1) {
            initTab();
            miaoshu.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            miaoshu2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else if (item == 2) {
            initTab();
            sheshi.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            sheshi2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else if (item == 3) {
            initTab();
            ditu.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            ditu2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
        anim(olditem, item);
        olditem = item;
    }

    /**
     * Resets all eight tab labels, both bars, to a normal weight so only one pair ends up bold
     * after setTab.
     */
    private void initTab() {
        gaikuang.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        gaikuang2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        miaoshu.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        miaoshu2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        sheshi.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        sheshi2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        ditu.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        ditu2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
    }

    /**
     * Slides both cursors from olditem * offset to item * offset. With offset 270, moving from tab
     * 1 to tab 3 goes from 270 to 810 px in 200 ms, and fillAfter keeps them at 810. The same
     * animation object is started on both cursors.
     */
    private void anim(int olditem, int item) {
        TranslateAnimation animation = new TranslateAnimation(olditem * offset, item * offset, 0, 0); // 平移动画
        animation.setFillAfter(true); // 动画终止时停留在最后一帧
        animation.setDuration(200); // 动画持续时间200毫秒
        ivHeaderCursor.startAnimation(animation);
        ivHeaderCursor2.startAnimation(animation);
    }

    /**
     * Divides the screen width into four tab slots and centres the first cursor in slot 0. width /
     * 4 is integer division before it becomes a float; on a 1080 px screen offset is 270, and a 60
     * px wide cursor gets a left margin of (270 - 60) / 2 = 105.
     */
    private void initCursor1() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        offset = width / 4;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);// 初始化属性，最初图片横坐标向后移动一个偏移量
        ivHeaderCursor.setImageMatrix(matrix);// 将动画效果应用到ImageView上
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivHeaderCursor.getLayoutParams();//获取当前控件的布局对象
        // Uses the layout params' width field, so the cursor needs a fixed pixel width in the
        // layout for this centring to come out as in the example.
        linearParams.setMargins((int) (offset - linearParams.width) / 2, 0, 0, 0);//为了平移到适当的位置，这里需要设置一下边距
        ivHeaderCursor.setLayoutParams(linearParams);//使设置好的布局参数应用到控件
    }

    /**
     * Same slot width and margin for the second bar's cursor; it writes offset again with the same
     * value, so the call order of the two cursor methods does not matter.
     */
    private void initCursor2() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        offset = width / 4;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);// 初始化属性，最初图片横坐标向后移动一个偏移量
        ivHeaderCursor2.setImageMatrix(matrix);// 将动画效果应用到ImageView上
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivHeaderCursor2.getLayoutParams();//获取当前控件的布局对象
        linearParams.setMargins((int) (offset - linearParams.width) / 2, 0, 0, 0);//为了平移到适当的位置，这里需要设置一下边距
        ivHeaderCursor2.setLayoutParams(linearParams);//使设置好的布局参数应用到控件
    }

    @Override
    public int getContentView() {
        return R.layout.activity_house_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (plVideoView != null) {
            // The path is set again on resume, so playback restarts after a pause while the video
            // page is shown. This runs only when a video page was built.
            plVideoView.setVideoPath(houseDetail.getVideo());
            // Playback resumes only while the video page is current, so returning on an image page
            // leaves the video stopped.
            if (viewpager.getCurrentItem() == 0) {
                plVideoView.start();
            }
            // Audio focus is requested only when a player exists and is released in onPause under
            // the same condition, so the two calls stay paired.
            requestAudioFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (plVideoView != null) {
            // Pauses the video and gives up audio focus while the page is not in the foreground.
            plVideoView.pause();
            abandonAudioFocus();
        }
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy; afterwards the player is stopped if it
        // was created, and the share API is released for this activity.
        mapView.onDestroy();
        super.onDestroy();
        if (plVideoView != null) {
            plVideoView.stopPlayback();
        }
        UMShareAPI.get(this).release();
    }
}
