/*
 * Weex module whose openURL stores the string it receives in WeexActicity's static share-url field
 * and logs it; destroy does nothing.
 */
package com.torrarel.weexmodule;

import android.util.Log;

import com.torrarel.activity.WeexActicity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;

public class HouseListModule extends WXSDKEngine.DestroyableModule {
    @JSMethod(uiThread = true)
    public void openURL(String msg){
        WeexActicity.housListShareUrl=msg;
        Log.e("TAG", msg);

    }

    @Override
    public void destroy() {

    }
}
