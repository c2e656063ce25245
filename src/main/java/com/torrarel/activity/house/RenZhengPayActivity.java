package com.torrarel.activity.house;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.payment.stub.Billing;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.dialog.AbandonPayDialog;
import com.torrarel.sp.HttpConstants;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Pays the verification fee ("money", as /house/submitAuthInfo answered it) of a house ("id"),
 * opened from HouseCertificationActicity.
 * Paying asks the backend for the house's charge (tools/getCharge) and hands it to the payment service;
 * an unpaid answer keeps the screen open with a message, a paid one closes it.
 */
public class RenZhengPayActivity extends BaseActivity {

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
        RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL)
                .getCharge(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse response) {
                        Billing.pay(RenZhengPayActivity.this, new Gson().toJson(response.getData()), new Billing.Callback() {
                            @Override
                            public void onResult(boolean paid) {
                                if (paid) {
                                    showToast(getString(R.string.act_b_paid));
                                    finish();
                                } else {
                                    showToast(getString(R.string.act_b_unpaid));
                                }
                            }
                        });
                    }

                    @Override
                    public void onErr(BaseResponse response) {
                        if (response != null) {
                            showToast(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Leaving before paying asks first.
     */
    @Override
    public void onBackPressed() {
        AbandonPayDialog dialog = new AbandonPayDialog(this);
        dialog.setmOnItemClickListener(new AbandonPayDialog.OnItemClickListener() {
            @Override
            public void onSure() {
                finish();
            }
        });
        dialog.show();
    }
}
