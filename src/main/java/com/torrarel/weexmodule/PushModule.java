/*
 * Weex module that routes a message to one of two screens. A message containing "avatar" is parsed
 * as user JSON into a SecondHandDetail.UserBean, which is passed to SecondHandOtherActivity. Any
 * other message is passed unchanged as the "sid" extra to SubjectDesActivity. Both screens are
 * started from the application context with a new task.
 */
package com.torrarel.weexmodule;

import android.content.Intent;

import com.torrarel.RentingApplication;
import com.torrarel.activity.second_hand.SecondHandOtherActivity;
import com.torrarel.activity.subject.SubjectDesActivity;
import com.torrarel.bean.SecondHandDetail;
import com.torrarel.utils.LogUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushModule extends WXSDKEngine.DestroyableModule {
    @JSMethod(uiThread = true)
    public void openURL(String msg){
        LogUtils.e(msg);
        // The branch is chosen by a substring test on the raw string, not by looking up a JSON
        // key.
        if(msg.contains("avatar")){
            Intent intent=new Intent(RentingApplication.context, SecondHandOtherActivity.class);
            SecondHandDetail.UserBean userBean=new SecondHandDetail.UserBean();
            try {
                JSONObject jsonObject=new JSONObject(msg);
                userBean.setAvatar(jsonObject.getString("avatar"));
                userBean.setFrom(jsonObject.getString("from"));
                userBean.setGender(jsonObject.getString("gender"));
                userBean.setId(jsonObject.getString("userId"));
                List<String> languages=new ArrayList<>();
                // language must be a JSON array of strings; for example, ["en","zh"] becomes a
                // two-element list.
                JSONArray jsonArray=jsonObject.getJSONArray("language");
                for(int i=0;i<jsonArray.length();i++){
                    languages.add(jsonArray.getString(i));
                }
                userBean.setLanguage(languages);
                userBean.setName(jsonObject.getString("name"));
                userBean.setOccupation(jsonObject.getString("occupation"));
                intent.putExtra("UserBean",userBean);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A missing key or malformed JSON jumps to the empty catch, so no screen opens.
                RentingApplication.context.startActivity(intent);
            }catch (Exception e){

            }
        }else {
            //跳转详情
            Intent intent=new Intent(RentingApplication.context, SubjectDesActivity.class);
            intent.putExtra("sid",msg);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RentingApplication.context.startActivity(intent);
        }
    }
    @Override
    public void destroy() {

    }
}
