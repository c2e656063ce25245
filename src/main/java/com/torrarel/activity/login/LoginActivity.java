/*
 * Login entry screen with a language switch, links to phone registration and phone login, and
 * Facebook and WeChat login through the UMeng UMShareAPI SDK. Both social buttons call
 * getPlatformInfo, and the SDK reports back to umAuthListener once onActivityResult passes the
 * platform result on. A WeChat login sends the unionid to SignIn; on success it stores the token
 * and calls me() to load the profile. A Facebook login posts the Facebook id to /user/login and
 * reads the profile from that same reply. Either path then logs into IM, asks /user/getUserDetail
 * to set RentingApplication.isDataDone, reports the language to the server and closes the screen.
 * If the server does not know the account, the platform data is passed to RegisterActivity
 * instead. Shared state is kept in the UserInfoPreUtils preferences singleton and in the static
 * RentingApplication.isDataDone.
 */
package com.torrarel.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.SplashActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.LoginUserInfo;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.Token;
import com.torrarel.bean.request.SinnIn;
import com.torrarel.control.IMControl;
import com.torrarel.dialog.LanguagePopWindowDown;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.ProgressSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * Retrofit service for the SignIn and me calls, created when the activity object is
     * constructed.
     */
    VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);

    /**
     * Bound by ButterKnife. initData reads it and the language popup is anchored to it, so binding
     * must be done before either runs.
     */
    @BindView(R.id.switch_language)
    TextView switchLanguage;


    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        String string = UserInfoPreUtils.getInstance(LoginActivity.this).getLanguage();
        // The label names the two languages that are not current. "en" is tested first, then "CN",
        // then "TW", so a stored "CN" shows "EN/繁體". A value matching none of them leaves the
        // layout text.
        if (string.contains("en")) {
            switchLanguage.setText("中文/繁體");
        } else if (string.contains("CN")) {
            switchLanguage.setText("EN/繁體");
        } else if (string.contains("TW")) {
            switchLanguage.setText("EN/中文");
        }
    }

    @Override
    public void findView() {
        // On API 21 and up, the layout is drawn under a transparent status bar; the
        // light-status-bar flag only takes effect on API 23 and up. On KitKat the status bar is
        // made translucent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        findViewById(R.id.switch_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguagePopWindowDown selectCityPopuWin = new LanguagePopWindowDown(LoginActivity.this);
                selectCityPopuWin.setOnSureListener(new LanguagePopWindowDown.OnSureListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Popup rows map to 0 = "CN", 1 = "en" and 2 = "TW". Any other position
                        // stores nothing, but the restart below still runs.
                        if (position == 0) {
                            UserInfoPreUtils.getInstance(LoginActivity.this.getBaseContext()).setLanguage("CN");
                        } else if (position == 1) {
                            UserInfoPreUtils.getInstance(LoginActivity.this.getBaseContext()).setLanguage("en");
                        } else if (position == 2) {
                            UserInfoPreUtils.getInstance(LoginActivity.this.getBaseContext()).setLanguage("TW");
                        }
                        // Clears the task and starts SplashActivity in a new one, then kills this
                        // process, so the app comes back up from the splash screen with the newly
                        // stored language.
                        Intent sintent = new Intent(LoginActivity.this, SplashActivity.class);
                        sintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(sintent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
                // Shown at the bottom of the window that holds switchLanguage, with no offset.
                selectCityPopuWin.showAtLocation(switchLanguage,
                        Gravity.BOTTOM, 0, 0);
            }
        });

        findViewById(R.id.usePhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens registration with no extras, unlike registerWx and registerFB, which fill
                // in the social profile.
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        findViewById(R.id.useFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the SDK for the Facebook profile; the result arrives in
                // umAuthListener.onComplete, onError or onCancel.
                UMShareAPI umShareAPI = UMShareAPI.get(LoginActivity.this);
                umShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.FACEBOOK, umAuthListener);
            }
        });
        findViewById(R.id.useWeixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For WeChat the SDK is told to authorize again on every user-info fetch; the
                // config is set on the UMShareAPI instance before the call.
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI umShareAPI = UMShareAPI.get(LoginActivity.this);
                umShareAPI.setShareConfig(config);
                umShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
            }
        });
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone-login screen replaces this one, so Back does not return here.
                startActivity(new Intent(LoginActivity.this, PhoneLoginActivity.class));
                finish();
            }
        });
        findViewById(R.id.close_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hands the platform's result to the UMeng SDK; without it, the Facebook and WeChat flows
        // would never reach umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the logged-in user's profile. It is called only after a WeChat SignIn has stored the
     * Authorization token, and a response without data does nothing.
     */
    private void me() {
        services.me().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).
                subscribe(new ProgressSubscriber<BaseResponse<LoginUserInfo>>(this) {
                    @Override
                    public void success(BaseResponse<LoginUserInfo> object) {
                        if (object.getData() != null) {
                            LoginUserInfo userLoginInfo = object.getData();

                            // Caches id, IM token, name, avatar, phone prefix and phone number in
                            // the preferences singleton, before the IM login below runs.
                            UserInfoPreUtils.getInstance(LoginActivity.this.getBaseContext()).setUserId(userLoginInfo.getId());
                            UserInfoPreUtils.getInstance(LoginActivity.this.getBaseContext()).setIMToken(userLoginInfo.getIm_token());
                            UserInfoPreUtils.getInstance(LoginActivity.this.getBaseContext()).setName(userLoginInfo.getName());
                            UserInfoPreUtils.getInstance(LoginActivity.this.getBaseContext()).setAvatar(userLoginInfo.getAvatar());

                            UserInfoPreUtils.getInstance(LoginActivity.this.getBaseContext()).setUserPrefix(userLoginInfo.getPhone_prefix());
                            UserInfoPreUtils.getInstance(LoginActivity.this.getBaseContext()).setPhoneNumber(userLoginInfo.getPhone());

                            IMControl.loginIM(LoginActivity.this.getBaseContext(), LoginActivity.this.getApplicationInfo());

                            //获取用户信息
                            java.lang.reflect.Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
                            }.getType();
                            CommonRequest commonRequest = new CommonRequest(LoginActivity.this);
                            // The detail request sends no parameters. isDataDone becomes true when
                            // getDataText is empty and false otherwise; a failed request leaves
                            // the flag as it was.
                            commonRequest.requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                                @Override
                                public void response(boolean isSuccess, ResponseBaseResult responseBaseResult) {
                                    if (isSuccess) {
                                        if (TextUtils.isEmpty(((GetUserDetailBean) responseBaseResult.getData()).getDataText())) {
                                            RentingApplication.isDataDone = true;
                                        } else {
                                            RentingApplication.isDataDone = false;
                                        }
                                    }
                                }
                            }, type);
                            // 切换语言服务器
                            toServerLanguage();
                            // Closes the screen as soon as the detail and language requests are
                            // sent. Their callbacks do not use this activity's views, so they can
                            // finish after it closes.
                            LoginActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Sends the app language to the server as a number, and the reply is ignored. The checks run
     * in order: null and "CN" map to "1", "en" to "2", "TW" and "HK" to "3", and anything else to
     * "2". Because "en" is tested before "CN", a value holding both maps to "2". The application
     * context keeps the request from depending on this activity.
     */
    private void toServerLanguage() {
        CommonRequest commonRequest = new CommonRequest(getApplicationContext());

        String language = UserInfoPreUtils.getInstance(LoginActivity.this).getLanguage();
        Map<String, String> map = new HashMap<String, String>();
        if (language == null) {
            map.put("lang", "1");
        } else if (language.contains("en")) {
            map.put("lang", "2");
        } else if (language.contains("CN")) {
            map.put("lang", "1");
        } else if (language.contains("TW")) {
            map.put("lang", "3");
        } else if (language.contains("HK")) {
            map.put("lang", "3");
        } else {
            map.put("lang", "2");
        }
        java.lang.reflect.Type type = new TypeToken<ResponseBaseResult>() {
        }.getType();
        commonRequest.requestByMap("/user/operationChangeLang", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult responseBaseResult) {


            }
        }, type);
    }

    /**
     * Passes the WeChat profile to RegisterActivity. Gender "男" becomes "1" and every other value
     * becomes "2"; the unionid goes under the "unionid" key.
     */
    private void registerWx(Map<String, String> data) {
        String unionId = data.get("unionid");
        String name = data.get("name");
        String gender = data.get("gender");
        String head_image = data.get("iconurl");
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("unionid", unionId);
        if (gender.equals("男")) {
            intent.putExtra("gender", "1");
        } else {
            intent.putExtra("gender", "2");
        }
        intent.putExtra("avatar", head_image);
        intent.putExtra("title", "填写并绑定手机号");
        startActivity(intent);
    }

    /**
     * Passes the Facebook profile to RegisterActivity. The Facebook "id" goes under the
     * "fbUnionid" key, and gender is passed on unchanged, unlike the WeChat path.
     */
    private void registerFB(Map<String, String> data) {
        String unionId = data.get("id");
        String name = data.get("name");
        String gender = data.get("gender");
        String head_image = data.get("iconurl");
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("fbUnionid", unionId);
        intent.putExtra("gender", gender);
        intent.putExtra("avatar", head_image);
        intent.putExtra("title", "填写并绑定手机号");
        startActivity(intent);
    }

    /**
     * Receives the result of both social-login requests; only onComplete starts the server login,
     * and onStart does nothing.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
            // only the keys are logged, the values hold access tokens
            Log.e("TAG", data.keySet().toString());
            // WeChat logs in with the unionid through the Retrofit SignIn call; Facebook logs in
            // with the id through CommonRequest's /user/login.
            if (share_media == SHARE_MEDIA.WEIXIN) {
                SinnIn sinnIn = new SinnIn();
                sinnIn.setUnion_id(data.get("unionid"));
                services.SignIn(sinnIn).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(LoginActivity.this, Lifecycle.Event.ON_DESTROY))).
                        subscribe(new ProgressSubscriber<BaseResponse<Token>>(LoginActivity.this) {
                            @Override
                            public void onErr(BaseResponse<Token> object) {
                                super.onErr(object);
                                registerWx(data);
                            }

                            @Override
                            public void success(BaseResponse<Token> object) {
                                if (object.getData() != null) {
                                    // Stored before me() runs, so the token is in place when the
                                    // profile is requested; a success reply without data leaves
                                    // the screen open.
                                    UserInfoPreUtils.getInstance(LoginActivity.this.getBaseContext()).setAuthorization(object.getData().getToken());
                                    me();
                                }
                            }
                        });


            } else if (share_media == SHARE_MEDIA.FACEBOOK) {
                // The Facebook id is the only login parameter.
                HashMap map = new HashMap();
                map.put("fbUnionid", data.get("id"));
                java.lang.reflect.Type type = new TypeToken<ResponseBaseResult<JsonObject>>() {
                }.getType();
                CommonRequest commonRequest = new CommonRequest(getApplicationContext());
                commonRequest.requestByMap("/user/login", map, new CommonRequest.RequestCallListener() {
                    @Override
                    public void response(boolean isSuccess, ResponseBaseResult responseBaseResult) {
                        try {
                            if (isSuccess) {
                                String string = "";
                                // The parsed JsonObject is turned back into JSON text and read
                                // again with org.json. All four get calls run before anything is
                                // stored, so a missing key or null data throws JSONException, is
                                // printed, and leaves nothing saved and the screen open.
                                string = "" + responseBaseResult.getData();
                                JSONObject jsonObject = new JSONObject(string);
                                String id = jsonObject.get("id").toString();
                                String im_token = jsonObject.get("im_token").toString();
                                String avatar = jsonObject.get("avatar").toString();
                                String name = jsonObject.get("name").toString();

                                // Unlike me(), this path stores no phone prefix or phone number,
                                // because the login reply is read only for these four fields.
                                UserInfoPreUtils.getInstance(LoginActivity.this.getBaseContext()).setUserId(id);
                                UserInfoPreUtils.getInstance(LoginActivity.this.getBaseContext()).setIMToken(im_token);
                                UserInfoPreUtils.getInstance(LoginActivity.this.getBaseContext()).setName(name);
                                UserInfoPreUtils.getInstance(LoginActivity.this.getBaseContext()).setAvatar(avatar);
                                IMControl.loginIM(LoginActivity.this.getBaseContext(), LoginActivity.this.getApplicationInfo());
                                // The screen closes before the user-detail and language requests
                                // are sent; their callbacks touch only the static flag and the
                                // server.
                                LoginActivity.this.finish();
                                //获取用户信息
                                java.lang.reflect.Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
                                }.getType();
                                CommonRequest commonRequest = new CommonRequest(LoginActivity.this);
                                commonRequest.requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                                    @Override
                                    public void response(boolean isSuccess, ResponseBaseResult responseBaseResult) {
                                        if (isSuccess) {
                                            if (TextUtils.isEmpty(((GetUserDetailBean) responseBaseResult.getData()).getDataText())) {
                                                RentingApplication.isDataDone = true;
                                            } else {
                                                RentingApplication.isDataDone = false;
                                            }
                                        }
                                    }
                                }, type);
                                // 切换语言服务器
                                toServerLanguage();
                            } else {
                                // Any failed /user/login reply sends the user to registration with
                                // the Facebook data.
                                registerFB(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, type);

            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // An SDK failure only shows a toast; the user can tap a login button again.
            Toast.makeText(LoginActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // A cancelled authorization only shows a toast, and the screen stays as it was.
            Toast.makeText(LoginActivity.this, getString(R.string.cancle), Toast.LENGTH_SHORT).show();
        }
    };

}
