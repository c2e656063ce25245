/*
 * Weex module that hides the static loading GIF view on WeexActicity when the page sends "finish";
 * any other message is ignored.
 */
package com.torrarel.weexmodule;

import android.view.View;

import com.torrarel.activity.WeexActicity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;

public class LoadingModule extends WXSDKEngine.DestroyableModule {
    @JSMethod(uiThread = true)
    public void openURL(String msg){
        if(msg.equals("finish")){//结束 loading
            WeexActicity.gifImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {

    }
}
