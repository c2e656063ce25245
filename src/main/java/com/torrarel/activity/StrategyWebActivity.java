/*
 * Shows a city strategy page in a WebView and turns taps on house-list links into a native
 * HouseListActivity, filled with filter extras parsed from the link. initData reads "url" and
 * "cityid" from the intent, loads the page, and requests share data when both are present. It uses
 * webViews, which findView assigns, so findView must have run first. The share icon does nothing
 * until that request's reply has stored shareBean. The share popup then shares the raw url through
 * the social SDK or copies it to the clipboard.
 */
package com.torrarel.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrarel.R;
import com.torrarel.activity.house.HouseListActivity;
import com.torrarel.activity.house.MyFaBuHouseActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.ShareBean;
import com.torrarel.dialog.SharePopWindow;
import com.torrarel.sp.Constants;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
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

import java.util.HashMap;

public class StrategyWebActivity extends BaseActivity {

    /**
     * The raw URL from the intent; it is loaded after passing through Constants.updateWebUrl, but
     * it is shared and copied unchanged.
     */
    private String url;
    private String cityid;
    private ProgressBar progressBar;
    private WebView webViews;
    @BindView(R.id.share______)
    ImageView share;

    private VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
    /**
     * Stays null until the share request succeeds, and a share click is ignored while it is null.
     */
    private ShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        cityid = intent.getStringExtra("cityid");
        setTitle(getResources().getString(R.string.city_strategy));
        share.setVisibility(View.VISIBLE);
        if (url != null) {
            webViews.loadUrl(Constants.updateWebUrl(url));
            // Share data is requested only when both the url and the city id extras are present.
            if (cityid != null) {
                share();
            }
        }
    }

    @Override
    public void findView() {
        progressBar = findViewById(R.id.progressBar);
        webViews = findViewById(R.id.webViews);
        //设置允许JS弹窗
        webViews.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webViews.getSettings().setUseWideViewPort(true);
        webViews.getSettings().setBlockNetworkImage(false);
        webViews.getSettings().setJavaScriptEnabled(true);
        webViews.getSettings().setDomStorageEnabled(true);
        //优先渲染 (让手机刚进去的时候，第一屏显示的快点)
        webViews.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webViews.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webViews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("url", url);
                try {
                    // Example: for a link whose path after the fixed site prefix begins
                    // "shanghai/", ending "list?cityId=12&x=1#districtIds=3&minPrice=100",
                    // citySpell is "shanghai" and webCityId is "12". The fragment then adds
                    // districtIds "3" and minPrice "100".
                    if (url.contains("list?cityId")) {
                        Intent intent = new Intent(StrategyWebActivity.this, HouseListActivity.class);
                        intent.putExtra("citySpell", url.replace("https://www.rentals.example/rent-apartment/", "").split("/")[0]);
                        String[] web = url.split("#");
                        if (web.length >= 2) {
                            String cityId = web[0].split("cityId=")[1].split("&")[0];
                            intent.putExtra("webCityId", cityId);
                            String s = web[1];
                            String[] split = s.split("&");
                            // Each "&"-separated pair in the fragment is checked against every
                            // key, and a cityId in the fragment replaces the one taken from the
                            // query.
                            for (String son : split) {
                                if (son.contains("cityId=")) {
                                    intent.putExtra("webCityId", son.replace("cityId=", ""));
                                }
                                if (son.contains("districtIds=")) {
                                    intent.putExtra("districtIds", son.replace("districtIds=", ""));
                                }
                                if (son.contains("subways=")) {
                                    intent.putExtra("subways", son.replace("subways=", ""));
                                }
                                if (son.contains("rentTypeIds=")) {
                                    intent.putExtra("webRentTypeIds", son.replace("rentTypeIds=", ""));
                                }
                                if (son.contains("minPrice=")) {
                                    intent.putExtra("minPrice", son.replace("minPrice=", ""));
                                }
                                if (son.contains("maxPrice=")) {
                                    intent.putExtra("maxPrice", son.replace("maxPrice=", ""));
                                }
                            }

                        } else {
                            // With no fragment, the cityId value is taken up to the next "&".
                            String cityId = web[0].split("cityId=")[1].split("&")[0];
                            intent.putExtra("webCityId", cityId);
                        }
                        startActivity(intent);
                    } else if (url.contains("house?cityId")) {
                        Intent intent = new Intent(StrategyWebActivity.this, HouseListActivity.class);
                        // The cityId is the text between "index/house?cityId=" and "#". For
                        // example, "index/house?cityId=7#subways=2" gives webCityId "7" and
                        // subways "2".
                        String web = url.split("index/house")[1];
                        String[] split1 = web.split("#");
                        intent.putExtra("webCityId", split1[0].replace("?cityId=", ""));
                        if (split1.length >= 2) {
                            String[] split = split1[1].split("&");
                            for (String son : split) {
                                if (son.contains("cityId=")) {
                                    intent.putExtra("webCityId", son.replace("cityId=", ""));
                                }
                                if (son.contains("districtIds=")) {
                                    intent.putExtra("districtIds", son.replace("districtIds=", ""));
                                }
                                if (son.contains("subways=")) {
                                    intent.putExtra("subways", son.replace("subways=", ""));
                                }
                                if (son.contains("rentTypeIds=")) {
                                    intent.putExtra("webRentTypeIds", son.replace("rentTypeIds=", ""));
                                }
                                if (son.contains("minPrice=")) {
                                    intent.putExtra("minPrice", son.replace("minPrice=", ""));
                                }
                                if (son.contains("maxPrice=")) {
                                    intent.putExtra("maxPrice", son.replace("maxPrice=", ""));
                                }
                            }
                        }
                        startActivity(intent);

                    } else {
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
//设置加载进度
        webViews.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once loading reaches 100 and is not shown again by this code.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.publish, R.id.share______})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish:
                // Publishing needs a stored user id; without one the user is sent to login
                // instead.
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(StrategyWebActivity.this).getUsetId())) {
                    startActivity(new Intent(StrategyWebActivity.this, MyFaBuHouseActivity.class));
                } else {
                    startActivity(new Intent(StrategyWebActivity.this, LoginActivity.class));
                }
                break;
            case R.id.share______:
                if (shareBean != null) {
                    shareAction(shareBean.getTitle(), shareBean.getContent(), shareBean.getImg());
                }
                break;
        }
    }
    private void shareAction(String title, String content, String cover) {
        SharePopWindow popupWindows = new SharePopWindow(StrategyWebActivity.this, 3, getResources().getString(R.string.share));
        popupWindows.setOnSureListener(new SharePopWindow.OnSureListener() {
            @Override
            public void onItemClick(SHARE_MEDIA share_media) {
                UMWeb umWeb = new UMWeb(url);
                umWeb.setTitle(title);//标题
                // An empty cover uses the bundled share image as the thumbnail.
                if (cover.length() > 0) {
                    umWeb.setThumb(new UMImage(StrategyWebActivity.this, cover));
                } else {
                    umWeb.setThumb(new UMImage(StrategyWebActivity.this, R.mipmap.share_all));
                }
                //缩略图
                umWeb.setDescription(content);//描述
                // shareListener receives the result, and in this code it only logs it.
                ShareAction shareAction = new ShareAction(StrategyWebActivity.this).withMedia(umWeb).setPlatform(share_media).setCallback(shareListener);
                shareAction.share();
            }

            @Override
            public void onLinkClick() {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the raw intent url, not the transformed one that was loaded.
                ClipData clipData = ClipData.newPlainText("copy", url);
                clipboardManager.setPrimaryClip(clipData);
                showToast(getString(R.string.copy_link_success));
            }


            @Override
            public void onPosterClick() {
            }
        });
        popupWindows.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    private void share() {
        // The base parameter map is extended with the city id and type "1". The reply is handled
        // on the main thread, and the subscription is disposed at ON_DESTROY, so success never
        // runs on a destroyed activity.
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        map.put("cityId", cityid);
        map.put("type", "1");
        services.share(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(
                AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new DefaultSubscriber<BaseResponse<ShareBean>>(this) {
            @Override
            public void success(BaseResponse<ShareBean> loginBeanBaseResponse) {
                shareBean=loginBeanBaseResponse.getData();
            }
        });
    }

    UMShareListener shareListener =new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.i(platform.toString());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.i(platform.toString()+t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's resources held for this activity.
        UMShareAPI.get(this).release();
    }
    @Override
    public int getContentView() {
        return R.layout.activity_strategy_webview;
    }


}
