/*
 * Shows the verification fee that was passed in and, on the pay button, charges it for one house
 * through PayActivity.charge.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.TextView;

import com.torrarel.R;
import com.torrarel.activity.PayActivity;
import com.torrarel.sp.HttpConstants;

import java.util.HashMap;

/**
 * Pays the verification fee ("money", as /house/submitAuthInfo answered it) of a house ("id"),
 * opened from HouseCertificationActicity.
 */
public class RenZhengPayActivity extends PayActivity {

    private String money;
    private String houseId;

    @Override
    public int getContentView() {
        return R.layout.activity_house_pay;
    }

    @Override
    public void findView() {
        findViewById(R.id.pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.act_b_pay_title));
        money = getIntent().getStringExtra("money");
        houseId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.des)).setText(getString(R.string.act_b_renzheng_pay_des));
        ((TextView) findViewById(R.id.money)).setText("￥ " + money);
    }

    private void pay() {
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        map.put("houseId", houseId);
        // Only the house id is sent; the money shown on screen is for display and is not part of
        // the request.
        charge(map);
    }
}
