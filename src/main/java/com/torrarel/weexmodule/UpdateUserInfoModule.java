/*
 * Exposes a Weex method that JavaScript calls with a JSON string to open a native screen. A user
 * with no stored user id is sent to the login screen, and the JSON is then ignored. Otherwise the
 * "online" field chooses the screen: signing, the house description editor, a private chat URI, or
 * the user's published houses. Each intent is started from the application context. After a
 * successful start, the last entry of the application's Weex activity list is removed.
 */
package com.torrarel.weexmodule;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torrarel.RentingApplication;
import com.torrarel.activity.house.HouseDesActivity;
import com.torrarel.activity.house.MyFaBuHouseActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.activity.qianyue.QianYueActivity;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;

import org.json.JSONObject;

public class UpdateUserInfoModule extends WXSDKEngine.DestroyableModule {

    @JSMethod(uiThread = true)
    public void openURL(String result) {
        LogUtils.e("UpdateUserInfoModule:" + result);
        // TextUtils.isEmpty counts both null and "" as empty, so either case leads to login.
        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
            Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
            // The application context is not an activity, so the new-task flag is needed to start
            // from it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RentingApplication.context.startActivity(intent);
        } else {
            try {
                JSONObject object = new JSONObject(result);
                if (object.getString("online").equals("qianyue")) {
                    Intent intent = new Intent(RentingApplication.context, QianYueActivity.class);
                    intent.putExtra("houseId", object.getString("houseId"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    RentingApplication.context.startActivity(intent);
                } else if (object.getString("online").equals("fabuhouse")) {
                    Intent intent = new Intent(RentingApplication.context, HouseDesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (object.getString("introduce") != null) {
                        intent.putExtra("personalDesc", object.getString("introduce"));
                    }
                    // A non-empty houseId opens the editor in update mode with isUpdate 1; for
                    // houseId "7" the extras are id "7" and isUpdate 1.
                    if (object.getString("houseId") != null && object.getString("houseId").length() > 0) {
                        intent.putExtra("id", object.getString("houseId"));
                        intent.putExtra("isUpdate", 1);
                    }
                    RentingApplication.context.startActivity(intent);
                } else if (object.getString("online").contains("im")) {
                    // "online" carries "im,<targetId>,<title>"
                    String[] img = object.getString("online").split(",");
                    // The exact-match cases are tested first, so only other values containing "im"
                    // reach this branch; "im,42,Chat" gives targetId=42&title=Chat.
                    Uri uri = Uri.parse("rong://host.example/conversation/private?targetId=" + img[1] + "&title=" + img[2]);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    RentingApplication.context.startActivity(intent);
                } else {
                    // Any other "online" value falls through to here.
                    Intent intent = new Intent(RentingApplication.context, MyFaBuHouseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    RentingApplication.context.startActivity(intent);
                }
                RentingApplication.weexActicities.remove(RentingApplication.weexActicities.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The module holds no resources, so there is nothing to release.
     */
    @Override
    public void destroy() {

    }
}
