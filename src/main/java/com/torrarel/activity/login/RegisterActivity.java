/*
 * Handles phone-number registration. It loads the phone-prefix list and preselects the +86 entry,
 * lets the user pick another country through ChooseCountryActivity (request code 10), sends a
 * verification code, validates the form and posts a UserRegisterRequest. A successful registration
 * goes straight on to SignIn, which stores the token before me() fetches the profile, so the three
 * calls run strictly in that order. me() then stores the user fields, logs into IM, starts
 * MainActivity, finishes this screen and calls pushVersion. The country and code views are shared
 * state: code's text holds "+prefix" and its tag holds the prefix id, and both commit and SignIn
 * strip the '+' before sending.
 */
package com.torrarel.activity.login;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.ChooseCountryActivity;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.SplashActivity;
import com.torrarel.activity.WebActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.LoginUserInfo;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.Token;
import com.torrarel.bean.UserGetPhonePrefixList;
import com.torrarel.bean.request.PushVesionRequest;
import com.torrarel.bean.request.SinnIn;
import com.torrarel.bean.request.UserRegisterRequest;
import com.torrarel.control.IMControl;
import com.torrarel.dialog.LanguagePopWindowUp;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.AuthUtil;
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

public class RegisterActivity extends BaseActivity {

    /**
     * These view fields are filled by RegisterActivity_ViewBinding, so they are null before
     * binding and again after unbind.
     */
    @BindView(R.id.textView1)
    TextView country;
    @BindView(R.id.textView2)
    TextView code;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.authCode_edit)
    EditText authCodeEdit;
    @BindView(R.id.getAuthCode)
    TextView getAuthCode;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.password1_edit)
    IconInputPasswordLayout password1Edit;
    @BindView(R.id.password2_edit)
    IconInputPasswordLayout password2Edit;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.remark)
    TextView remark;
    /**
     * getPhonePrefixList fills this when the server answers. Until then it is null, and the
     * chooseCountry click passes null as the "data" extra.
     */
    private ArrayList<UserGetPhonePrefixList> getPhonePrefixLists;
    /**
     * One service instance, created with the activity, is shared by the register, sign-in,
     * profile, prefix-list and push-version calls.
     */
    VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);

    @Override
    public int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    public void initData() {
        // A "title" extra replaces the default Register title, and a "name" extra prefills the
        // name field.
        setTitle(getIntent().getStringExtra("title") == null ? getString(R.string.Register) : getIntent().getStringExtra("title"));
        nameEdit.setText(getIntent().getStringExtra("name"));
        // The prefix request is asynchronous. When it answers, it may overwrite the country
        // default that findView set.
        getPhonePrefixList();

        initString();

    }

    @Override
    public void findView() {
        // rightText shows the two languages the user can switch to. The choice comes from a
        // substring match on the stored language code, tested as en, then CN, then TW or HK. If
        // none matches, the label keeps its layout text.
        rightText.setVisibility(View.VISIBLE);
        String language = UserInfoPreUtils.getInstance(RegisterActivity.this).getLanguage();
        if (language.contains("en")) {
            rightText.setText("中文/繁體");
        } else if (language.contains("CN")) {
            rightText.setText("EN/繁體");
        } else if (language.contains("TW") || language.contains("HK")) {
            rightText.setText("EN/中文");
        }
        // A view holds only one OnClickListener, so whichever setOnClickListener runs last on
        // chooseCountry is the one that stays. This listener, unlike the onClick case, sends no
        // prefix list to the picker.
        findViewById(R.id.chooseCountry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, ChooseCountryActivity.class);
                startActivityForResult(intent, 10);
            }
        });
        //默认中国区号
        if(UserInfoPreUtils.getInstance(getApplicationContext()).getLanguage().contains("CN")){
            // The label is localized only when the stored language contains CN. Every other
            // language shows the short form.
            country.setText("中国");
        } else {
            country.setText("CN");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The views change only when the picker returns RESULT_OK with data for request code 10.
        // Cancelling keeps the previous country, prefix and id.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                if (data != null) {
                    country.setText(data.getStringExtra("country"));
                    // A '+' is added here for display, and commit and SignIn remove it again
                    // before sending. The picker's id goes into the tag rather than the text.
                    code.setText("+" + data.getStringExtra("code"));
                    code.setTag(data.getStringExtra("id"));
                }
            }
        }
    }

    @OnClick({R.id.cantgetcode,R.id.chooseCountry, R.id.privacy, R.id.getAuthCode, R.id.next_btn, R.id.ll_agree, R.id.switch_language})
    public void onClick(View view) {
        // One Intent is created on each click, but only the cases that launch an activity use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.cantgetcode:
                intent.setClass(this, CantGetCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.chooseCountry:
                intent.setClass(this, ChooseCountryActivity.class);
                // This is the list fetched by getPhonePrefixList. It is null if that request has
                // not answered or had no data.
                intent.putExtra("data", getPhonePrefixLists);
                startActivityForResult(intent, 10);
                break;
            case R.id.privacy:
                startPrivacy();
                break;
            case R.id.getAuthCode:
                // A phone number is required before a code can be requested. Spaces and dashes are
                // stripped, so "138 0000-0000" is sent as "13800000000", together with the
                // displayed prefix, '+' included.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    showToast(getResources().getString(R.string.l16));
                    return;
                }
                AuthUtil.sendAuth(this, phoneEdit.getText().toString().replace(" ", "").replace("-", ""), code.getText().toString());
                AuthUtil.btnAuthCode(this, getAuthCode);
                break;
            case R.id.next_btn:
                // Registration goes ahead only when the agreement checkbox is ticked. commit then
                // runs its own field checks.
                if (checkbox.isChecked()) {
                    commit();
                } else {
                    showToast("请先勾选同意事项");
                }
                break;
            case R.id.ll_agree:
                // Tapping anywhere on the agreement row toggles the checkbox, not only on the box
                // itself.
                checkbox.setChecked(!checkbox.isChecked());
                break;
            case R.id.switch_language:
                LanguagePopWindowUp languagePopWindowUp = new LanguagePopWindowUp(this);
                languagePopWindowUp.setOnSureListener(new LanguagePopWindowUp.OnSureListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // Positions 0, 1 and 2 map to CN, en and TW. Any other position keeps the
                        // stored language but still restarts the app.
                        if(pos == 0){
                            UserInfoPreUtils.getInstance(RegisterActivity.this.getBaseContext()).setLanguage("CN");
                        } else if( pos == 1){
                            UserInfoPreUtils.getInstance(RegisterActivity.this.getBaseContext()).setLanguage("en");
                        } else if (pos ==2){
                            UserInfoPreUtils.getInstance(RegisterActivity.this.getBaseContext()).setLanguage("TW");
                        }


                        // The new language takes effect by relaunching from SplashActivity in a
                        // cleared task and then ending this process, so none of this screen's
                        // state survives.
                        Intent intent = new Intent(RegisterActivity.this, SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
                // The popup opens below rightText, the label that lists the switch targets.
                languagePopWindowUp.showAsDropDown(rightText);
                break;
        }
    }

    /**
     * Builds the agreement sentence in remark from five string resources in order: plain text, a
     * link, plain text, a second link, plain text. Only the second and fourth pieces get a
     * ClickableSpan, and each span covers its whole string.
     */
    private void initString() {
        String chinese_name_1 = getResources().getString(R.string.privacy_ramark_02);
        String register_text_ch_2 = getResources().getString(R.string.privacy_ramark_03);
        String text_ch_3 = getResources().getString(R.string.privacy_ramark_04);
        String register_text_ch_4 = getResources().getString(R.string.privacy_ramark_05);
        String text_ch_5 = getResources().getString(R.string.privacy_ramark_06);


        SpannableString spannableString_2 = new SpannableString(register_text_ch_2);
        spannableString_2.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {

                super.updateDrawState(ds);
                // Only the color is replaced. super has already applied the default link styling,
                // including the underline.
                ds.setColor(getResources().getColor(R.color.colorAccent));
            }

            @Override
            public void onClick(View widget) {
                String url = null;
                // The page's lang parameter comes from the stored language: null or CN gives 1, en
                // gives 2, TW gives 3, and anything else, such as HK, gives 2. en is tested first,
                // so a value containing both en and CN gets 2.
                if (UserInfoPreUtils.getInstance(RegisterActivity.this).getLanguage() == null) {
                    url = "https://www.rental-site.example/index/index/article?id=15276651235195275&lang=" + "1";
                } else if (UserInfoPreUtils.getInstance(RegisterActivity.this).getLanguage().contains("en")) {
                    url = "https://www.rental-site.example/index/index/article?id=15276651235195275&lang=" + "2";
                } else if (UserInfoPreUtils.getInstance(RegisterActivity.this).getLanguage().contains("CN")) {
                    url = "https://www.rental-site.example/index/index/article?id=15276651235195275&lang=" + "1";
                } else if (UserInfoPreUtils.getInstance(RegisterActivity.this).getLanguage().contains("TW")) {
                    url = "https://www.rental-site.example/index/index/article?id=15276651235195275&lang=" + "3";
                } else {
                    url = "https://www.rental-site.example/index/index/article?id=15276651235195275&lang=" + "2";
                }
                // "&from=app" is added after the language choice, whichever branch was taken.
                url = url + "&from=app";
                Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", getResources().getString(R.string.s14));
                startActivity(intent);
            }
        }, 0, register_text_ch_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString spannableString_3 = new SpannableString(register_text_ch_4);
        spannableString_3.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {

                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorAccent));
            }

            @Override
            public void onClick(View widget) {
                // The second link ignores the language and always opens the same page, with the
                // s20 title.
                String url = "https://www.rental-site.example/index/index/article?id=15210079555425993" + "&from=app";
                Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", getResources().getString(R.string.s20));
                startActivity(intent);
            }
        }, 0, register_text_ch_4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        remark.setText(chinese_name_1);
        remark.append(spannableString_2);
        remark.append(text_ch_3);
        remark.append(spannableString_3);
        remark.append(text_ch_5);

        // Without LinkMovementMethod the ClickableSpans would still be drawn but would not receive
        // taps.
        remark.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Uses the same language-to-page mapping as the first agreement link in initString. The two
     * copies must change together to open the same page.
     */
    private void startPrivacy() {
        String url;
        String language = UserInfoPreUtils.getInstance(this).getLanguage();
        if (language == null) {
            url = "https://www.rental-site.example/index/index/article?id=15276651235195275&lang=" + "1";
        } else if (language.contains("en")) {
            url = "https://www.rental-site.example/index/index/article?id=15276651235195275&lang=" + "2";
        } else if (language.contains("CN")) {
            url = "https://www.rental-site.example/index/index/article?id=15276651235195275&lang=" + "1";
        } else if (language.contains("TW")) {
            url = "https://www.rental-site.example/index/index/article?id=15276651235195275&lang=" + "3";
        } else {
            url = "https://www.rental-site.example/index/index/article?id=15276651235195275&lang=" + "2";
        }
        url = url + "&from=app";
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", getResources().getString(R.string.s14));
        startActivity(intent);

    }

    /**
     * Checks the fields in order and stops at the first failure, each with its own toast: phone,
     * code, name, password, repeat, then an exact match of the two passwords. Nothing is trimmed,
     * so "abc " and "abc" do not match.
     */
    private void commit() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            showToast(getResources().getString(R.string.l16));
            return;
        }
        if (TextUtils.isEmpty(authCodeEdit.getText().toString())) {
            showToast(getResources().getString(R.string.l20));
            return;
        }
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            showToast(getResources().getString(R.string.l10));
            return;
        }
        if (TextUtils.isEmpty(password1Edit.getCaption())) {
            showToast(getResources().getString(R.string.l21));
            return;
        }
        if (TextUtils.isEmpty(password2Edit.getCaption())) {
            showToast(getResources().getString(R.string.l22));
            return;
        }
        if (!password1Edit.getCaption().equals(password2Edit.getCaption())) {
            showToast(getResources().getString(R.string.l23));
            return;
        }
        UserRegisterRequest request = new UserRegisterRequest();
        // Prefix and phone are normalized the same way as in SignIn, so the sign-in that follows
        // uses exactly the account just registered.
        request.setPhone_prefix(code.getText().toString().replace("+", ""));
        request.setPhone(phoneEdit.getText().toString().replace(" ", "").replace("-", ""));
        request.setPassword(password1Edit.getCaption());
        request.setMessage_code(authCodeEdit.getText().toString());
        request.setName(nameEdit.getText().toString());
        // The source is fixed to "3" for every request sent from this screen.
        request.setSource("3");
        // Gender and avatar are sent only when a unionid extra is present. fbUnionid is copied
        // every time and may be null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("unionid"))) {
            request.setUnion_id(getIntent().getStringExtra("unionid"));
            request.setGender(getIntent().getStringExtra("gender"));
            request.setAvatar(getIntent().getStringExtra("avatar"));
        }
        request.setFbUnionid(getIntent().getStringExtra("fbUnionid"));
        // password_repeat takes the second field, which the check above has already made equal to
        // password.
        request.setPassword_repeat(password2Edit.getCaption());
        // The request runs on the io scheduler and its callbacks run on the main thread.
        // AutoDispose cancels the subscription at ON_DESTROY, so no callback reaches views after
        // the activity is destroyed.
        services.register(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(RegisterActivity.this) {
                    @Override
                    public void success(BaseResponse response) {
                        // Success leads straight to sign-in with the same credentials, so the user
                        // is not asked to log in after registering.
                        RegisterActivity.this.SignIn();
                    }

                    @Override
                    public void onErr(BaseResponse o) {
                        super.onErr(o);
                        showToast(o.getMsg());
                    }
                });
    }

    private void getPhonePrefixList() {
        services.getPhonePrefixList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<ArrayList<UserGetPhonePrefixList>>>(RegisterActivity.this) {
                    @Override
                    public void success(BaseResponse<ArrayList<UserGetPhonePrefixList>> response) {
                        // The list is stored for the country picker, and the first entry whose
                        // prefix is "86" or "+86" is selected. With null data, an empty list or no
                        // such entry, country and code keep their earlier values.
                        if (response.getData() != null) {
                            getPhonePrefixLists = response.getData();
                            if (getPhonePrefixLists != null && getPhonePrefixLists.size() > 0) {
                                for (int i = 0; i < getPhonePrefixLists.size(); i++) {
                                    if (getPhonePrefixLists.get(i).getPrefix().equals("86") || getPhonePrefixLists.get(i).getPrefix().equals("+86")) {
                                        country.setText(getPhonePrefixLists.get(i).getAbbreviate());
                                        code.setText("+" + getPhonePrefixLists.get(i).getPrefix());
                                        code.setTag(getPhonePrefixLists.get(i).getId());
                                        // Returning on the first match means any later entry with
                                        // the same prefix is ignored.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Signs in with the phone number and first password just used for registration, normalized the
     * same way as in commit.
     */
    private void SignIn() {
        SinnIn sinnIn = new SinnIn();
        sinnIn.setAccount(phoneEdit.getText().toString().replace(" ", "").replace("-", ""));
        sinnIn.setPassword(password1Edit.getCaption());
        sinnIn.setPhone_prefix(code.getText().toString().replace("+", ""));
        services.SignIn(sinnIn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse<Token>>(RegisterActivity.this) {
                    @Override
                    public void success(BaseResponse<Token> response) {
                        if (response.getData() != null) {
                            // The token is stored before me() is called. With null data nothing is
                            // stored and the flow stops here with no message.
                            UserInfoPreUtils.getInstance(RegisterActivity.this.getBaseContext()).setAuthorization(response.getData().getToken());
                            me();
                        }


                    }

                    @Override
                    public void onErr(BaseResponse<Token> o) {
                        super.onErr(o);
                        showToast(o.getMsg());
                    }
                });

    }

    /**
     * Loads the signed-in profile, copies its id, IM token, name, avatar, prefix and phone into
     * UserInfoPreUtils, then logs into IM. With null data nothing is stored and the screen stays
     * open.
     */
    private void me() {
        services.me()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse<LoginUserInfo>>(RegisterActivity.this) {
                    @Override
                    public void success(BaseResponse<LoginUserInfo> response) {
                        if (response.getData() != null) {
                            LoginUserInfo auth = response.getData();
                            UserInfoPreUtils.getInstance(RegisterActivity.this.getBaseContext()).setUserId(auth.getId());
                            UserInfoPreUtils.getInstance(RegisterActivity.this.getBaseContext()).setIMToken(auth.getIm_token());
                            UserInfoPreUtils.getInstance(RegisterActivity.this.getBaseContext()).setName(auth.getName());
                            UserInfoPreUtils.getInstance(RegisterActivity.this.getBaseContext()).setAvatar(auth.getAvatar());
                            UserInfoPreUtils.getInstance(RegisterActivity.this.getBaseContext()).setUserPrefix(auth.getPhone_prefix());
                            UserInfoPreUtils.getInstance(RegisterActivity.this.getBaseContext()).setPhoneNumber(auth.getPhone());
                            //登录IM
                            IMControl.loginIM(RegisterActivity.this.getBaseContext(), RegisterActivity.this.getApplicationInfo());




                                // The type token lets CommonRequest parse the data as
                                // GetUserDetailBean. The callback only sets
                                // RentingApplication.isDataDone: true when dataText is empty,
                                // false otherwise, and unchanged if the request fails.
                                Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {}.getType();
                                CommonRequest commonRequest = new CommonRequest(RegisterActivity.this);
                                commonRequest.requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                                    @Override
                                    public void response(boolean success, ResponseBaseResult obj) {
                                        if (success) {
                                            if(TextUtils.isEmpty(((GetUserDetailBean) obj.getData()).getDataText())){
                                                RentingApplication.isDataDone = true;
                                            } else {
                                                RentingApplication.isDataDone = false;
                                            }
                                        }
                                    }
                                }, type);


                            // MainActivity starts and this screen finishes without waiting for the
                            // user-detail reply, so isDataDone may still hold its earlier value
                            // when MainActivity opens.
                            Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();

                            // pushVersion is sent after finish(), so its reply arrives while this
                            // screen is closing. The empty success handler ignores it.
                            pushVersion();
                        }
                    }
                });
    }

    /**
     * Reports push version 1 to the server. The response body is not used.
     */
    private void pushVersion() {
        PushVesionRequest request = new PushVesionRequest();
        request.setPush_version(1);
        services.pushVersion(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse o) {

                    }

                });
    }

}
