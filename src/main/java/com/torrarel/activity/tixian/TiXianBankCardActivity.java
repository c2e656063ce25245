/*
 * Shows the withdrawal destination chosen on the previous screen and submits a withdrawal request
 * for a typed amount. findView resolves the views and wires the submit button, then initData,
 * which relies on those fields, fills in either the bank card or the Alipay account from the
 * passed GetCardBean and records its id in cardId. The balance line and the fill-all shortcut both
 * read the static money_str held by MoneyManageActivity, and tiXiao sends the amount with cardId
 * to the withdrawal endpoint.
 */
package com.torrarel.activity.tixian;

import android.content.Intent;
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

import java.lang.reflect.Type;
import java.util.HashMap;

public class TiXianBankCardActivity extends BaseActivity {
    private TextView ali_account;
    private TextView ali_name;
    private TextView card_account;
    private TextView card_name;
    private TextView balance;
    private TextView all_tixian;
    private EditText money;
    private Button next_btn;
    /**
     * Passed in under the "bean" extra; initData dereferences it and the chosen account without a
     * null check, so both must be present.
     */
    private GetCardBean cardBean;
    /**
     * Id of whichever account is shown, set by initData and sent by tiXiao; it is null until
     * initData runs.
     */
    private String cardId;


    @Override
    public void initData() {
        cardBean = (GetCardBean) getIntent().getSerializableExtra("bean");
        // Only a "type" extra of exactly 1 selects the bank card; a missing extra defaults to 2,
        // and any other value, such as 0 or 3, takes the Alipay branch.
        if (getIntent().getIntExtra("type", 2) == 1) {
            findViewById(R.id.alipay_rl).setVisibility(View.GONE);
            findViewById(R.id.bankcard_rl).setVisibility(View.VISIBLE);
            card_account.setText(cardBean.getBankCard().getAccount());
            card_name.setText(cardBean.getBankCard().getName());
            cardId = cardBean.getBankCard().getId();
        } else {
            findViewById(R.id.alipay_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.bankcard_rl).setVisibility(View.GONE);
            ali_account.setText(cardBean.getAlipay().getAccount());
            ali_name.setText(cardBean.getAlipay().getName());
            cardId = cardBean.getAlipay().getId();
        }

        setTitle(getString(R.string.a34));
        balance.setText(getString(R.string.a45) + " " + MoneyManageActivity.money_str);
        all_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the whole balance string into the amount field as it is, without
                // reformatting.
                money.setText(MoneyManageActivity.money_str);
            }
        });

    }

    @Override
    public void findView() {
        ali_account = findViewById(R.id.ali_account);
        ali_name = findViewById(R.id.ali_name);
        card_account = findViewById(R.id.card_account);
        card_name = findViewById(R.id.card_name);
        balance = findViewById(R.id.balance);
        all_tixian = findViewById(R.id.all_tixian);
        money = findViewById(R.id.money);
        next_btn = findViewById(R.id.next_btn);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiXiao();
            }
        });
    }

    private void tiXiao() {
        HashMap<String, String> map = new HashMap<>();
        // Sends the field text without local checks, so an empty field goes out as an empty amount
        // and the server's reply decides.
        map.put("amount", money.getText().toString());
        map.put("cardId", cardId);
        Type type = new TypeToken<ResponseBaseResult>() {
        }.getType();
        new CommonRequest(this).requestByMap("/user/operationWithdrawals", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult responseBaseResult) {
                if (isSuccess) {
                    // On success opens MainActivity; this activity is not finished here, so it
                    // stays on the back stack.
                    startActivity(new Intent(TiXianBankCardActivity.this, MainActivity.class));
                } else {
                    // On failure shows the message returned by the server.
                    Toast.makeText(getBaseContext(), responseBaseResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, type);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_tixian_bank_card;
    }
}
