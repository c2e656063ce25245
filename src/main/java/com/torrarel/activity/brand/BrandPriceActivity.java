/*
 * Shows the brand account balance and starts a top-up payment. initData loads the balance off the
 * main thread and delivers it back on that thread. The pay button reads the amount, adds it with a
 * brand type to the base parameters and passes them to the inherited charge.
 */
package com.torrarel.activity.brand;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.torrarel.R;
import com.torrarel.activity.PayActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.BrandAccountInfo;
import com.torrarel.sp.HttpConstants;
import com.torrarel.utils.retrofit.BrandServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Tops up the brand-apartment account: shows the balance (brand_account/getInfo), takes an
 * amount and pays it.
 */
public class BrandPriceActivity extends PayActivity {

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
        // The request runs on the io scheduler and delivers on the main thread. It is disposed at
        // ON_DESTROY, so the callback cannot reach the views of a destroyed screen.
        RetrofitUtils.createApi(BrandServices.class, BrandServices.REQUEST_URL)
                .getInfo(HttpConstants.BaseHashMap(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<BrandAccountInfo>>(this) {
                    @Override
                    public void success(BaseResponse<BrandAccountInfo> response) {
                        // Only success is handled here. With null data the balance text keeps its
                        // layout value.
                        if (response.getData() != null) {
                            balance.setText(String.format(getString(R.string.act_b_balance), response.getData().getBalance()));
                        }
                    }
                });
    }

    private void pay() {
        // Example: input " 50 " is sent as 50. Input of only spaces trims to empty and stops with
        // a toast.
        String amount = money.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            showToast(getString(R.string.act_b_enter_amount));
            return;
        }
        // Starts from the shared base parameters, then adds type brand and the amount as text.
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        map.put("type", "brand");
        map.put("money", amount);
        charge(map);
    }
}
