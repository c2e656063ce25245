/*
 * Confirms the user's phone with an SMS code and then saves the account that AddAccountActivity
 * passed in as extras. findView sends a code at once to the stored phone number and prefix and
 * hands the button to AuthUtil.btnAuthCode; tapping getAuthCode repeats both steps. commit posts
 * the account and code to /user/addCard. On success, toTiXian reloads /user/getCard and opens
 * TiXianBankCardActivity with the result, or opens MainActivity if that request fails.
 */
package com.torrarel.activity.tixian;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.MainActivity;
import com.torrarel.bean.GetCardBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.AuthUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

public class AuthCodeActivity extends BaseActivity {
    private TextView tishi;
    private EditText authCode_edit;
    private Button getAuthCode;
    private GetCardBean cardBean;

    @Override
    public int getContentView() {
        return R.layout.activity_auth_code;
    }

    @Override
    public void findView() {
        tishi = findViewById(R.id.tishi);
        // The prompt reads "The verification code has been sent to your phone" followed by the
        // stored number.
        tishi.setText("验证码已经发送到你的手机 " + UserInfoPreUtils.getInstance(getBaseContext()).getPhoneNumber());
        authCode_edit = findViewById(R.id.authCode_edit);
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
        getAuthCode = findViewById(R.id.getAuthCode);
        getAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AuthUtil.sendAuth(AuthCodeActivity.this, UserInfoPreUtils.getInstance(getBaseContext()).getPhoneNumber(),
                        UserInfoPreUtils.getInstance(getBaseContext()).getUserPrefix());
                AuthUtil.btnAuthCode(AuthCodeActivity.this, getAuthCode);
            }
        });
        // Because this runs in findView, a code is sent as soon as the screen opens, before any
        // tap.
        AuthUtil.sendAuth(this, UserInfoPreUtils.getInstance(getBaseContext()).getPhoneNumber(),
                UserInfoPreUtils.getInstance(getBaseContext()).getUserPrefix());
        AuthUtil.btnAuthCode(this, getAuthCode);
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.a53));
    }

    private void commit() {
        // The code is only checked for being empty. Its length and format are left to the server.
        if (TextUtils.isEmpty(authCode_edit.getText().toString())) {
            Toast.makeText(getBaseContext(), getString(R.string.l20), Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap hashMap = new HashMap();
        // Appending "" turns the int into a string. The default here is 1, while
        // AddAccountActivity defaults to 2, but that screen always sets the extra.
        hashMap.put("type", getIntent().getIntExtra("type", 1) + "");//或者2
        hashMap.put("account", getIntent().getStringExtra("account"));
        hashMap.put("name", getIntent().getStringExtra("name"));
        hashMap.put("code", authCode_edit.getText().toString());
        // For type 2 this is null, because that branch puts no bank extra.
        hashMap.put("bank", getIntent().getStringExtra("bank"));
        Type type = new TypeToken<ResponseBaseResult>() {
        }.getType();
        CommonRequest commonRequest = new CommonRequest(AuthCodeActivity.this);
        commonRequest.requestByMap("/user/addCard", hashMap, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult result) {
                if (isSuccess) {
                    toTiXian();
                } else {
                    // On failure the server message is shown and the user stays here to retry.
                    Toast.makeText(getBaseContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, type);
    }

    private void toTiXian() {
        Type type = new TypeToken<ResponseBaseResult<GetCardBean>>() {
        }.getType();
        CommonRequest commonRequest = new CommonRequest(AuthCodeActivity.this);
        commonRequest.requestByMap("/user/getCard", null, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult result) {
                if (isSuccess) {
                    // The bean is passed through putExtra, so GetCardBean must be Serializable or
                    // Parcelable.
                    cardBean = (GetCardBean) result.getData();
                    Intent intent = new Intent(AuthCodeActivity.this, TiXianBankCardActivity.class);
                    // The original type is forwarded so the next screen knows which account was
                    // added.
                    intent.putExtra("type", getIntent().getIntExtra("type", 1));
                    intent.putExtra("bean", cardBean);
                    startActivity(intent);
                } else {
                    // If the card reload fails, the user is sent to MainActivity instead of
                    // staying on this screen.
                    Intent intent = new Intent(AuthCodeActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        }, type);
    }
}
