/*
 * Subclasses fill a request map and call charge. The request runs on an io thread and its answer
 * comes back on the main thread. A successful answer is passed on to Billing.pay, whose callback
 * chooses between the paid and unpaid outcomes. The subscription is tied to ON_DESTROY, so an
 * answer that arrives after the screen is destroyed reaches none of these callbacks.
 */
package com.torrarel.activity;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.payment.stub.Billing;
import com.torrarel.R;
import com.torrarel.bean.BaseResponse;
import com.torrarel.dialog.AbandonPayDialog;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * A screen that pays: it asks the backend for a charge (tools/getCharge) and hands it to the
 * payment service; an unpaid answer keeps the screen open with a message, a paid one closes it.
 * Leaving before paying asks first.
 */
public abstract class PayActivity extends BaseActivity {

    protected void charge(HashMap<String, String> map) {
        // Each call starts its own request; calls made while one is pending are not merged.
        RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL)
                .getCharge(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse response) {
                        // The charge data is turned back into a JSON string with a fresh Gson, the
                        // form Billing.pay takes.
                        Billing.pay(PayActivity.this, new Gson().toJson(response.getData()), new Billing.Callback() {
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
                        // A null response shows no message and leaves the screen as it is.
                        if (response != null) {
                            showToast(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back never reaches super.onBackPressed here, so the only way this path closes the screen
        // is onSure.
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
