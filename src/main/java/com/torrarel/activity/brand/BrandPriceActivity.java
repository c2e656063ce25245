package com.torrarel.activity.brand;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.payment.stub.Billing;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.BrandAccountInfo;
import com.torrarel.dialog.AbandonPayDialog;
import com.torrarel.sp.HttpConstants;
import com.torrarel.utils.retrofit.BrandServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Tops up the brand-apartment account: shows the balance (brand_account/getInfo), takes an
 * amount and pays it. Paying asks the backend for a charge (tools/getCharge) and hands it to the
 * payment service; an unpaid answer keeps the screen open with a message, a paid one closes it.
 */
public class BrandPriceActivity extends BaseActivity {

    private TextView balance;
    private EditText money;

    @Override
    public int getContentView() {
        return R.layout.activity_brand_price;
    }

    @Override
    public void findView() {
        balance = findViewById(R.id.balance);
        money = findViewById(R.id.money);
        findViewById(R.id.pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.act_b_brand_price));
        RetrofitUtils.createApi(BrandServices.class, BrandServices.REQUEST_URL)
                .getInfo(HttpConstants.BaseHashMap(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<BrandAccountInfo>>(this) {
                    @Override
                    public void success(BaseResponse<BrandAccountInfo> response) {
                        if (response.getData() != null) {
                            balance.setText(String.format(getString(R.string.act_b_balance), response.getData().getBalance()));
                        }
                    }
                });
    }

    private void pay() {
        String amount = money.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            showToast(getString(R.string.act_b_enter_amount));
            return;
        }
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        map.put("type", "brand");
        map.put("money", amount);
        RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL)
                .getCharge(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse response) {
                        Billing.pay(BrandPriceActivity.this, new Gson().toJson(response.getData()), new Billing.Callback() {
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
