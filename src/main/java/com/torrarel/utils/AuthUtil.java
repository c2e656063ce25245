package com.torrarel.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.control.SaltControl;
import com.torrarel.sp.Constants;
import com.torrarel.sp.HttpConstants;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 短信验证码：发送请求和按钮倒计时
 */
public class AuthUtil {

    /**
     * 两次获取验证码的间隔（秒）
     */
    private static final int COUNT_DOWN = 60;

    /**
     * 向 phone 发送验证码。先取签名盐，再请求 v1/code/to/{prefix}/{phone}/safe，
     * 带 time（秒）和 sign = HMAC-SHA256(盐, prefix + phone + time)；prefix 不带 "+"
     */
    public static void sendAuth(final BaseActivity activity, final String phone, String prefix) {
        final String phonePrefix = prefix == null ? "" : prefix.replace("+", "").trim();
        new SaltControl(new SaltControl.OnDataListener() {
            @Override
            public void onGetData(String salt) {
                String time = String.valueOf(Constants.getNownTime());
                HashMap<String, String> query = new HashMap<>();
                query.put("time", time);
                query.put("sign", HMACSHA256.hmacSha256(salt, phonePrefix + phone + time));
                VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
                services.safe(phonePrefix, phone, query, HttpConstants.BaseHashMap(activity))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.<BaseResponse>autoDisposable(AndroidLifecycleScopeProvider.<Lifecycle.Event>from(activity, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new DefaultSubscriber<BaseResponse>(activity) {
                            @Override
                            public void success(BaseResponse response) {
                                activity.showToast(response.getMsg());
                            }

                            @Override
                            public void onErr(BaseResponse response) {
                                if (response != null) {
                                    activity.showToast(response.getMsg());
                                }
                            }
                        });
            }
        }).salt(activity);
    }

    /**
     * 按钮倒计时：期间不可点，显示剩余秒数，结束后恢复原文字
     */
    public static void btnAuthCode(BaseActivity activity, final TextView button) {
        final CharSequence text = button.getText();
        button.setEnabled(false);
        new CountDownTimer(COUNT_DOWN * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }
}
