/*
 * Hosts the app's four bottom tabs (home, notices, collections, mine) through FragmentVisitor and
 * routes deep-link intents to detail screens. At start it fires a set of background requests: a
 * device info report, a version check and, for a stored user, a push-version call. When that user
 * lacks an authorization token, it also runs a token exchange followed by a profile load. A hidden
 * WebView reports a value back through a JavaScript bridge into Constants.EuipmentID. The static
 * intance, messageCount and the tab views are the state shared with other code, and onItemChanged
 * refreshes the collection lists whenever the collections tab is entered.
 */
package com.torrarel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.MWConfiguration;
import cn.magicwindow.MagicWindowSDK;
import cn.magicwindow.mlink.YYBCallback;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.activity.house.HouseWebActivity;
import com.torrarel.activity.second_hand.SecondHandDetailActivity;
import com.torrarel.activity.subject.LifestyleDetailActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.LoginUserInfo;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.Token;
import com.torrarel.bean.VersionInfo;
import com.torrarel.bean.request.PushVesionRequest;
import com.torrarel.bean.request.TokenRequest;
import com.torrarel.control.IMControl;
import com.torrarel.dialog.HomePublishWindow;
import com.torrarel.fragment.CollectionHouseFragment;
import com.torrarel.fragment.CollectionSecondhandFragment;
import com.torrarel.fragment.CollectionSubjectFragment;
import com.torrarel.fragment.CollecttionFragment;
import com.torrarel.fragment.HomeFragment;
import com.torrarel.fragment.MineFragment;
import com.torrarel.fragment.NoticeListFragment;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.DeviceInfoUtil;
import com.torrarel.utils.Encryption;
import com.torrarel.utils.FileCache;
import com.torrarel.utils.FileUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.SpUtils;
import com.torrarel.utils.fragment.FragmentTab;
import com.torrarel.utils.fragment.FragmentVisitor;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements FragmentVisitor.FragmentVisitorListener {

    /**
     * Set to the running activity in initData, giving static access to it.
     */
    public static MainActivity intance;

    @BindView(R.id.collection)
    FragmentTab collection;
    @BindView(R.id.release)
    LinearLayout release;
    @BindView(R.id.home)
    FragmentTab home;
    @BindView(R.id.message)
    FragmentTab message;
    @BindView(R.id.mine)
    FragmentTab mine;
    /**
     * Public, and also used by onNewIntent to switch tabs.
     */
    public FragmentVisitor fragmentVisitor;
    /**
     * Parallel with fragments: tab i shows fragment i, so index 1 is the notices tab and index 2
     * the collections tab.
     */
    private FragmentTab[] majorTabs;
    private Class<? extends Fragment>[] fragments;

    /**
     * Last value passed to setMessage, also shown as the message tab's badge.
     */
    private int messageCount;

    /**
     * Created once when the field is initialized and shared by cross, me and pushVersion.
     */
    VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);

    @Override
    public void findView() {
        // From API 21 the content is laid out under a transparent status bar, with
        // light-status-bar icons unless Constants.isDark is set. API 19 and 20 fall back to the
        // translucent status flag.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Constants.isDark) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        fragmentVisitor = new FragmentVisitor();
        majorTabs = new FragmentTab[]{home, message, collection, mine};
        fragments = new Class[]{HomeFragment.class, NoticeListFragment.class, CollecttionFragment.class, MineFragment.class};
        // Sets the container, then the tab and fragment pairs, after which setCurrentItem(0) opens
        // the home tab.
        fragmentVisitor.init(getSupportFragmentManager(), this).setFragmentContiner(R.id.fragment_continer).setTabAndFragmentData(majorTabs, fragments);
        fragmentVisitor.setCurrentItem(0);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        intance = this;
        MagicWindowSDK.initSDK(new MWConfiguration(this));
        // Handles a deep link carried by the launching intent, or otherwise runs the MagicWindow
        // check.
        intentDate(getIntent());

        // Only a stored user id triggers pushVersion. A missing authorization token additionally
        // triggers cross, which fetches a token and then the profile.
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId())) {
            pushVersion();
            if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getAuthorization())) {
                cross();
            }

        }


        IMControl.loginIM(getApplicationContext(), getApplicationInfo());

        updateAppInfo();

        RentingApplication.getInstance().removeActivity(this);

        checkVersion();

        initWebview();


    }

    @Override
    public boolean boforeItemChangedItemEnable(int fromIndex, int toIndex) {
        return true;
    }


    @Override
    public void controlItemEnable(boolean b) {
    }

    /**
     * Decodes the data URI, takes the part after the first '?', and copies each key=value pair
     * into the extras of a new intent. It then opens the screen for the first key present in this
     * order: houseId, usedId, id, subjectId, userId. For example, "...?usedId=42" opens
     * SecondHandDetailActivity with usedId=42 and id=42.
     */
    private void intentDate(Intent intent) {
        if (intent.getData() != null) {
            try {
                String url = URLDecoder.decode(intent.getData().toString(), "utf-8");
                String data[] = url.split("[?]");//分割截断
                String canshu[] = data[1].split("&");//分割参数

                Intent intent1 = new Intent();
                for (String s : canshu) {
                    // A pair with no value after '=' makes split return one element, so index 1
                    // throws and the catch below abandons the whole link.
                    intent1.putExtra(s.split("=")[0], s.split("=")[1]);
                }

                // The order of the checks decides the target: a link carrying both houseId and id
                // opens the house detail screen.
                if (intent1.getExtras().containsKey("houseId")) {
                    intent1.setClass(this, HouseDetailActivity.class);
                    startActivity(intent1);
                } else if (intent1.getExtras().containsKey("usedId")) {
                    intent1.setClass(this, SecondHandDetailActivity.class);
                    intent1.putExtra("id", intent1.getStringExtra("usedId"));
                    startActivity(intent1);
                } else if (intent1.getExtras().containsKey("id")) {
                    intent1.setClass(this, HouseWebActivity.class);
                    intent1.putExtra("articleId", intent1.getStringExtra("id"));
                    startActivity(intent1);
                } else if (intent1.getExtras().containsKey("subjectId")) {
                    intent1.setClass(this, LifestyleDetailActivity.class);
                    intent1.putExtra("lifestyle_id", intent1.getStringExtra("subjectId"));
                    startActivity(intent1);
                } else if (intent1.getExtras().containsKey("userId")) {

                    intent1.setClass(this, UserInfoActivity.class);
                    if (intent1.getBooleanExtra("houseVisible", false)) {
                        intent1.putExtra("userId", intent1.getStringExtra("userId"));

                    } else {
                        intent1.putExtra("userId", intent1.getStringExtra("userId"));
                    }
                    startActivity(intent1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without link data, MagicWindow's checkYYB runs, and its success callback closes this
            // activity.
            MLinkAPIFactory.createAPI(this).checkYYB(this, new YYBCallback() {
                @Override
                public void onFailed(Context arg0) {
                }

                @Override
                public void onSuccess() {
                    MainActivity.this.finish();
                }
            });
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent gets the same deep-link routing. A Class stored under "flag" forwards this
        // same intent to that screen, and a true "ghgh" switches to the notices tab.
        intentDate(intent);

        if (intent.getSerializableExtra("flag") != null) {
            intent.setClass(this, (Class) intent.getSerializableExtra("flag"));
            startActivity(intent);
        }

        if (intent.getBooleanExtra("ghgh", false)) {
            fragmentVisitor.setCurrentItem(1);
        }


    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the stored avatar is reloaded each time the activity becomes
        // visible.
        getHead();
    }

    public int currIndex = 0;

    @Override
    public void onResume() {
        super.onResume();

        String userId = UserInfoPreUtils.getInstance(getApplicationContext()).getUsetId();
        // Posts the user id to /user/houseSort on every resume when a non-empty id is stored; the
        // response is ignored.
        if (userId != null && userId.length() > 0) {
            Type type = new TypeToken<ResponseBaseResult<JsonObject>>() {
            }.getType();
            CommonRequest commonRequest = new CommonRequest(getApplicationContext());
            HashMap map = new HashMap();
            map.put("userId", userId);
            commonRequest.requestByMap(HttpConstants.BaseURL + "/user/houseSort", map, new CommonRequest.RequestCallListener() {
                @Override
                public void response(boolean isSuccess, ResponseBaseResult result) {

                }
            }, type);
        }


    }

    private void getHead() {
        // The response data is turned into a string and parsed as JSON. A parse error or a missing
        // avatar key throws into the catch and leaves the stored avatar unchanged.
        if (UserInfoPreUtils.getInstance(getApplicationContext()).getUsetId() != null) {
            Type type = new TypeToken<ResponseBaseResult<JsonObject>>() {
            }.getType();
            CommonRequest commonRequest = new CommonRequest(getApplicationContext());
            String url = HttpConstants.BaseURL + "/user/getUserIMInfo";
            commonRequest.requestByMap(url, null, new CommonRequest.RequestCallListener() {
                @Override
                public void response(boolean isSuccess, ResponseBaseResult result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.getData() + "");
                        String avatar = jsonObject.get("avatar").toString();
                        UserInfoPreUtils.getInstance(getBaseContext()).setAvatar(avatar);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, type);
        }
    }

    /**
     * Reports the platform, OS version, brand, model and app version; the response is not used.
     */
    private void updateAppInfo() {
        Type type = new TypeToken<ResponseBaseResult>() {
        }.getType();

        HashMap<String, String> map = new HashMap<>();
        map.put("platform", "android");
        map.put("systemVersion", DeviceInfoUtil.getSystemVersion());
        map.put("phoneBrand", DeviceInfoUtil.getDeviceBrand());
        map.put("phoneModel", DeviceInfoUtil.getSystemModel());
        map.put("appVersion", DeviceInfoUtil.getAppVersionName(this));

        new CommonRequest(this).requestByMap("/user/updateAppInfo", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult result) {

            }
        }, type);
    }


    /**
     * Builds the cross value by encrypting "userId:seconds", where seconds is the current time in
     * milliseconds divided by 1000 (12345678 ms gives 12345). It sends that value for a token.
     */
    private void cross() {
        String hash = "";
        try {
            hash = Encryption.encryptData(UserInfoPreUtils.getInstance(this).getUsetId() + ":" + new Date().getTime() / 1000, "YOUR_CROSS_ENCRYPTION_KEY");
        } catch (Exception e) {

        }
        TokenRequest request = new TokenRequest();
        request.setCross(hash);
        services.cross(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<Token>>(this) {
                    @Override
                    public void success(BaseResponse<Token> response) {
                        if (response.getData() != null) {
                            // The token is stored before me() runs, so the profile request is made
                            // after the authorization has been saved.
                            UserInfoPreUtils.getInstance(getBaseContext()).setAuthorization(response.getData().getToken());
                            me();
                        }
                    }
                });
    }

    /**
     * Copies the returned profile fields into UserInfoPreUtils, then logs in to IM again with
     * them.
     */
    private void me() {
        services.me().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<LoginUserInfo>>(this) {
                    @Override
                    public void success(BaseResponse<LoginUserInfo> response) {
                        if (response.getData() != null) {
                            LoginUserInfo loginUserInfo = response.getData();
                            UserInfoPreUtils.getInstance(getBaseContext()).setUserId(loginUserInfo.getId());
                            UserInfoPreUtils.getInstance(getBaseContext()).setIMToken(loginUserInfo.getIm_token());
                            UserInfoPreUtils.getInstance(getBaseContext()).setName(loginUserInfo.getName());
                            UserInfoPreUtils.getInstance(getBaseContext()).setAvatar(loginUserInfo.getAvatar());
                            UserInfoPreUtils.getInstance(getBaseContext()).setUserPrefix(loginUserInfo.getPhone_prefix());
                            UserInfoPreUtils.getInstance(getBaseContext()).setPhoneNumber(loginUserInfo.getPhone());
                            IMControl.loginIM(getBaseContext(), getApplicationInfo());
                        }
                    }
                });
    }

    private void pushVersion() {
        PushVesionRequest pushVesionRequest = new PushVesionRequest();
        // Sends push_version 1; the response is ignored.
        pushVesionRequest.setPush_version(1);
        services.pushVersion(pushVesionRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse response) {
                    }
                });
    }

    @OnClick(R.id.release)
    public void onClick() {
        HomePublishWindow window = new HomePublishWindow(this);
        // Opens the publish popup at the bottom of the window.
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Asks for version info with type "2". It opens UpdateAppActivity when the server's Android
     * version code is above the installed one and no prompt for that code is recorded yet. The
     * code's string is used as the SpUtils key, so with installed 10 and server 12, key "12" is
     * set and the prompt shows once until a later code appears.
     */
    private void checkVersion() {
        Type type = new TypeToken<ResponseBaseResult<VersionInfo>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        new CommonRequest(this).requestByMap("/tools/versionInfo", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult result) {
                if (isSuccess) {
                    VersionInfo versionInfo = (VersionInfo) result.getData();
                    VersionInfo.AndroidVersion android = versionInfo.getAndroid();
                    if (android.getVersion() > DeviceInfoUtil.getAppVersionCode(MainActivity.this)) {
                        if (!SpUtils.get(MainActivity.this, String.valueOf(android.getVersion()), false)) {
                            SpUtils.put(MainActivity.this, String.valueOf(android.getVersion()), true);
                            Intent intent = new Intent(MainActivity.this, UpdateAppActivity.class);
                            intent.putExtra("downloadUrl", android.getDownloadUrl());
                            intent.putExtra("hashcode", android.getHashCode());
                            startActivity(intent);
                        }
                    }

                }
            }
        }, type);
    }

    private WebView webView;

    /**
     * The WebView is created but never added to a layout. It only loads the BaseH5URL page with
     * JavaScript and DOM storage enabled and exposes AndroidToJs as jsCallAppModel.
     */
    private void initWebview() {
        webView = new WebView(this);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new AndroidToJs(), "jsCallAppModel");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(HttpConstants.BaseH5URL + "index/app/did?source=android");

    }


    class AndroidToJs {
        @JavascriptInterface
        public void postMessage(final String msg) {
            // JavascriptInterface methods are called off the main thread, so the message is logged
            // and stored in Constants.EuipmentID on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("AAA", msg);
                    Constants.EuipmentID = msg;
                }
            });

        }
    }

    @Override
    public void onItemChanged(int lastIndex, int currentIndex, String currentTAG) {
        currIndex = currentIndex;
        if (currentIndex == 2) {
            if (CollectionHouseFragment.instance != null) {
                CollectionHouseFragment.instance.recyclerView.refresh();
            }
            if (CollectionSecondhandFragment.instance != null) {
                CollectionSecondhandFragment.instance.recyclerView.refresh();
            }
            if (CollectionSubjectFragment.instance != null) {
                CollectionSubjectFragment.instance.recyclerView.refresh();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileCache.deleteFile(new File(FileUtils.getCompressFilePath(this)));
        FileCache.deleteFile(new File(FileUtils.getCacheFilePath(this)));
        FileCache.deleteFile(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        FileCache.deleteFile(getExternalFilesDir(Environment.DIRECTORY_MOVIES));
    }


    public void setMessage(int messageCount) {
        this.messageCount = messageCount;
        // The tab view may not be bound yet, so the count is stored even when the badge cannot be
        // updated.
        if (message != null) {
            message.setTips(messageCount);
        }
    }

    public int getMessageCount() {
        return messageCount;
    }
}
