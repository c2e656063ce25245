/*
 * Runs the phone-number login screen: a language switcher, a country-code picker, phone and
 * password fields, and links to registration and password recovery. On start it loads the
 * phone-prefix list and preselects the entry with prefix 86, which a choice made in the country
 * picker later overwrites. The login button runs SignIn, which stores the returned token, and only
 * then calls me. me caches the user profile in UserInfoPreUtils, logs into IM, fetches user
 * details, sends the language setting, closes the screen and then calls pushVersion.
 */
package com.torrarel.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.ChooseCountryActivity;
import com.torrarel.activity.SplashActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.LoginUserInfo;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.Token;
import com.torrarel.bean.UserGetPhonePrefixList;
import com.torrarel.bean.request.PushVesionRequest;
import com.torrarel.bean.request.SinnIn;
import com.torrarel.control.IMControl;
import com.torrarel.dialog.LanguagePopWindowUp;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.torrarel.utils.rx.ProgressSubscriber;
import com.torrarel.view.IconInputPasswordLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity extends BaseActivity {
    @BindView(R.id.switch_language)
    TextView switchLanguage;
    @BindView(R.id.textView4)
    TextView textView4;
    private EditText phone_edit;
    private IconInputPasswordLayout password;

    private TextView country;
    private TextView code;

    @Override
    public void initData() {
        // The label lists the two languages other than the current one, so "en" shows "中文/繁體" and
        // "zh_CN" shows "EN/繁體". The checks are case-sensitive substring tests, and "en" is tested
        // first. A value matching none of them keeps the label from the layout.
        String language = UserInfoPreUtils.getInstance(this).getLanguage();
        if (language.contains("en")) {
            switchLanguage.setText("中文/繁體");
        } else if (language.contains("CN")) {
            switchLanguage.setText("EN/繁體");
        } else if (language.contains("TW") || language.contains("HK")) {
            switchLanguage.setText("EN/中文");
        }
        // The title comes from the "title" extra and falls back to the Login string when the
        // caller gives none.
        setTitle(getIntent().getStringExtra("title") == null ? getString(R.string.Login) : getIntent().getStringExtra("title"));
        // The request is asynchronous, so the country and code views keep their layout text until
        // the prefix list arrives.
        getPhonePrefixList();
    }

    /**
     * Holds the list from the last successful prefix request. Only the default-prefix lookup reads
     * it.
     */
    private ArrayList<UserGetPhonePrefixList> getPhonePrefixLists;
    /**
     * Built when the activity instance is created and shared by the prefix, sign-in, profile and
     * push-version requests.
     */
    VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
    @Override
    public void findView() {
        phone_edit = findViewById(R.id.phone_edit);
        password = findViewById(R.id.password);
        country = findViewById(R.id.textView1);
        code = findViewById(R.id.textView2);
        // Underlines the text of the link that opens FindPwdActivity.
        textView4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView4.getPaint().setAntiAlias(true);
        findViewById(R.id.switch_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LanguagePopWindowUp languagePopWindowUp = new LanguagePopWindowUp(getBaseContext());
                languagePopWindowUp.setOnSureListener(new LanguagePopWindowUp.OnSureListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // Position 0 saves "CN", 1 saves "en" and 2 saves "TW". Any other position
                        // saves nothing but still restarts the app.
                        if (pos == 0) {
                            UserInfoPreUtils.getInstance(getBaseContext()).setLanguage("CN");
                        } else if (pos == 1) {
                            UserInfoPreUtils.getInstance(getBaseContext()).setLanguage("en");

                        } else if (pos == 2) {
                            UserInfoPreUtils.getInstance(getBaseContext()).setLanguage("TW");

                        }
                        // The splash is started in a new, cleared task before the process is
                        // killed, so the app comes back from the splash screen and does not simply
                        // close.
                        Intent intent = new Intent(PhoneLoginActivity.this, SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // 完全退出应用，关闭所有页面
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
                languagePopWindowUp.showAsDropDown(switchLanguage);
            }
        });

        findViewById(R.id.chooseCountry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10 is the one onActivityResult checks before it reads the chosen
                // country and code.
                startActivityForResult(new Intent(PhoneLoginActivity.this, ChooseCountryActivity.class), 10);
            }
        });

        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here takes login off the back stack, so pressing back from
                // registration does not return to it.
                startActivity(new Intent(PhoneLoginActivity.this, RegisterActivity.class));
                finish();
            }
        });
        findViewById(R.id.textView4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhoneLoginActivity.this,FindPwdActivity.class));
            }
        });

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignIn();
            }
        });
    }

    private void commit() {
        if (TextUtils.isEmpty(phone_edit.getText().toString())) {
            showToast(getResources().getString(R.string.l29));
            return;
        }

        if (TextUtils.isEmpty(password.getCaption())) {
            showToast(getResources().getString(R.string.l21));
            return;
        }
        final CommonRequest request = new CommonRequest(getBaseContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("account", phone_edit.getText().toString());
        params.put("password", password.getCaption());
        params.put("phonePrefix", code.getText().toString().replace("+", ""));
        final Type type = new TypeToken<ResponseBaseResult<JsonObject>>() {
        }.getType();
        request.requestByMap("/user/login", params, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult responseResult) {
                if (isSuccess) {
                    try {
                        // Rebuilds the response data as JSON text and reads id, imToken, avatar
                        // and name from it. A missing key throws JSONException, which is only
                        // printed, so nothing is stored and the screen stays open.
                        JSONObject result = new JSONObject("" + responseResult.getData());
                        String id = result.get("id").toString();
                        String imToken = result.get("imToken").toString();
                        String avatar = result.get("avatar").toString();
                        String name = result.get("name").toString();

                        UserInfoPreUtils.getInstance(getBaseContext()).setUserId(id);
                        UserInfoPreUtils.getInstance(getBaseContext()).setIMToken(imToken);
                        UserInfoPreUtils.getInstance(getBaseContext()).setName(name);
                        UserInfoPreUtils.getInstance(getBaseContext()).setAvatar(avatar);
                        UserInfoPreUtils.getInstance(getBaseContext()).setUserPrefix(code.getText().toString());
                        UserInfoPreUtils.getInstance(getBaseContext()).setPhoneNumber(phone_edit.getText().toString());

                        IMControl.loginIM(getBaseContext(), getApplicationInfo());
                        LogUtils.i("userId: " + id);
                        final Type getUserDetailResultType = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
                        }.getType();
                        CommonRequest getUserI = new CommonRequest(PhoneLoginActivity.this);
                        getUserI.requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                            @Override
                            public void response(boolean isSuccess, ResponseBaseResult result) {
                                if (isSuccess) {
                                    GetUserDetailBean data = (GetUserDetailBean) result.getData();
                                    // An empty dataText sets the global isDataDone flag to true,
                                    // and any other text sets it to false. A failed request leaves
                                    // the flag unchanged.
                                    if (TextUtils.isEmpty(data.getDataText())) {
                                        RentingApplication.isDataDone = true;
                                    } else {
                                        RentingApplication.isDataDone = false;
                                    }
                                }
                            }
                        }, getUserDetailResultType);
                        toServerLanguage();
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(responseResult.getMsg());
                }
            }
        }, type);
    }

    /**
     * 获取手机城市代码信息
     */
    private void getPhonePrefixList() {
        // Disposing at ON_DESTROY stops the callback from writing to views after the activity is
        // gone.
        services.getPhonePrefixList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(PhoneLoginActivity.this, Lifecycle.Event.ON_DESTROY))).subscribe(new DefaultSubscriber<BaseResponse<ArrayList<UserGetPhonePrefixList>>>(this) {
            @Override
            public void success(BaseResponse<ArrayList<UserGetPhonePrefixList>> response) {
                if (response.getData() != null) {
                    getPhonePrefixLists = response.getData();
                    if (getPhonePrefixLists != null && getPhonePrefixLists.size() > 0) {//86
                        for (int i = 0; i < getPhonePrefixLists.size(); i++) {
                            // Takes the first entry whose prefix is "86" or "+86". A "+86" entry
                            // is shown as "++86", but the replace in SignIn strips every plus
                            // sign, so both forms are sent as "86". The entry id is kept as the
                            // tag of the code view.
                            if (getPhonePrefixLists.get(i).getPrefix().equals("86") || getPhonePrefixLists.get(i).getPrefix().equals("+86")) {
                                country.setText(getPhonePrefixLists.get(i).getAbbreviate());
                                code.setText("+"+getPhonePrefixLists.get(i).getPrefix());
                                code.setTag(getPhonePrefixLists.get(i).getId());
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 登录
     */
    private void SignIn() {
        // Only emptiness is checked: an empty phone shows string l29 and an empty password shows
        // l21. No request is sent in either case.
        if (TextUtils.isEmpty(phone_edit.getText().toString())) {
            showToast(getResources().getString(R.string.l29));
            return;
        }

        if (TextUtils.isEmpty(password.getCaption())) {
            showToast(getResources().getString(R.string.l21));
            return;
        }
        SinnIn user=new SinnIn();
        user.setAccount(phone_edit.getText().toString());
        user.setPassword(password.getCaption());
        // The plus sign is dropped before sending, so "+852" goes out as "852".
        user.setPhone_prefix(code.getText().toString().replace("+", ""));
        services.SignIn(user).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(
                        AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(
                new ProgressSubscriber<BaseResponse<Token>>(this) {
                    @Override
                    public void success(BaseResponse<Token> response) {
                        // With null data no token is stored and me is never called, and the user
                        // sees no message.
                        if (response.getData() != null) {
                            UserInfoPreUtils.getInstance(getBaseContext()).setAuthorization(response.getData().getToken());
                            me();
                        }
                    }

                    @Override
                    public void onErr(BaseResponse<Token> response) {
                        super.onErr(response);
                        // Shows the server's message after the parent class has handled the error.
                        showToast(response.getMsg());
                    }
                }

        );
    }
    /**
     * 获取当前登陆用户信息
     */

    private void me() {
        // Reached only from SignIn, after the authorization token has been saved.
        services.me().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(
                        AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(
                new ProgressSubscriber<BaseResponse<LoginUserInfo>>(this) {
                    @Override
                    public void success(BaseResponse<LoginUserInfo> response) {
                        if (response.getData() != null) {
                            // Overwrites the cached profile with server values. This includes the
                            // phone prefix, so the saved prefix comes from the server and not from
                            // the picker.
                            LoginUserInfo date= response.getData();
                            UserInfoPreUtils.getInstance(getBaseContext()).setUserId(date.getId());
                            UserInfoPreUtils.getInstance(getBaseContext()).setIMToken(date.getIm_token());
                            UserInfoPreUtils.getInstance(getBaseContext()).setName(date.getName());
                            UserInfoPreUtils.getInstance(getBaseContext()).setAvatar(date.getAvatar());
                            UserInfoPreUtils.getInstance(getBaseContext()).setUserPrefix(date.getPhone_prefix());
                            UserInfoPreUtils.getInstance(getBaseContext()).setPhoneNumber(date.getPhone());
                            // Runs after the IM token has been saved, so the IM login uses this
                            // user's token.
                            IMControl.loginIM(getBaseContext(), getApplicationInfo());
                            final Type getUserDetailResultType = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
                            }.getType();
                            CommonRequest getUserI = new CommonRequest(PhoneLoginActivity.this);
                            getUserI.requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                                @Override
                                public void response(boolean isSuccess, ResponseBaseResult result) {
                                    if (isSuccess) {
                                        GetUserDetailBean data = (GetUserDetailBean) result.getData();
                                        if (TextUtils.isEmpty(data.getDataText())) {
                                            RentingApplication.isDataDone = true;
                                        } else {
                                            RentingApplication.isDataDone = false;
                                        }
                                    }
                                }
                            }, getUserDetailResultType);
                            // The language sync is sent before the screen closes. pushVersion
                            // comes after finish, and because its subscription is not bound to the
                            // activity lifecycle it is not disposed on destroy.
                            toServerLanguage();
                            finish();
                            pushVersion();
                        }
                    }
                }

        );
    }
    /**
     * 记录推送版本
     */
    private void pushVersion() {
        PushVesionRequest request=new PushVesionRequest();
        // Sends the fixed value 1 as the push version.
        request.setPush_version(1);
        services.pushVersion(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                                              DefaultSubscriber<BaseResponse>(this) {
                                                                                                                                  @Override
                                                                                                                                  public void success(BaseResponse response) {


                                                                                                                                  }
                                                                                                                              });

    }

    /**
     * Maps the saved language to a numeric code: null or "CN" gives "1", "en" gives "2", "TW" or
     * "HK" gives "3", and any other value gives "2". For example, "zh_TW" sends "3".
     */
    private void toServerLanguage() {
        final CommonRequest request = new CommonRequest(getApplicationContext());
        String language = UserInfoPreUtils.getInstance(this).getLanguage();
        HashMap<String, String> params = new HashMap<>();
        if (language == null) {
            params.put("lang", "1");

        } else {
            if (language.contains("en")) {
                params.put("lang", "2");

            } else if (language.contains("CN")) {
                params.put("lang", "1");

            } else if (language.contains("TW") || language.contains("HK")) {
                params.put("lang", "3");

            } else {
                params.put("lang", "2");

            }

        }
        // The callback ignores the result, so a failed language sync is never reported to the
        // user.
        final Type type = new TypeToken<ResponseBaseResult>() {
        }.getType();
        request.requestByMap("/user/operationChangeLang", params, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult result) {

            }
        }, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or one that returns no data, keeps the current country and code. The
        // tag on the code view is not changed here.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            country.setText(data.getStringExtra("country"));
            code.setText("+" + data.getStringExtra("code"));
        }
    }

    @Override
    public int getContentView() {
        // Returns the layout the base class inflates for this screen.
        return R.layout.activity_phone_login;
    }
}
