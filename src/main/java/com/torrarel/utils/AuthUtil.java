/*
 * Handles the SMS code step of a form. sendAuth posts the request through the Retrofit service and
 * shows the server's message as a toast, while btnAuthCode locks the send button for a fixed
 * countdown. Neither method calls the other, so the countdown runs whether or not the request
 * succeeds.
 */
package com.torrarel.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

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
     * 向 phone 发送验证码：v1/code/to/{prefix}/{phone}，prefix 不带 "+"。
     * (SaltControl 的签名盐要由持有私钥的服务器解出客户端的随机密钥，第一版代码里没有任何调用者把它和发送验证码连起来。)
     */
    public static void sendAuth(final BaseActivity activity, final String phone, String prefix) {
        // A null prefix becomes empty, and "+44 " becomes "44".
        final String phonePrefix = prefix == null ? "" : prefix.replace("+", "").trim();
        VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        // The request runs on an IO thread, its result is delivered on the main thread, and it is
        // disposed at ON_DESTROY, so no toast appears after the activity is destroyed.
        services.AuthCode(phonePrefix, phone)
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
                        // The response can be null here; in that case no toast is shown.
                        if (response != null) {
                            activity.showToast(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 按钮倒计时：期间不可点，显示剩余秒数，结束后恢复原文字
     */
    public static void btnAuthCode(BaseActivity activity, final TextView button) {
        // The label is saved before the countdown starts so it can be restored when the countdown
        // ends.
        final CharSequence text = button.getText();
        button.setEnabled(false);
        new CountDownTimer(COUNT_DOWN * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down: 59500 ms shows "59s".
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
