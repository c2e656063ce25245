/*
 * Weex module that starts online signing for the house id it receives. Without a stored user id it
 * opens login. When isDataDone is set, it opens QianYueActivity with the houseId. Otherwise it
 * opens the Weex edit.js page titled with string a61, passing "qianyue" as online along with the
 * houseId.
 */
package com.torrarel.weexmodule;

import android.content.Intent;
import android.text.TextUtils;

import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.WeexActicity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.activity.qianyue.QianYueActivity;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;

public class SignOnlineModule extends WXSDKEngine.DestroyableModule {
    @JSMethod(uiThread = true)
    public void openURL(String msg){
        LogUtils.i("SignOnlineModule:"+msg);
        if(TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())){
            Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RentingApplication.context.startActivity(intent);
        }else {
            // isDataDone is the same application flag that IMEventModule sets after an empty
            // dataText in the user detail response, so once it is set, signing skips the edit
            // page.
            if(RentingApplication.isDataDone){
                Intent intent=new Intent(RentingApplication.context, QianYueActivity.class);
                intent.putExtra("houseId",msg);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RentingApplication.context.startActivity(intent);
            }else {
                Intent intent=new Intent(RentingApplication.context, WeexActicity.class);
                intent.putExtra("LoadFile","edit.js");
                intent.putExtra("title",RentingApplication.context.getString(R.string.a61));
                intent.putExtra("online","qianyue");
                intent.putExtra("houseId",msg);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RentingApplication.context.startActivity(intent);
            }
        }
    }

    @Override
    public void destroy() {

    }
}
