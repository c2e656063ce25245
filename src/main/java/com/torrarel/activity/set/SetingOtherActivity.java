/*
 * Shows a secondary settings screen with two rows. The email row sends a user without a stored
 * user id to login, just like the main settings screen. The account-cancellation row opens a web
 * page whose URL is built from the user id and the language.
 */
package com.torrarel.activity.set;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.WebActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.sp.UserInfoPreUtils;

public class SetingOtherActivity extends BaseActivity {

    @Override
    public void initData() {
        setTitle(getString(R.string.language_other));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_setting_other;
    }

    @Override
    public void findView() {

        //绑定邮箱
        findViewById(R.id.bindEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(getBaseContext()).getUsetId())) {
                    startActivity(new Intent(SetingOtherActivity.this, BindEmailActivity.class));
                } else{
                    startActivity(new Intent(SetingOtherActivity.this, LoginActivity.class));
                }
            }
        });
        // Unlike the email row, this row does not check for a user id before opening the page.
        findViewById(R.id.zhuxiao_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is concatenated as it is, so a missing id gives "id=null" and an
                // empty one gives "id=". lang is added below: "CN" gives zh and "TW" gives tw,
                // while null, "en" or any other value gives en. "en" is checked first.
                String url = "https://www.rental.example/m/user/logout?id="+ UserInfoPreUtils.getInstance(SetingOtherActivity.this).getUsetId() + "&lang=";
                String language = UserInfoPreUtils.getInstance(SetingOtherActivity.this).getLanguage();
                if (language == null) {
                    url = url + "en";
                } else {
                    if (language.contains("en")) {
                        url = url + "en";
                    } else if (language.contains("CN")) {
                        url = url + "zh";
                    } else if (language.contains("TW")) {
                        url = url + "tw";
                    } else {
                        url = url + "en";
                    }
                }
                // Only the URL is passed; unlike the web rows on the main settings screen, there
                // is no "title" extra.
                Intent intent = new Intent(SetingOtherActivity.this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }
}
