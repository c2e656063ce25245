/*
 * Base Observer that sorts each response by its BaseResponse code. Accepted codes go to success;
 * known failure codes trigger screen-level UI on the hosting BaseActivity; all other codes go to
 * onErr then onFailed. It also cancels requests when the device is offline. The context must be a
 * BaseActivity, because codes 503 and 501 and transport errors cast it to one.
 */
package com.torrarel.utils.rx;

import android.content.Context;

import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.dialog.SessionPromptDialog;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.FNNetwork;
import com.torrarel.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;

public  abstract class DefaultSubscriber<T> implements Observer<T> {
    private Context mContext;

    public DefaultSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Disposing here cancels the request before any result arrives; nothing in this class
        // reports that offline case to the caller.
        if (!FNNetwork.isConnected(RentingApplication.getInstance())) {
                d.dispose();
        }
    }

    @Override
    public void onNext(T t) {
        if (t!=null){
            if (t instanceof BaseResponse) {
                BaseResponse baseResponse = (BaseResponse) t;
                // Codes 503, 501 and 2 are handled here and never reach onErr or onFailed; for
                // example, code 404 falls to the last branch, while 200 or 0 reach success.
                if (baseResponse.getCode() == 503 ) {
                    ((BaseActivity)mContext).show404();
                }else if (baseResponse.getCode() == 501) {
                    ((BaseActivity)mContext).showBlackListDialog(baseResponse.getMsg());
                }else if (baseResponse.getCode() == 2) {//登录失效时初始化个人信息
                    // Code 2 means the session ended: a non-cancelable prompt is shown, then the
                    // local user data and the RongIM session are both logged out.
                    SessionPromptDialog sessionPromptDialog = new SessionPromptDialog(mContext);
                    sessionPromptDialog.setCancelAble(false);
                    sessionPromptDialog.show();
                    UserInfoPreUtils.getInstance(mContext).logout();//清除本地数据
                    RongIM.getInstance().logout();
                } else if (baseResponse.getCode() == 0 ||baseResponse.getCode() == 200) {
                  success(t);
                } else {
                    onErr(t);
                    onFailed();
                }
            } else {
                // Results that are not BaseResponse have no code to check and always count as
                // success.
                success(t);
            }
        }else {
            // A null result calls onErr with null, so overrides must tolerate a null argument.
            onErr(t);
            onFailed();
        }
    }

    @Override
    public void onError(Throwable e) {
        ((BaseActivity)mContext).showNoAddress();
        LogUtils.e("showNoAddress",e.toString());
        onFailed();
    }

    @Override
    public void onComplete() {
    }

    /**
     * No-op by default; receives the whole response whose code was not accepted, or null.
     */
    public void onErr(T baseInfo) {
    }

    /**
     * No-op by default; runs after onErr and after a transport error, for what both end alike,
     * such as a list's refresh or load-more.
     */
    public void onFailed() {
    }

    /**
     * Called only for codes 0 or 200, or for any non-null value that is not a BaseResponse.
     */
    public abstract void success(T baseInfo);
}
