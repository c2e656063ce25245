/*
 * Shows one article or activity page in a WebView, with the app's own comment list, a sign-up
 * entry and sharing around it. initData reads the intent, builds the page URL with an id, user id
 * and language code, loads it, and asks the server whether the article has ticket info, which
 * decides whether the sign-up button or the comment box is shown. findView wires the refresh
 * layout, the WebView settings and routing, and the click handlers; when the page reaches full
 * progress it calls getTree, which pages comments into commentBeans through commentAdapter. store
 * posts a new comment and puts it at the top of that same list. A second list path, getCommentList
 * with initComment and activityCommitLike, binds CommentDesBean items through mCommentAdapter
 * instead.
 */
package com.torrarel.activity.house;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.StrategyWebActivity;
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.activity.WebActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.activity.second_hand.SecondHandDetailActivity;
import com.torrarel.activity.subject.LifestyleDetailActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.CommentAdapter;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.bean.ArticleDetail;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.CommentBean;
import com.torrarel.bean.CommentBeanList;
import com.torrarel.bean.CommentChildrenBean;
import com.torrarel.bean.CommentDesBean;
import com.torrarel.bean.GetTicketInfoBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.UserBean;
import com.torrarel.bean.request.CommentStoreRequest;
import com.torrarel.dialog.InputPopWindow;
import com.torrarel.dialog.NoticeRemarkDialog;
import com.torrarel.dialog.SharePopWindow;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.CommonUtil;
import com.torrarel.utils.DensityUtil;
import com.torrarel.utils.KeyboardUtils;
import com.torrarel.utils.LogUtils;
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
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Article or activity screen; initData uses webViews, which findView assigns, so findView must
 * have run before initData loads the URL.
 */
public class HouseWebActivity extends BaseActivity {


    private ProgressBar progressBar;
    private WebView webViews;
    /**
     * Server id of the article; it is sent as objId for comments, as articleId for ticket info and
     * as activityId for the older comment list.
     */
    private String articleId;
    private String title;
    /**
     * Title and thumbnail for sharing; they come from intent extras and may later be replaced by
     * getArticleInfo's response.
     */
    private String shareTitle;
    private String shareImage;

    /**
     * Final page URL once initData has appended id, userId and lang; share and the sign-up intent
     * reuse it, so it already carries a query string.
     */
    private String url;
    /**
     * Set only when the ticket-info request succeeds; the sign-up button that reads it is shown
     * only in that case.
     */
    private GetTicketInfoBean infoBean;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private CommentAdapter commentAdapter;
    /**
     * Adapter for the CommentDesBean list built by initComment; activityCommitLike refreshes this
     * one, not commentAdapter.
     */
    private BaseRecyclerAdapter mCommentAdapter;

    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    private List<CommentBean> commentBeans = new ArrayList<>();
    /**
     * Comment object type sent with getTree and store requests; the local Type variable in
     * initData shadows it only inside that method.
     */
    private String type = "2";
    @BindView(R.id.subject_des_good_num_tv)
    TextView subjectDesGoodNumTv;
    @BindView(R.id.subject_comment_et)
    TextView commentEdit;
    @BindView(R.id.subject_comment_send_tv)
    TextView commentSendImg;
    @BindView(R.id.subject_des_root_vg)
    NestedScrollView rootVG;
    @BindView(R.id.recyclerView)
    RecyclerView mCommentRv;
    @BindView(R.id.subject_comment_edit_vg)
    RelativeLayout subjectCommentEditVg;

    @BindView(R.id.subject_des_comment_user_image)
    RoundImageView mEditUserImg;

    /**
     * Comment page number, starting at 1; getTree raises it only after a full page arrives, and a
     * pull-to-refresh resets it.
     */
    private int pn = 1;
    /**
     * Page size for getTree; a page shorter than this ends paging.
     */
    private int ps = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_ad_webview2;
    }

    @Override
    public void initData() {
        // Both branches below end with a URL of the form base + query + "&lang=" + code.
        articleId = getIntent().getStringExtra("articleId");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        // Without a url extra, the page is built from the H5 base and the article details are also
        // fetched for sharing.
        if (url == null) {
            getArticleInfo(getIntent().getStringExtra("articleId"));

            // The lang code comes from the stored language, tested in order: null gives 1, then a
            // value with "en" gives 2, with "CN" gives 1, with "TW" gives 3, and anything else
            // gives 2. Because "en" is tested first, a value such as en_CN gives 2, while zh_TW
            // gives 3.
            url = HttpConstants.BaseH5URL + "index/app/activity?id=" + articleId + "&userId=" + UserInfoPreUtils.getInstance(getApplicationContext()).getUsetId() + "&lang=";
            // lang: 1 简体中文，2 英文，3 繁体中文
            String language = UserInfoPreUtils.getInstance(this).getLanguage();
            if (language == null) {
                url = url + "1";
            } else if (language.contains("en")) {
                url = url + "2";
            } else if (language.contains("CN")) {
                url = url + "1";
            } else if (language.contains("TW")) {
                url = url + "3";
            } else {
                url = url + "2";
            }
            // Constants.updateWebUrl may adjust the URL before loading; the url field keeps the
            // form without that adjustment.
            webViews.loadUrl(Constants.updateWebUrl(url));
            // These extras are set right away; getArticleInfo's answer arrives later on the main
            // thread and overwrites them if it has data.
            shareTitle = getIntent().getStringExtra("subject");
            shareImage = getIntent().getStringExtra("img");


        } else {
            // When the API base URL is a dev one, the production host in the given url is swapped
            // for the dev host before the query is added.
            if (HttpConstants.BaseURL.contains("dev")) {
                url = url.replace("www.renthub.example", "dev.renthub.example");
            }
            // The given url is expected to have no query yet, because "?id=" is appended directly.
            url = url + "?id=" + articleId + "&userId=" + UserInfoPreUtils.getInstance(getApplicationContext()).getUsetId() + "&lang=";
            String language = UserInfoPreUtils.getInstance(this).getLanguage();
            if (language == null) {
                url = url + "1";
            } else if (language.contains("en")) {
                url = url + "2";
            } else if (language.contains("CN")) {
                url = url + "1";
            } else if (language.contains("TW")) {
                url = url + "3";
            } else {
                url = url + "2";
            }
            webViews.loadUrl(Constants.updateWebUrl(url));
            // This branch reads share data from different extra keys (articleTitle, image) than
            // the no-url branch (subject, img).
            shareTitle = getIntent().getStringExtra("articleTitle");
            shareImage = getIntent().getStringExtra("image");

        }

        // Ticket-info lookup: its outcome alone decides whether the screen acts as a sign-up
        // activity or as a commentable article.
        Type type = new TypeToken<ResponseBaseResult<GetTicketInfoBean>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("articleId", articleId);
        final CommonRequest mRequest = new CommonRequest(this);
        mRequest.requestByMap("/home/getTicketInfo", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSucceed, ResponseBaseResult responseResult) {
                // Success stores infoBean, shows the sign-up bar, hides the comment input and sets
                // the activity title.
                if (isSucceed) {
                    infoBean = (GetTicketInfoBean) responseResult.getData();
                    findViewById(R.id.ll_next_btn).setVisibility(View.VISIBLE);
                    subjectCommentEditVg.setVisibility(View.GONE);
                    setTitle(getResources().getString(R.string.home_tiyan));
                } else {
                    findViewById(R.id.ll_next_btn).setVisibility(View.GONE);
                    llComment.setVisibility(View.VISIBLE);
                    subjectCommentEditVg.setVisibility(View.VISIBLE);
                    setTitle(getResources().getString(R.string.home_tansuo));
                }
            }
        }, type);
        // The avatar is loaded only for a logged-in user with a stored avatar; otherwise the
        // layout's default image stays.
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId()) && UserInfoPreUtils.getInstance(this).getAvatar() != null) {
            Glide.with(this)
                    .load(UserInfoPreUtils.getInstance(this).getAvatar())
                    .error(R.mipmap.head_portrait)
                    .placeholder(R.mipmap.head_portrait)
                    .into(mEditUserImg);
        }
    }


    @Override
    public void findView() {
        // Pull-to-refresh goes back to page 1, so getTree clears the list before adding the new
        // page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pn = 1;
                getTree();

            }
        });
        // Load-more keeps pn, which getTree already advanced after the last full page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getTree();
            }
        });
        mCommentRv.setLayoutManager(new LinearLayoutManager(this));
        // commentBeans is shared with the adapter by reference, so getTree and store change the
        // list in place and then notify.
        commentAdapter = new CommentAdapter(commentBeans, getIntent().getStringExtra("articleId"), type, this);
        mCommentRv.setAdapter(commentAdapter);
        mCommentRv.setNestedScrollingEnabled(false);
        progressBar = findViewById(R.id.progressBar);
        // webViews must be assigned here before initData calls loadUrl on it.
        webViews = findViewById(R.id.webViews);

        WebSettings mSettings = webViews.getSettings();
        // 允许javascript中自动打开窗口
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置自适应屏幕
        mSettings.setUseWideViewPort(true);
        // 不阻止加载网络图片
        mSettings.setBlockNetworkImage(false);
        mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // API>20时使用
        // JavaScript must be on for the page to call the jsCallAppModel bridge registered on the
        // next line.
        mSettings.setJavaScriptEnabled(true);
        // The page can call window.jsCallAppModel.postMessage(url) to open a full-screen image
        // preview.
        webViews.addJavascriptInterface(new AndroidToJs(), "jsCallAppModel");
        webViews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("WebView", "原本" + url);
                if (url.contains("house/detail?id")) {
                    Intent intent = new Intent(HouseWebActivity.this, HouseDetailActivity.class);

                    // The id is the text after the first "id=", so "house/detail?id=88" gives
                    // houseId 88.
                    intent.putExtra("houseId", url.split("id=")[1]);
                    startActivity(intent);
                } else if (url.contains("subject/detail?id")) {
                    Intent intent = new Intent(HouseWebActivity.this, LifestyleDetailActivity.class);

                    intent.putExtra("lifestyle_id", url.split("id=")[1]);
                    startActivity(intent);
                } else if (url.contains("houseList?cityId")) {
                    Intent intent = new Intent(HouseWebActivity.this, HouseListActivity.class);
                    // The city id is taken from the first &-segment only:
                    // "houseList?cityId=5&districtIds=3,4&subways=7" gives webCityId 5.
                    String[] webCityId = url.split("&")[0].split("cityId=");
                    String id = webCityId[1];
                    intent.putExtra("webCityId", id);
                    // Every &-segment is then scanned, so the example above also passes
                    // districtIds "3,4" and subways "7"; a missing key is simply not put on the
                    // intent.
                    String[] districtIds = url.split("&");
                    for (String districtId:districtIds){
                        if(districtId.contains("districtIds=")){
                            intent.putExtra("districtIds", districtId.replace("districtIds=",""));
                        }
                        if(districtId.contains("subways=")){
                            intent.putExtra("subways", districtId.replace("subways=",""));
                        }
                    }
                    startActivity(intent);
                } else if (url.contains("house?cityId")) {
                    Intent intent = new Intent(HouseWebActivity.this, HouseListActivity.class);
                    String[] webCityId = url.split("&")[0].split("cityId=");
                    String id = webCityId[1];
                    intent.putExtra("webCityId", id);
                    String[] districtIds = url.split("&");
                    for (String districtId:districtIds){
                        if(districtId.contains("districtIds=")){
                            intent.putExtra("districtIds", districtId.replace("districtIds=",""));
                        }
                        if(districtId.contains("subways=")){
                            intent.putExtra("subways", districtId.replace("subways=",""));
                        }
                    }
                    startActivity(intent);
                }else if (url.contains("list?cityId")) {
                    Intent intent = new Intent(HouseWebActivity.this, HouseListActivity.class);

                    // Only cityId is passed here: "list?cityId=9&x=1" gives 9.
                    intent.putExtra("cityId", url.split("cityId=")[1].split("&")[0]);
                    startActivity(intent);
                } else if (url.contains("com/rent-apartment") && url.split("apartment/").length > 1) {
                    Intent intent = new Intent(HouseWebActivity.this, HouseDetailActivity.class);

                    intent.putExtra("houseId", url.split("apartment/")[1]);
                    startActivity(intent);
                }else if (url.contains("rent-apartment") || url.contains("Rent-Apartment")) {
                    Intent intent = new Intent(HouseWebActivity.this, StrategyWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else if (url.contains("lifestyle")) {
                    LogUtils.e("WebView", "lifestyle" + url);
                    Intent intent = new Intent(HouseWebActivity.this, LifestyleDetailActivity.class);
                    // A lifestyle link with an id query uses the text after "id="; otherwise the
                    // last path segment is used, so ".../lifestyle/77" gives 77.
                    if (url.contains("id=")) {
                        intent.putExtra("lifestyle_id", url.split("id=")[1]);
                    } else {
                        LogUtils.e("lifestyle_id", url.substring(url.lastIndexOf("/")));
                        intent.putExtra("lifestyle_id", url.substring(url.lastIndexOf("/") + 1));
                    }
                    startActivity(intent);
                } else if (url.contains("second-hand") && url.split("id=").length > 1) {
                    LogUtils.e("WebView", "second-hand" + url);
                    Intent intents = new Intent(HouseWebActivity.this, SecondHandDetailActivity.class);
                    intents.putExtra("id", url.split("id=")[1]);
                    startActivity(intents);
                } else if (url.contains("used/detail")) {
                    Intent intents = new Intent(HouseWebActivity.this, SecondHandDetailActivity.class);
                    String use = url.split("id=")[1].split("&")[0];
                    intents.putExtra("id", use);
                    startActivity(intents);
                } else if (url.contains("personal") && url.split("id=").length > 1) {
                    LogUtils.e("WebView", "personal" + url);
                    Intent intent = new Intent(HouseWebActivity.this, UserInfoActivity.class);
                    intent.putExtra("userId", url.split("id=")[1]);
                    startActivity(intent);
                } else if (url.contains("article") && url.split("id=").length > 1) {
                    Intent intent = new Intent(HouseWebActivity.this, HouseWebActivity.class);
                    intent.putExtra("articleId", url.split("id=")[1]);
                    intent.putExtra("title", title);
                    startActivity(intent);
                } else if (url.contains("activity") && url.split("id=").length > 1) {
                    Intent intent = new Intent(HouseWebActivity.this, HouseWebActivity.class);
                    String s = url.split("id=")[1];


                    intent.putExtra("articleId", s.split("&")[0]);
                    intent.putExtra("title", getResources().getString(R.string.home_tiyan));
                    startActivity(intent);
                } else {
                    // Any other web link opens in the general web screen, not in this activity.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        Intent intent = new Intent(HouseWebActivity.this, WebActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }

                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
        webViews.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // Loads the first comment page when the page reports 100 percent; pn is not reset
            // here, so it continues from its current value.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    getTree();

                }
            }
        });
        // Comment icon: a logged-out user is sent to login; otherwise an input popup posts a
        // type-"2" comment for this article through store.
        findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
                    Intent intent = new Intent();
                    intent.setClass(RentingApplication.context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    InputPopWindow popWindow = new InputPopWindow(HouseWebActivity.this, getResources().getString(R.string.second_hand_comment));
                    popWindow.setOnSureListener(new InputPopWindow.OnSureListener() {
                        @Override
                        public void onItemClick(String str) {
                            // Empty input is ignored and sends no request.
                            if (!TextUtils.isEmpty(str)) {
                                CommentStoreRequest request = new CommentStoreRequest();
                                request.setObjId(articleId);
                                request.setType(type);
                                request.setUserId(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
                                request.setContent(str);
                                store(request);
                            }

                        }
                    });
                    popWindow.setText(getString(R.string.lf_a18));
                    popWindow.setSure(getString(R.string.send));
                    popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
            }
        });
        // Sign-up button: this bar is visible only after ticket info loaded, so infoBean is set
        // when a logged-in user reaches the checks below.
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
                    Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
                    // NEW_TASK is set because this start goes through the application context, not
                    // the activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    RentingApplication.context.startActivity(intent);
                } else {
                    // Checks run in order: a status other than 1 shows the first notice, then a
                    // full quota shows the second, and only then does the sign-up screen open.
                    if (infoBean.getStatus() != 1) {
                        String content = getResources().getString(R.string.a2021_10_19_03);
                        NoticeRemarkDialog noticeRemarkDialog = new NoticeRemarkDialog(HouseWebActivity.this, content);
                        noticeRemarkDialog.show();
                    } else if (infoBean.getOrder() >= infoBean.getNumber()) {
                        String content = getResources().getString(R.string.a2021_10_19_04);
                        NoticeRemarkDialog noticeRemarkDialog = new NoticeRemarkDialog(HouseWebActivity.this, content);
                        noticeRemarkDialog.show();
                    } else {
                        // Sign-up gets the article id, page URL, title, share image and the whole
                        // infoBean.
                        startActivity(new Intent(HouseWebActivity.this, BaoMingActivity.class)
                                .putExtra("articleId", articleId)
                                .putExtra("url", url)
                                .putExtra("title", title)
                                .putExtra("image", shareImage)
                                .putExtra("infoBean", infoBean));
                    }
                }
            }
        });

        // Both this view and share_btn open the same share popup.
        findViewById(R.id.messagesss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // The comment input bar behaves exactly like the comment icon: login check first, then the
        // input popup and store.
        findViewById(R.id.subject_comment_edit_vg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
                    Intent intent = new Intent();
                    intent.setClass(RentingApplication.context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    InputPopWindow popWindow = new InputPopWindow(HouseWebActivity.this, getResources().getString(R.string.second_hand_comment));
                    popWindow.setOnSureListener(new InputPopWindow.OnSureListener() {
                        @Override
                        public void onItemClick(String str) {
                            if (!TextUtils.isEmpty(str)) {
                                CommentStoreRequest request = new CommentStoreRequest();
                                request.setObjId(articleId);
                                request.setType(type);
                                request.setUserId(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
                                request.setContent(str);
                                store(request);
                            }

                        }
                    });
                    popWindow.setText(getString(R.string.lf_a18));
                    popWindow.setSure(getString(R.string.send));
                    popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }

            }
        });

    }

    /**
     * Object exposed to page JavaScript under the name jsCallAppModel.
     */
    class AndroidToJs {

        /**
         * JavaScript bridge methods run off the main thread, so the preview is posted to the UI
         * thread.
         */
        @JavascriptInterface
        public void postMessage(final String msg) {
            HouseWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<ImageInfo> imageInfo = new ArrayList<>();
                    ImageInfo mImageInfo = new ImageInfo();
                    // The same fixed query suffix is added to the message for both the original
                    // and the thumbnail URL, so msg is expected to be an image URL with no query
                    // of its own.
                    mImageInfo.setOriginUrl(msg + "?imageView2/0/w/1350/h/620");
                    mImageInfo.setThumbnailUrl(msg + "?imageView2/0/w/1350/h/620");
                    imageInfo.add(mImageInfo);
                    ImagePreview.getInstance().setContext(HouseWebActivity.this)
                            .setImageInfoList(imageInfo)
                            .setShowDownButton(false)
                            .setShowCloseButton(true)
                            .setEnableDragClose(true)
                            .setEnableClickClose(false).start();
                }
            });
        }

    }

    /**
     * Share popup: picking a platform shares the page as a web link, and the link option copies
     * the URL to the clipboard.
     */
    public void share() {
        SharePopWindow popWindow = new SharePopWindow(HouseWebActivity.this, 3, getResources().getString(R.string.share));
        popWindow.setOnSureListener(new SharePopWindow.OnSureListener() {
            @Override
            public void onItemClick(SHARE_MEDIA share_media) {
                // url already holds a query, so the source tag is added with "&", for example
                // "...&lang=1&from=App".
                String urll = (url + "&from=App");
                UMWeb web = new UMWeb(urll);
                // The title falls back to a fixed string resource when neither the intent nor
                // getArticleInfo supplied one.
                if (shareTitle != null) {
                    web.setTitle(shareTitle);
                } else {
                    web.setTitle(getString(R.string.a65));
                }
                // The thumbnail is the remote share image when known, otherwise the launcher icon.
                if (shareImage != null) {
                    String img = shareImage;
                    web.setThumb(new UMImage(HouseWebActivity.this, img));
                } else {
                    web.setThumb(new UMImage(HouseWebActivity.this, R.mipmap.ic_launcher));

                }
                web.setDescription("不仅分享租房，更分享生活 | Not only share housing, but also share life...");
                new ShareAction(HouseWebActivity.this).withMedia(web).setPlatform(share_media)
                        .setCallback(shareListener).share();
            }

            @Override
            public void onLinkClick() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied link carries a different from value than the shared one.
                ClipData clip = ClipData.newPlainText("copy", url + "&from=VideoApplicatioin");
                clipboard.setPrimaryClip(clip);
                showToast(getString(R.string.copy_link_success));
            }

            @Override
            public void onPosterClick() {

            }
        });
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Releases the share SDK's hold on this activity when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Share results are only logged; start and cancel do nothing.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.i(share_media.toString());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.i(share_media.toString() + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Loads one page of comments (objId, type, ps, pn plus the common base fields) and merges it
     * into commentBeans. The request is disposed when the activity is destroyed.
     */
    public void getTree() {
        VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        HashMap<String, String> requestBody = HttpConstants.BaseHashMap(this);
        requestBody.put("objId", articleId);
        requestBody.put("type", type);
        requestBody.put("ps", ps + "");
        requestBody.put("pn", pn + "");
        services.getTree(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<CommentBeanList>>(this) {


                    @Override
                    public void success(BaseResponse<CommentBeanList> response) {
                        // A response without data or list only stops the refresh and load-more
                        // spinners and leaves pn and the list as they are.
                        if (response.getData() != null && response.getData().getList() != null) {
                            // Page 1 replaces the list; later pages add to it.
                            if (pn == 1) {
                                commentBeans.clear();
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            // With ps 10, a page of 4 ends paging and leaves pn alone, while a
                            // page of 10 moves pn to the next page and clears the no-more flag.
                            if (response.getData().getList().size() < ps) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                pn++;
                                refreshLayout.setNoMoreData(false);
                            }
                            // Items are added after the clear above, so a refresh never shows old
                            // and new page 1 together.
                            commentBeans.addAll(response.getData().getList());

                            commentAdapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    // A failed request only stops both spinners and keeps pn.
                    @Override
                    public void onFailed() {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });


    }

    /**
     * Posts a new comment; on success it adds a local copy at the top of the list instead of
     * reloading from the server.
     */
    public void store(CommentStoreRequest request) {
        LogUtils.e(request.toString());
        VelrolorServices retrofit = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        retrofit.store(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse>(this) {


                    @Override
                    public void success(BaseResponse response) {
                        // response.getData() is read as a Map holding the new comment's id; with
                        // no data nothing is added.
                        if (response.getData() != null) {

                            UserBean userBean = new UserBean();
                            userBean.setId(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
                            userBean.setAvatar(UserInfoPreUtils.getInstance(RentingApplication.context).getAvatar());
                            userBean.setName(UserInfoPreUtils.getInstance(RentingApplication.context).getName());
                            CommentBean commentBean1 = new CommentBean();
                            // The id is turned into text with String.valueOf, so whatever form the
                            // parsed value has is kept as shown.
                            commentBean1.setId(String.valueOf(((Map<?, ?>) response.getData()).get("id")));
                            commentBean1.setUserId(userBean.getId());
                            commentBean1.setUser(userBean);
                            commentBean1.setContent(request.getContent());
                            // Creation time is a fixed localized label, not a server timestamp.
                            commentBean1.setCreate(getString(R.string.lf_a17));

                            ArrayList<CommentChildrenBean> children = new ArrayList<>();
                            commentBean1.setChildren(children);
                            // Inserting at index 0 shows the new comment first with no replies,
                            // and pn is left unchanged.
                            commentBeans.add(0, commentBean1);

                            commentAdapter.notifyDataSetChanged();

                        }
                    }
                });


    }

    /**
     * Fetches comments for activityId in one request and hands a successful list to initComment.
     */
    private void getCommentList() {
        Type type = new TypeToken<ResponseBaseResult<ArrayList<CommentDesBean>>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", articleId);
        map.put("userId", UserInfoPreUtils.getInstance(this).getUsetId());
        map.put("pn", "1");
        // The size of 5000 with pn 1 asks for every comment in a single page, so there is no
        // paging here.
        map.put("ps", "5000");
        CommonRequest mRequest = new CommonRequest(this);
        mRequest.requestByMap("/activity/getCommentList", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSucceed, ResponseBaseResult responseResult) {
                if (isSucceed) {
                    List<CommentDesBean> beanList = (List<CommentDesBean>) responseResult.getData();
                    initComment(beanList);
                }
            }
        }, type);
    }

    /**
     * Binds CommentDesBean items with a generic adapter and swaps it in for commentAdapter on
     * mCommentRv. An empty or null list changes nothing.
     */
    private void initComment(final List<CommentDesBean> commentList) {
        if (commentList != null && !commentList.isEmpty()) {
            // The delegate returns the given list itself, so activityCommitLike can change its
            // items and notify this adapter.
            mCommentAdapter = new BaseRecyclerAdapter<>(HouseWebActivity.this, new BaseRecyclerAdapter.Delegate() {
                @Override
                public List getData() {
                    return commentList;
                }

                @Override
                public int getView(ViewGroup viewGroup, int viewType) {
                    return R.layout.item_comment_ll;
                }

                @Override
                public void bindView(RecyclerViewHolder rvh, int position, Object model) {
                    final CommentDesBean bean = (CommentDesBean) model;
                    TextView userNameTv = rvh.getTextView(R.id.subject_des_comment_user_name);
                    userNameTv.setText(CommonUtil.checkNull(bean.user.name));

                    // Gender "1" shows the boy icon; any other value shows the other one.
                    if (bean.user.gender.equals("1")) {
                        CommonUtil.setDrawable(HouseWebActivity.this, userNameTv, R.mipmap.boy);
                    } else {
                        CommonUtil.setDrawable(HouseWebActivity.this, userNameTv, R.mipmap.woman);
                    }
                    rvh.setText(R.id.subject_des_comment_user_des, CommonUtil.getDes(bean.user.language));
                    rvh.setText(R.id.subject_des_comment_publish_time_tv, CommonUtil.checkNull(bean.create));
                    TextView likeNumTv = rvh.getTextView(R.id.subject_des_comment_good_num_tv);
                    likeNumTv.setText(String.valueOf(bean.likeNum));

                    // isLike 0 shows the empty like icon; any other value shows the filled one.
                    CommonUtil.setDrawable(HouseWebActivity.this, likeNumTv, bean.isLike == 0 ? R.mipmap.no_like : R.mipmap.like);

                    RoundImageView userHeadImg = (RoundImageView) rvh.getView(R.id.subject_des_comment_user_image);
                    Glide.with(HouseWebActivity.this)
                            .load(bean.user.avatar)
                            .error(R.mipmap.head_portrait)
                            .placeholder(R.mipmap.head_portrait)
                            .into(userHeadImg);
                    userHeadImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HouseWebActivity.this, UserInfoActivity.class);
                            intent.putExtra("userId", bean.userId);
                            startActivity(intent);
                        }
                    });

                    TextView contentTv = rvh.getTextView(R.id.subject_des_comment_content_tv);
                    StringBuilder sb = new StringBuilder();
                    // A plain comment shows its text; a reply is built as an HTML string with the
                    // other user's name before the content.
                    if (bean.otherUser == null) {
                        likeNumTv.setVisibility(View.VISIBLE);
                        contentTv.setText(CommonUtil.checkNull(bean.content));
                    } else {
                        sb.append("回复</font>" + bean.otherUser.name + " : " + bean.content);
                        contentTv.setText(Html.fromHtml(sb.toString()));
                    }
                    // Tapping an item puts focus on the comment field with a reply hint naming the
                    // author, or opens login when logged out.
                    rvh.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(HouseWebActivity.this).getUsetId())) {
                                KeyboardUtils.showSoftInput(commentEdit, HouseWebActivity.this);
                                commentEdit.setText("");
                                commentEdit.setHint(getResources().getString(R.string.reply) + " " + bean.user.name + ":");
                            } else {
                                startActivity(new Intent(HouseWebActivity.this, LoginActivity.class));
                            }
                        }
                    });
                    likeNumTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(HouseWebActivity.this).getUsetId())) {
                                // operateType 2 removes a like when isLike is 1; any other state
                                // sends 1 to add one.
                                int isLike = bean.isLike == 1 ? 2 : 1;
                                activityCommitLike(bean, isLike);
                            } else {
                                startActivity(new Intent(HouseWebActivity.this, LoginActivity.class));
                            }
                        }
                    });
                }
            });

            // Each call adds another divider decoration to the same RecyclerView.
            mCommentRv.setLayoutManager(new LinearLayoutManager(this));
            mCommentRv.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 1), Color.parseColor("#E6E6E6")));
            mCommentRv.setAdapter(mCommentAdapter);
            mCommentRv.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Sends a like or unlike for one comment and, on success, updates that bean's count and state
     * in place.
     */
    public void activityCommitLike(final CommentDesBean bean, final int isLike) {
        Type type = new TypeToken<ResponseBaseResult<Object>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        // commentId is used when set; otherwise the comment's own id is sent.
        map.put("commentId", TextUtils.isEmpty(bean.commentId) ? bean.id : bean.commentId);
        map.put("operateType", String.valueOf(isLike));
        CommonRequest request = new CommonRequest(this);
        request.requestByMap("/activity/commentLike", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(final boolean isSucceed, final ResponseBaseResult responseResult) {
                // The callback may come on another thread, so the bean and adapter are updated on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSucceed) {
                            // Example: likeNum 5 with isLike 1 sends operateType 2, and success
                            // gives likeNum 4 and isLike 0.
                            if (isLike == 2) {
                                bean.isLike = 0;
                                bean.likeNum = bean.likeNum - 1;
                            } else {
                                bean.isLike = 1;
                                bean.likeNum = bean.likeNum + 1;
                            }
                            mCommentAdapter.notifyDataSetChanged();
                        } else {
                            // On failure the server message is shown and the bean stays as it was.
                            Toast.makeText(HouseWebActivity.this, CommonUtil.checkNull(responseResult.getMsg()), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }, type);
    }

    /**
     * Fetches article details only to fill the share title and image; nothing else on screen uses
     * them.
     */
    public void getArticleInfo(String id) {
        VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        HashMap<String, String> requestBody = HttpConstants.BaseHashMap(this);
        requestBody.put("id", id);
        services.getArticleInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse<ArticleDetail>>(this) {


                    @Override
                    public void success(BaseResponse<ArticleDetail> response) {
                        // The fields change only when data is present, so the intent values stay
                        // otherwise.
                        if (response.getData() != null) {
                            shareTitle = response.getData().getTitle();
                            shareImage = response.getData().getUrl();

                        }
                    }
                });


    }
}
