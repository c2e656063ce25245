/*
 * Supplies a salt to an OnDataListener. It reuses the salt stored through SpUtils while the stored
 * end time is still ahead of Constants.getNownTime(). Otherwise it RSA-encrypts a random
 * 32-character string with the embedded public key and posts it through the Retrofit salt service.
 * The reply's salt is decrypted with that same string, handed to the listener, and cached with its
 * new end time. The subscription is tied to the activity and disposed at ON_DESTROY.
 */
package com.torrarel.control;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.github.gzuliyujiang.rsautils.RSAUtils;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.SaltRespose;
import com.torrarel.bean.request.SaltRequest;
import com.torrarel.sp.Constants;
import com.torrarel.utils.AesUtils;
import com.torrarel.utils.SpUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SaltControl {
    /**
     * Receives the salt from both the cached path and the network path of salt().
     */
    public OnDataListener onDataListener;

    public interface OnDataListener {
        public void onGetData(String salt);
    }

    public SaltControl(OnDataListener onDataListener) {
        this.onDataListener = onDataListener;
    }

    public void salt(BaseActivity activity) {

        // Both tests must hold. For example, with end time 1600 and a stored salt, a call at 1599
        // reuses the salt, while a call at 1600 or with an empty stored salt fetches a new one.
        if (Constants.getNownTime() < SpUtils.getSaltEndTime(activity) && !TextUtils.isEmpty(SpUtils.getSalt(activity))) {
            onDataListener.onGetData(SpUtils.getSalt(activity));
            return;
        }

        VelrolorServices velrolorServices = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);

        SaltRequest saltRequest = new SaltRequest();

        // The subscriber keeps this random string, because the same value decrypts the server's
        // reply.
        String data = Constants.generateRandom(32);

        saltRequest.setData(RSAUtils.encryptToBase64(data.getBytes(), RSAUtils.generatePublicKey(publicKey)));

        // The request runs on the io scheduler and its result is delivered on the main thread.
        velrolorServices.salt(saltRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseResponse<SaltRespose>>autoDisposable(AndroidLifecycleScopeProvider.<Lifecycle.Event>from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<SaltRespose>>(activity) {
                    @Override
                    public void success(BaseResponse<SaltRespose> saltRespose) {
                        try {
                            // The listener is called before the salt is stored. Any exception from
                            // decryption or storage is caught and dropped, so a failed decryption
                            // produces no callback.
                            String salt = AesUtils.decryptECB(saltRespose.getData().getSalt(), data);
                            onDataListener.onGetData(salt);
                            SpUtils.putSalt(activity, salt);
                            // The end time is the current time plus the server's expire value, so
                            // expire must use the same unit as Constants.getNownTime().
                            long nownTime = Constants.getNownTime();
                            SpUtils.putSaltEndTime(activity, nownTime + saltRespose.getData().getExpire());
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 客户端RSA秘钥
     */
    public String publicKey = "-----BEGIN PUBLIC KEY-----\n" +
            "        MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCzWIDqB3k768Bq+7SxvDwBjazc\n" +
            "        DUa5vtuvAAKJA3GRfrb3Z7vHt23e60vATbO/XdJY+qsWcOEVBDQD6Qfwcdj2ttut\n" +
            "        tIXUGZQVj8wiBPzHwc7xcFSgA9sJg5GUOA9DmqzeEy0Y4hZZx1lBkXSKTlGcm2bU\n" +
            "        Rxrc8RfkwL+AaIQ+uwIDAQAB\n" +
            "        -----END PUBLIC KEY-----";
}
