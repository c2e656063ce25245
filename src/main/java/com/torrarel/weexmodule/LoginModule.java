/*
 * Weex module that opens the login screen on every call; the data is only logged, and the callback
 * is never invoked.
 */
package com.torrarel.weexmodule;

import android.content.Intent;

import com.torrarel.RentingApplication;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.utils.LogUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class LoginModule extends WXSDKEngine.DestroyableModule {

    @JSMethod(uiThread = true)
    public void openURL(String data, JSCallback callback) {
        LogUtils.i("LoginModule:"+data);
        Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
        // The new-task flag is needed because the activity is started from the application
        // context, not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RentingApplication.context.startActivity(intent);
    }

    @Override
    public void destroy() {

    }



}
