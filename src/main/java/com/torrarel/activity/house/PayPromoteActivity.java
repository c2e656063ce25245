/*
 * Charges for a house promotion: the amount view is hidden, and the pay button sends the house id
 * and promotion id to PayActivity.charge.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.TextView;

import com.torrarel.R;
import com.torrarel.activity.PayActivity;
import com.torrarel.sp.HttpConstants;

import java.util.HashMap;

/**
 * Pays for promoting a house, after /house/applyPromote gave the promotion id ("id") for the
 * house ("houseId"). The price is set by the backend's charge.
 */
public class PayPromoteActivity extends PayActivity {

    private String houseId;
    private String id;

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
        houseId = getIntent().getStringExtra("houseId");
        id = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.des)).setText(getString(R.string.act_b_promote_pay_des));
        // No price is passed to this screen, so there is no amount to show.
        findViewById(R.id.money).setVisibility(View.GONE);
    }

    private void pay() {
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        map.put("houseId", houseId);
        map.put("id", id);
        charge(map);
    }
}
