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
 * Pays for promoting a house, after /house/applyPromote gave the promotion id ("id") for the
 * house ("houseId"). The price is set by the backend's charge.
 * Paying asks the backend for a charge (tools/getCharge) and hands it to the payment service;
 * an unpaid answer keeps the screen open with a message, a paid one closes it.
 */
public class PayPromoteActivity extends BaseActivity {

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
        findViewById(R.id.money).setVisibility(View.GONE);
    }

    private void pay() {
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        map.put("houseId", houseId);
        map.put("id", id);
        RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL)
                .getCharge(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse response) {
                        Billing.pay(PayPromoteActivity.this, new Gson().toJson(response.getData()), new Billing.Callback() {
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
