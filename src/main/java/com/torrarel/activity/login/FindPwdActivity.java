/*
 * Runs a password-reset form: the user picks a dialing prefix, requests an SMS code for a phone
 * number, types the code and a new password twice, and submits it all to /user/retrievePwd.
 * initData sets the title and loads the prefix list, which preselects the first 86 entry. A
 * country chosen in ChooseCountryActivity overwrites that choice. The `code` TextView is the
 * shared slot for the prefix: its text is "+<prefix>" and its tag is the prefix id, and both the
 * code request and commit read it. A successful reset stores the phone number and closes the
 * screen.
 */
package com.torrarel.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.ChooseCountryActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.UserGetPhonePrefixList;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.AuthUtil;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.torrarel.view.IconInputPasswordLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class FindPwdActivity extends BaseActivity {

    /**
     * Built once, when the activity object is constructed, from the REQUEST_URL base address;
     * getPhonePrefixList uses it for the prefix list.
     */
    VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);

    private EditText authCode_edit,phone_edit;
    private IconInputPasswordLayout password1_edit,password2_edit;
    /**
     * country shows the abbreviation of the chosen region, code shows "+<prefix>" with the prefix
     * id as its tag, and getAuthCode is the button that asks for an SMS code.
     */
    private TextView code,getAuthCode,country;
    /**
     * Replaced by each successful prefix-list response; it is read only inside that response
     * callback.
     */
    private ArrayList<UserGetPhonePrefixList> getPhonePrefixLists;
    @Override
    public int getContentView() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.l6));
        getPhonePrefixList();
    }

    @Override
    public void findView() {
        country = findViewById(R.id.textView1);
        code = findViewById(R.id.textView2);
        getAuthCode = findViewById(R.id.getAuthCode);
        phone_edit = findViewById(R.id.phone_edit);
        authCode_edit = findViewById(R.id.authCode_edit);
        password1_edit = findViewById(R.id.password1_edit);
        password2_edit = findViewById(R.id.password2_edit);

        getAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code request passes the prefix text as displayed, with its leading "+",
                // whereas commit strips the "+" before sending.
                AuthUtil.sendAuth(FindPwdActivity.this,phone_edit.getText().toString(),code.getText().toString());
                AuthUtil.btnAuthCode(FindPwdActivity.this,getAuthCode);
            }
        });
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both failure cases show the same l23 message. Two empty password captions are
                // equal, so they pass the second check.
                if(TextUtils.isEmpty(phone_edit.getText().toString()) || TextUtils.isEmpty(authCode_edit.getText().toString())) {
                    showToast(getResources().getString(R.string.l23));
                }else if(!password1_edit.getCaption().equals(password2_edit.getCaption())){
                    showToast(getResources().getString(R.string.l23));
                }else {
                    commit();
                }
            }
        });
        findViewById(R.id.chooseCountry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindPwdActivity.this, ChooseCountryActivity.class);
                // Request code 10 is the value onActivityResult checks before it applies the
                // chosen country.
                startActivityForResult(intent, 10);
            }
        });
    }
    private void getPhonePrefixList() {
        // The request runs on the io scheduler and is handled on the main thread, because the
        // callback writes to views. AutoDispose drops the subscription at ON_DESTROY, so the
        // callback does not run on a destroyed screen.
        services.getPhonePrefixList().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).
                subscribe(new DefaultSubscriber<BaseResponse<ArrayList<UserGetPhonePrefixList>>>(this) {
                    @Override
                    public void success(BaseResponse<ArrayList<UserGetPhonePrefixList>> baseResponse) {
                        if (baseResponse.getData() != null) {

                            getPhonePrefixLists = baseResponse.getData();
                            if(getPhonePrefixLists != null && getPhonePrefixLists.size() > 0) {
                                for(int i=0;i<getPhonePrefixLists.size();i++){
                                    // Picks the first entry whose prefix is "86" or "+86", then
                                    // stops with break; if no entry matches, the views keep their
                                    // layout text until a country is chosen.
                                    if (getPhonePrefixLists.get(i).getPrefix().equals("86")
                                            ||getPhonePrefixLists.get(i).getPrefix().equals("+86")) {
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

    private void commit(){
        // The TypeToken tells CommonRequest to parse the reply into a plain ResponseBaseResult,
        // since only success or failure is used.
        java.lang.reflect.Type type = new TypeToken<ResponseBaseResult>() {
        }.getType();
        HashMap<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("phone",phone_edit.getText().toString());
        stringMap.put("code",authCode_edit.getText().toString());
        // Only the first password is sent; the click handler has already checked that the second
        // one matches it.
        stringMap.put("pwd",password1_edit.getCaption());
        // Every "+" is removed, so the displayed "+86" is sent as "86".
        stringMap.put("phonePrefix",code.getText().toString().replace("+",""));



        CommonRequest commonRequest = new CommonRequest(this);
        commonRequest.requestByMap("/user/retrievePwd", stringMap, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult responseBaseResult) {
                // On failure nothing happens here and the form stays open for another try.
                if (isSuccess) {
                    // Read from the field before finish(), while the activity's views still hold
                    // the number that was just reset.
                    UserInfoPreUtils.getInstance(getBaseContext()).setPhoneNumber(phone_edit.getText().toString());
                    finish();
                }

            }

        }, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is applied only for request code 10, RESULT_OK and non-null data. For
        // example, a "code" extra of "852" shows "+852", and the "id" extra becomes the tag.
        if(requestCode == 10 && resultCode == Activity.RESULT_OK && data != null){
            country.setText(data.getStringExtra("country"));
            code.setText("+"+data.getStringExtra("code"));
            code.setTag(data.getStringExtra("id"));
        }

    }
}
