/*
 * Screen shown with an image picked from the stored language, plus three buttons that each open
 * HouseDetailActivity for the same house with the share-tip flag set and then call
 * removeAllActivity. On start, initData shows the kefu view and calls customerService once with
 * false. Later taps on kefu reuse the same KefuControl: they repeat that call with true, or start
 * a chat once serviceBean is set. Pressing back opens MyFaBuHouseActivity and finishes this
 * screen.
 */
package com.torrarel.activity.house;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.control.KefuControl;
import com.torrarel.sp.UserInfoPreUtils;

public class HouseSucceedActivity extends BaseActivity {

    @BindView(R.id.kefu)
    LinearLayout kefu;
    /**
     * Read from the "HouseId" extra but sent on under the key "houseId"; it is null when the extra
     * is missing.
     */
    private String houseId;
    /**
     * Shared between initData and onViewClicked: its serviceBean decides what a tap on kefu does.
     */
    private KefuControl kefuControl;

    @Override
    public void initData() {
        setTitle(getString(R.string.n56));
        kefu.setVisibility(View.VISIBLE);
        houseId = getIntent().getStringExtra("HouseId");
        kefuControl = new KefuControl();
        kefuControl.customerService(this, houseId, false);
    }

    @Override
    public void findView() {
        findViewById(R.id.black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HouseSucceedActivity.this, HouseDetailActivity.class);
                intent.putExtra("houseId", houseId);
                intent.putExtra("isShowShareTip", true);
                startActivity(intent);
                // The detail screen is started first, and only then is removeAllActivity called.
                RentingApplication.getInstance().removeAllActivity();
            }
        });

        findViewById(R.id.tiaoguo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HouseSucceedActivity.this, HouseDetailActivity.class);
                intent.putExtra("houseId", houseId);
                intent.putExtra("isShowShareTip", true);
                startActivity(intent);
                RentingApplication.getInstance().removeAllActivity();
            }
        });

        findViewById(R.id.jieshou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HouseSucceedActivity.this, HouseDetailActivity.class);
                intent.putExtra("houseId", houseId);
                intent.putExtra("isShowShareTip", true);
                startActivity(intent);
                RentingApplication.getInstance().removeAllActivity();
            }
        });

        ImageView image = findViewById(R.id.image);
        // Picks the image by substring match on the stored language. Null or "CN" gives the cn
        // image. "en" is tested first, so "en_HK" gives en. "zh_TW" or "zh_HK" gives tw, and
        // anything else falls back to en.
        String language = UserInfoPreUtils.getInstance(this).getLanguage();
        if (language == null) {
            image.setImageResource(R.mipmap.house_succes_cn);
        } else if (language.contains("en")) {
            image.setImageResource(R.mipmap.house_succes_en);
        } else if (language.contains("CN")) {
            image.setImageResource(R.mipmap.house_succes_cn);
        } else if (language.contains("TW") || language.contains("HK")) {
            image.setImageResource(R.mipmap.house_succes_tw);
        } else {
            image.setImageResource(R.mipmap.house_succes_en);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MyFaBuHouseActivity.class));
        finish();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_house_succeed;
    }

    @OnClick(R.id.kefu)
    public void onViewClicked() {
        // While serviceBean is still null, the request is repeated with true instead of false;
        // once it is set, a tap goes straight to startChat.
        if (kefuControl.serviceBean == null) {
            kefuControl.customerService(this, houseId, true);
        } else {
            kefuControl.startChat(this);
        }
    }
}
