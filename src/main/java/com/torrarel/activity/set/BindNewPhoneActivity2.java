/*
 * Second step of changing the bound phone: the user enters the new number, requests a verification
 * code for it with the displayed country code, and submits. commit sends the user id, the old
 * phone and password carried in the intent from BindNewPhoneActivity1, the chosen prefix id, the
 * new number and the code to /user/bindingPhone. On success the new number is saved locally and
 * the screen closes. The prefix starts from the list entry for 86 and can be changed through
 * ChooseCountryActivity, whose result arrives in onActivityResult.
 */
package com.torrarel.activity.set;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class BindNewPhoneActivity2 extends BaseActivity {
    /**
     * code shows the prefix text and carries the selected prefix id in its tag, which commit sends
     * as phonePrefixId.
     */
    private TextView country, code;
    private TextView getAuthCode;
    private EditText phone_edit;
    private EditText authCode_edit;
    VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
    private ArrayList<UserGetPhonePrefixList> getPhonePrefixLists;

    @Override
    public int getContentView() {
        return R.layout.activity_bind_phone2;
    }


    @Override
    public void initData() {
        getPhonePrefixList();

    }

    @Override
    public void findView() {
        country = findViewById(R.id.textView1);
        code = findViewById(R.id.textView2);
        getAuthCode = findViewById(R.id.getAuthCode);
        phone_edit = findViewById(R.id.phone_edit);
        authCode_edit = findViewById(R.id.authCode_edit);
        // Requests a code for the number and prefix text exactly as displayed, then hands the
        // button to AuthUtil.btnAuthCode.
        getAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthUtil.sendAuth(BindNewPhoneActivity2.this,phone_edit.getText().toString(),code.getText().toString());
                AuthUtil.btnAuthCode(BindNewPhoneActivity2.this,getAuthCode);
            }
        });
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty before commit runs. The old phone and password
                // came from the first step, which checked only that the password was not empty.
                if (!TextUtils.isEmpty(phone_edit.getText().toString())&&!TextUtils.isEmpty(authCode_edit.getText().toString())){
                    commit();
                }else {
                    Toast.makeText(getBaseContext(),"请输入手机号和验证码",Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.chooseCountry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindNewPhoneActivity2.this, ChooseCountryActivity.class);
                // Request code 10 is the value onActivityResult checks before it reads the chosen
                // country.
                startActivityForResult(intent, 10);

            }
        });


    }

    private void getPhonePrefixList() {
        services.getPhonePrefixList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<ArrayList<UserGetPhonePrefixList>>>(this) {

                    @Override
                    public void success(BaseResponse<ArrayList<UserGetPhonePrefixList>> response) {
                        if (response.getData() != null) {
                            getPhonePrefixLists = response.getData();
                            if (null == getPhonePrefixLists || getPhonePrefixLists.size() <= 0) {
                                return;
                            }
                            for (int i = 0; i < getPhonePrefixLists.size(); i++) {
                                // Accepts the prefix stored with or without a leading plus. The
                                // first matching entry wins and any later ones are ignored.
                                if (getPhonePrefixLists.get(i).getPrefix().equals("86") || getPhonePrefixLists.get(i).getPrefix().equals("+86")) {
                                    country.setText(getPhonePrefixLists.get(i).getAbbreviate());
                                    code.setText("+" + getPhonePrefixLists.get(i).getPrefix());
                                    code.setTag(getPhonePrefixLists.get(i).getId());
                                    return;
                                }
                            }
                        }
                    }
                });
    }

    private void commit() {
        Type type = new TypeToken<ResponseBaseResult>() {
        }.getType();
        HashMap map = new HashMap();
        map.put("userId", UserInfoPreUtils.getInstance(getBaseContext()).getUsetId());
        map.put("yphone", getIntent().getStringExtra("oldPhone"));
        map.put("password", getIntent().getStringExtra("password"));
        // If no entry matched and no country was chosen, the tag is null and the concatenation
        // sends the text null.
        map.put("phonePrefixId", code.getTag() + "");
        map.put("phone", phone_edit.getText().toString());
        map.put("code", authCode_edit.getText().toString());
        new CommonRequest(BindNewPhoneActivity2.this).requestByMap("/user/bindingPhone", map, new CommonRequest.RequestCallListener() {

            @Override
            public void response(boolean tag, ResponseBaseResult result) {
                if (tag) {
                    // Saving the new number makes BindNewPhoneActivity1 show it as the old number
                    // the next time that screen resumes.
                    UserInfoPreUtils.getInstance(getBaseContext()).setPhoneNumber(phone_edit.getText().toString());
                    finish();
                } else {
                    // On failure the screen stays open with its inputs kept, so the user can
                    // correct them.
                    showToast(result.getMsg());
                }
            }
        }, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored. A valid pick replaces the country
        // text, the code text and the prefix id in the tag.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            country.setText(data.getStringExtra("country"));
            code.setText("+" + data.getStringExtra("code"));
            code.setTag(data.getStringExtra("id"));

        }
    }

}
