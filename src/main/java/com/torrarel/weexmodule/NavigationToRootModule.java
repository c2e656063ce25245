/*
 * Weex module that logs the message and starts MainActivity from the application context, which is
 * why FLAG_ACTIVITY_NEW_TASK is set; the message content has no effect on where it goes.
 */
package com.torrarel.weexmodule;

import android.content.Intent;

import com.torrarel.RentingApplication;
import com.torrarel.activity.MainActivity;
import com.torrarel.utils.LogUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;

public class NavigationToRootModule extends WXSDKEngine.DestroyableModule {
    @JSMethod(uiThread = true)
    public void openURL(String msg){
        LogUtils.i("NavigationToRootModule:"+msg);
        Intent intent = new Intent(RentingApplication.context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RentingApplication.context.startActivity(intent);
    }

    @Override
    public void destroy() {

    }
}
