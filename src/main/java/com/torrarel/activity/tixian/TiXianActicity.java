/*
 * Entry screen for withdrawing. It loads the user's saved accounts from /user/getCard into
 * cardBean and routes two rows by type: 1 for the bank card row and 2 for the alipay row. If the
 * matching account has no account text, the row opens AddAccountActivity to add one. Otherwise it
 * opens TiXianBankCardActivity with the type and the whole cardBean. Until the request returns, or
 * if it fails, cardBean is null and both rows open AddAccountActivity.
 */
package com.torrarel.activity.tixian;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.GetCardBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.network.CommonRequest;

import java.lang.reflect.Type;

public class TiXianActicity extends BaseActivity {

    /**
     * Null until getCard succeeds, and it stays null if the request fails.
     */
    private GetCardBean cardBean;

    @Override
    public int getContentView() {
        return R.layout.activity_tixian;
    }

    @Override
    public void findView() {
        findViewById(R.id.bankcard_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardBean != null) {
                    // A missing bank card object and an empty account are treated the same: there
                    // is no card yet.
                    if (cardBean.getBankCard() == null || TextUtils.isEmpty(cardBean.getBankCard().getAccount())) {
                        Intent intent = new Intent(TiXianActicity.this, AddAccountActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(TiXianActicity.this, TiXianBankCardActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("bean", cardBean);
                        startActivity(intent);
                    }
                } else {
                    // Taps made before the response arrives end up here.
                    Intent intent = new Intent(TiXianActicity.this, AddAccountActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.alipay_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardBean != null) {
                    // Same rule as for the card row, applied to the object returned by getAlipay.
                    if (cardBean.getAlipay() == null || TextUtils.isEmpty(cardBean.getAlipay().getAccount())) {
                        Intent intent = new Intent(TiXianActicity.this, AddAccountActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(TiXianActicity.this, TiXianBankCardActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("bean", cardBean);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(TiXianActicity.this, AddAccountActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        Type type = new TypeToken<ResponseBaseResult<GetCardBean>>() {
        }.getType();
        CommonRequest commonRequest = new CommonRequest(TiXianActicity.this);
        commonRequest.requestByMap("/user/getCard", null, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult result) {
                if (isSuccess) {
                    // The value is only stored and nothing on screen changes. The row handlers
                    // pick it up on the next tap.
                    cardBean = (GetCardBean) result.getData();
                }
            }
        }, type);
        setTitle(getString(R.string.a34));
    }
}
