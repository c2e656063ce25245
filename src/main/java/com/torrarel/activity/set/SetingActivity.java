/*
 * Builds a settings screen whose rows each open another screen or a web page, or run an action.
 * All of them are wired as click listeners in findView. The rows for phone, WeChat, email and
 * password first check the stored user id, and a user without one is sent to LoginActivity
 * instead. The WeChat row asks the Umeng share API for WeChat platform info. umAuthListener
 * receives the result, saves the name and passes the unionid to bindWX, which posts it to the
 * server and shows the name on success. A worker thread fills in the cache size when the screen is
 * set up.
 */
package com.torrarel.activity.set;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.WebActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.FileCache;
import com.torrarel.utils.OpenAutoStartUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SetingActivity extends BaseActivity {

    /**
     * Shows the cache size as a string. The thread started at the end of findView fills it in, and
     * the clear-cache row resets it to "0KB".
     */
    private TextView cache_size;

    @Override
    public void initData() {
        setTitle(getString(R.string.h7));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public void findView() {
        // Looked up before anything else because the clear-cache listener and the cache thread
        // both write to this field.
        cache_size = findViewById(R.id.cache_size);
        //待机保活
        findViewById(R.id.auto_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAutoStartUtil.jumpStartInterface(SetingActivity.this);
            }

        });
        //语言设置
        findViewById(R.id.switch_language_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SetingActivity.this, SwitchLanguageActivity.class);
                startActivity(intent);
            }
        });
        //绑定手机
        findViewById(R.id.bindPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats both null and "" as no logged-in user, so such users go
                // to login instead of the binding screen. The WeChat, email and password rows
                // repeat this same check.
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(getBaseContext()).getUsetId())) {
                    startActivity(new Intent(SetingActivity.this, BindNewPhoneActivity1.class));
                } else {
                    startActivity(new Intent(SetingActivity.this, LoginActivity.class));
                }
            }
        });
        //清理缓存
        findViewById(R.id.clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is set to "0KB" directly instead of being measured again after
                // FileCache.clear runs.
                cache_size.setText("0KB");
                FileCache.clear(getApplicationContext());
            }
        });
        //绑定微信
        findViewById(R.id.bindWeixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(getBaseContext()).getUsetId())) {
                    // Starts Umeng authorization for WeChat. The outcome arrives in
                    // umAuthListener, and it depends on onActivityResult below passing the
                    // returned result on to the same API.
                    UMShareAPI.get(SetingActivity.this).getPlatformInfo(SetingActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    startActivity(new Intent(SetingActivity.this, LoginActivity.class));
                }
            }
        });
        //绑定邮箱
        findViewById(R.id.bindEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(getBaseContext()).getUsetId())) {
                    startActivity(new Intent(SetingActivity.this, BindEmailActivity.class));
                } else{
                    startActivity(new Intent(SetingActivity.this, LoginActivity.class));
                }
            }
        });
        //意见反馈
        findViewById(R.id.feedback_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SetingActivity.this, SuggentionActivity.class));
            }
        });
        findViewById(R.id.changePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(getBaseContext()).getUsetId())) {
                    startActivity(new Intent(SetingActivity.this, ChangePasswordActivity.class));
                } else {
                    startActivity(new Intent(SetingActivity.this, LoginActivity.class));
                }
            }
        });
        //隐私政策
        findViewById(R.id.privacy_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lang value depends on the stored language string, checked by substring. Null
                // gives 1, "en" gives 2, "CN" gives 1, "TW" gives 3, and anything else gives 2.
                // "en" is tested first, so a value containing both "en" and "CN" gets 2.
                String language = UserInfoPreUtils.getInstance(SetingActivity.this).getLanguage();
                String url = "";
                if (language == null) {
                    url = "https://www.rental.example/index/index/article?id=15276651235195275&lang=" + "1";
                } else {
                    if (language.contains("en")) {
                        url = "https://www.rental.example/index/index/article?id=15276651235195275&lang=" + "2";
                    } else if (language.contains("CN")) {
                        url = "https://www.rental.example/index/index/article?id=15276651235195275&lang=" + "1";
                    } else if (language.contains("TW")) {
                        url = "https://www.rental.example/index/index/article?id=15276651235195275&lang=" + "3";
                    } else {
                        url = "https://www.rental.example/index/index/article?id=15276651235195275&lang=" + "2";
                    }
                }
                // Appended after the branch, so every language variant of the privacy URL carries
                // it.
                url = url + "&from=app";
                Intent target1 = new Intent(SetingActivity.this, WebActivity.class);
                target1.putExtra("url", url);
                target1.putExtra("title", getResources().getString(R.string.s14));
                startActivity(target1);
            }
        });
        //关于我们
        findViewById(R.id.about_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same substring order and numeric lang values as the privacy row, but
                // adds no "&from=app" suffix.
                String language = UserInfoPreUtils.getInstance(SetingActivity.this).getLanguage();
                String url = "";
                if (language == null) {
                    url = "https://www.rental.example/index/app/about?lang=" + "1";
                } else {
                    if (language.contains("en")) {
                        url = "https://www.rental.example/index/app/about?lang=" + "2";
                    } else if (language.contains("CN")) {
                        url = "https://www.rental.example/index/app/about?lang=" + "1";
                    } else if (language.contains("TW")) {
                        url = "https://www.rental.example/index/app/about?lang=" + "3";
                    } else {
                        url = "https://www.rental.example/index/app/about?lang=" + "2";
                    }
                }
                Intent target1 = new Intent(SetingActivity.this, WebActivity.class);
                target1.putExtra("url", url);
                target1.putExtra("title", getResources().getString(R.string.s6));
                startActivity(target1);
            }
        });
        //系统权限界面
        findViewById(R.id.system_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SetingActivity.this, SystemActivity.class));
            }
        });
        //服务条款
        findViewById(R.id.tiaokuan_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks in the same substring order, but lang takes text codes. Null or "CN"
                // gives zh, "TW" gives tw, and "en" or any other value gives en.
                String language = UserInfoPreUtils.getInstance(SetingActivity.this).getLanguage();
                String url = "";
                if (language == null) {
                    url = "https://www.rental.example/index/index/article?id=15210079555425993&lang=" + "zh";
                } else {
                    if (language.contains("en")) {
                        url = "https://www.rental.example/index/index/article?id=15210079555425993&lang=" + "en";
                    } else if (language.contains("CN")) {
                        url = "https://www.rental.example/index/index/article?id=15210079555425993&lang=" + "zh";
                    } else if (language.contains("TW")) {
                        url = "https://www.rental.example/index/index/article?id=15210079555425993&lang=" + "tw";
                    } else {
                        url = "https://www.rental.example/index/index/article?id=15210079555425993&lang=" + "en";
                    }
                }
                // Added after the language branch, as on the privacy row.
                url = url + "&from=app";
                Intent target1 = new Intent(SetingActivity.this, WebActivity.class);
                target1.putExtra("url", url);
                target1.putExtra("title", getResources().getString(R.string.s20));
                startActivity(target1);
            }
        });
        findViewById(R.id.other_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent target1 = new Intent(SetingActivity.this, SetingOtherActivity.class);
                startActivity(target1);
            }
        });
        //退出登陆
        findViewById(R.id.out_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored user data, logs out of the RongIM client and resets the shared
                // Constants.hasget flag, then closes this screen. No login screen is opened here.
                UserInfoPreUtils.getInstance(getBaseContext()).logout();
                RongIM.getInstance().logout();
                Constants.hasget = false;
                finish();
            }
        });
        // Runs getCacheSize on a worker thread and posts the resulting string back through
        // runOnUiThread, because the TextView may only be changed on the UI thread.
        final Thread cache_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final String size = FileCache.getCacheSize(getApplicationContext());
                runOnUiThread(new Runnable() {
                    public void run() {
                        cache_size.setText(size);
                    }
                });
            }
        });
        cache_thread.start();
    }

    /**
     * Posts the WeChat unionid to "/user/bindingWx" through CommonRequest. The TypeToken supplies
     * ResponseBaseResult as the type used to parse the reply. On success it shows a toast and
     * writes the WeChat name into wechat_name. That name is read from preferences, where
     * onComplete saved it before calling here. On failure nothing is shown.
     */
    private void bindWX(String unionid) {
        Type responseType = new TypeToken<ResponseBaseResult>() {
        }.getType();
        HashMap<String, String> params = new HashMap<>();
        params.put("unionid", unionid);
        new CommonRequest(SetingActivity.this).requestByMap("/user/bindingWx", params, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                if (success) {
                    // The toast text is a fixed Chinese string rather than a string resource, so
                    // it does not follow the language setting.
                    Toast.makeText(getBaseContext(), "已经绑定微信", Toast.LENGTH_LONG).show();
                    //weixin
                    TextView tv = findViewById(R.id.wechat_name);
                    // Relies on setWechatName having been called in onComplete before this request
                    // was sent; otherwise the field would show whatever name was stored earlier.
                    tv.setText(UserInfoPreUtils.getInstance(getApplicationContext()).getWechatName());
                }
            }
        }, responseType);
    }

    /**
     * Receives the result of getPlatformInfo. Of its four callbacks, only onComplete leads to a
     * server request; onStart does nothing.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The "unionid" entry is the key sent to the server, despite the variable's name. The
            // "name" entry is stored first so that bindWX can display it once the server replies.
            String userName = data.get("unionid");
            UserInfoPreUtils.getInstance(getApplicationContext()).setWechatName(data.get("name"));
            bindWX(userName);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Error and cancel only show a toast and send no binding request.
            Toast.makeText(SetingActivity.this, "发生未知错误", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(SetingActivity.this, "取消微信登录", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super so the base class still handles the result. Umeng then gets the same
        // data, so an authorization started by the WeChat row can reach umAuthListener.
        UMShareAPI.get(SetingActivity.this).onActivityResult(requestCode, resultCode, data);

    }
}
