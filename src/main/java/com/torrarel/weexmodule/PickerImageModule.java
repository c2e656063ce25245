/*
 * Weex module that asks the newest WeexActicity in the application's list to open the image picker
 * with the integer parsed from data. It keeps the callback in a static field on WeexActicity so
 * the result can be returned to the page.
 */
package com.torrarel.weexmodule;

import com.torrarel.RentingApplication;
import com.torrarel.activity.WeexActicity;
import com.torrarel.utils.LogUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class PickerImageModule extends WXSDKEngine.DestroyableModule {

    @JSMethod(uiThread = true)
    public void openURL(String data, JSCallback callback) {
        LogUtils.i("PickerImageModule:"+data);
        RentingApplication.weexActicities.get(RentingApplication.weexActicities.size()-1).openImg(Integer.valueOf(data));
        WeexActicity.callback=callback;
    }

    @Override
    public void destroy() {

    }
}
