/*
 * Shows the message price that was passed in. On the pay button, it sends a charge of type
 * "message" with the price id, landlord and amount through PayActivity.charge, on top of the base
 * parameters from HttpConstants.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.TextView;

import com.torrarel.R;
import com.torrarel.activity.PayActivity;
import com.torrarel.sp.HttpConstants;

import java.util.HashMap;

/**
 * Pays for messaging one landlord: the price ("money") and price id ("applyId") come from
 * MessageNoticeActivity, with the landlord ("landlordUserId").
 */
public class MessagePayActivity extends PayActivity {

    private String money;
    private String applyId;
    private String landlordUserId;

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
        applyId = getIntent().getStringExtra("applyId");
        landlordUserId = getIntent().getStringExtra("landlordUserId");
        ((TextView) findViewById(R.id.des)).setText(getString(R.string.act_b_message_pay_des));
        ((TextView) findViewById(R.id.money)).setText("￥ " + money);
    }

    private void pay() {
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        map.put("type", "message");
        map.put("id", applyId);
        map.put("landlordUserId", landlordUserId);
        map.put("money", money);
        charge(map);
    }
}
