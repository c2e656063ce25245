/*
 * Starts a private chat from a Weex page. openURL sends users without a stored id to login. For
 * other users, unless the application flag isDataDone is already set, it first fetches the user
 * detail and then either sets the flag and continues or shows a dialog leading to the edit page.
 * fromHouse reports the conversation source when a houseId is present, and startChatAcitivty then
 * saves the peer and asks the server whether chatting is allowed now. If chatting is not allowed
 * yet, a countdown dialog is driven by the shared runnable, handler and time fields, ticking once
 * a second.
 */
package com.torrarel.weexmodule;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.WeexActicity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.GetUserInfoBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.Timecount;
import com.torrarel.bean.UserIm;
import com.torrarel.dialog.CountingDialog;
import com.torrarel.dialog.UserInfoDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.UserInfoPreUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IMEventModule extends WXSDKEngine.DestroyableModule {
    @JSMethod(uiThread = true)
    public void openURL(String msg){
        // An empty stored user id means no login; the login screen is started from the application
        // context, which is why FLAG_ACTIVITY_NEW_TASK is set.
        if(TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())){
            Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RentingApplication.context.startActivity(intent);
        }else if(!RentingApplication.isDataDone){
            // The TypeToken keeps the generic type, so the request can parse the body as
            // ResponseBaseResult<GetUserDetailBean>.
            Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {}.getType();
            new CommonRequest(RentingApplication.context).requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener<GetUserDetailBean>() {
                @Override
                public void response(boolean issuccess, ResponseBaseResult<GetUserDetailBean> getUserDetailBeanResponseBaseResult) {
                    // A failed request does nothing further, so neither the chat nor the dialog
                    // appears.
                    if(issuccess){
                        // An empty dataText sets isDataDone, so later calls skip this request and
                        // go straight to fromHouse.
                        if(TextUtils.isEmpty(getUserDetailBeanResponseBaseResult.getData().getDataText())){
                            RentingApplication.isDataDone=true;
                            fromHouse(msg);
                        }else {
                            // The dialog is built on the last WeexActicity in the application's
                            // list, because a dialog needs an activity rather than the application
                            // context.
                            WeexActicity weexActicity=RentingApplication.weexActicities.get(RentingApplication.weexActicities.size()-1);
                            UserInfoDialog userInfoDialog = new UserInfoDialog(weexActicity);
                            userInfoDialog.setmOnItemClickListener(new UserInfoDialog.OnItemClickListener() {
                                @Override
                                public void onSure() {
                                    try {
                                        JSONObject jsonObject=new JSONObject(msg);
                                        Intent intent=new Intent(RentingApplication.context,WeexActicity.class);
                                        intent.putExtra("LoadFile","edit.js");
                                        intent.putExtra("title",RentingApplication.context.getString(R.string.a61));
                                        // The online extra joins "im", the peer's userId and name
                                        // with commas; for userId 42 and name X it is "im,42,X".
                                        // If msg lacks either key, the JSONException is printed
                                        // and no page opens.
                                        intent.putExtra("online","im,"+jsonObject.getString("userId")+","+jsonObject.getString("name"));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        RentingApplication.context.startActivity(intent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            // Guards against showing the same dialog twice.
                            if(!userInfoDialog.isShowing()){
                                userInfoDialog.show();
                            }
                        }
                    }
                }
            },type);
        }else {
            fromHouse(msg);
        }
    }

    private void fromHouse(String msg) {
        try {
            JSONObject jsonObject=new JSONObject(msg);
            // With a houseId, the source is reported first and the chat opens in the response
            // callback whatever the request's outcome; without a houseId, the chat opens at once.
            if(jsonObject.has("houseId")){
                //开始统计
                Map<String,String> params=new HashMap<>();
                params.put("userId",UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
                params.put("landlordUserId",jsonObject.getString("userId"));
                params.put("source","houseDetail");
                params.put("objId",jsonObject.getString("houseId"));
                Type type = new TypeToken<ResponseBaseResult<List<String>>>() {}.getType();
                new CommonRequest(RentingApplication.context).requestByMap("/tools/conversationSource", params, new CommonRequest.RequestCallListener<List<String>>() {

                    @Override
                    public void response(boolean issuccess, ResponseBaseResult<List<String>> listResponseBaseResult) {
                        // Exceptions are caught and dropped here, so a missing name or avatar key
                        // stops the chat from opening without any message.
                        try {
                            startChatAcitivty(jsonObject);
                        }catch (Exception e){

                        }
                    }

                },type);
            }else {
                startChatAcitivty(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startChatAcitivty(JSONObject jsonObject) throws JSONException {
        UserIm userIm=new UserIm();
        userIm.setId(jsonObject.getString("userId"));
        userIm.setName(jsonObject.getString("name"));
        userIm.setIcon(jsonObject.getString("avatar"));
        // The peer's id, name and avatar are stored before the check, so they are saved even when
        // the countdown keeps the chat closed.
        UserInfoPreUtils.getInstance(RentingApplication.context).addUserIm(userIm);


        Type type = new TypeToken<ResponseBaseResult<Timecount>>() {}.getType();
        Map<String,String> map=new HashMap<>();
        map.put("userId",jsonObject.getString("userId"));

        // The runnable reads countString and replaces its "#" with the remaining time. It is set
        // before the request, so it is ready when the countdown starts.
        countString=RentingApplication.context.getString(R.string.n202);
        new CommonRequest(RentingApplication.context).requestByMap("/tools/checkConversation", map, new CommonRequest.RequestCallListener<Timecount>() {
            @Override
            public void response(boolean issuccess, ResponseBaseResult<Timecount> timecountResponseBaseResult) {
                if(issuccess){
                    // When isCountDown is false, chatting is allowed now, and the Rong private
                    // conversation opens through a VIEW intent with targetId and title query
                    // parameters.
                    if(! timecountResponseBaseResult.getData().isCountDown()){
                        Uri uri = Uri.parse("rong://rentapp.example/conversation/private").buildUpon()
                                .appendQueryParameter("targetId", userIm.getId())
                                .appendQueryParameter("title", userIm.getName())
                                .build();
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        RentingApplication.context.startActivity(intent);
                    }else {
                        // The remaining seconds; the runnable counts them down.
                        time=timecountResponseBaseResult.getData().getTime();

                        Type type = new TypeToken<ResponseBaseResult<GetUserInfoBean>>() {}.getType();
                        // This request only supplies the avatar shown in the countdown dialog. It
                        // uses the static WeexActicity.weexActicity as its context.
                        new CommonRequest(WeexActicity.weexActicity).requestByMap("/user/getUserInfo", null, new CommonRequest.RequestCallListener<GetUserInfoBean>() {
                            @Override
                            public void response(boolean issuccess, ResponseBaseResult<GetUserInfoBean> getUserInfoBeanResponseBaseResult) {
                                if(!issuccess||getUserInfoBeanResponseBaseResult==null||getUserInfoBeanResponseBaseResult.getData()==null){
                                    return;
                                }
                                // The dialog and handler are created once per module instance and
                                // then reused, so a later countdown keeps the avatar from the
                                // first one.
                                if(countingDialog==null){
                                    countingDialog=new CountingDialog(WeexActicity.weexActicity,getUserInfoBeanResponseBaseResult.getData().getAvatar());
                                    handler=new Handler();
                                }
                                // Removing before posting keeps a single tick chain running when
                                // this path runs again, so the countdown does not speed up.
                                handler.removeCallbacks(runnable);
                                handler.post(runnable);
                                // Cancelling the dialog stops the ticks; time keeps its value
                                // until the next check overwrites it.
                                countingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        handler.removeCallbacks(runnable);
                                    }
                                });
                                if(!countingDialog.isShowing()){
                                    countingDialog.show();
                                }
                            }
                        },type);
                    }
                }
            }
        },type);
    }

    @Override
    public void destroy() {

    }

    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
    /**
     * Seconds left in the countdown, shared between the request callback and the runnable.
     */
    int time;
    Handler handler;
    CountingDialog countingDialog;
    String countString;
    /**
     * Each tick formats time as hours:minutes:seconds, shows it in the dialog, decrements it and
     * reposts itself one second later. It stops once time drops below zero. For example, 3725
     * gives hour 1, min 2 and sec 5, shown as "01:02:05".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(countingDialog!=null&&time>=0){
                int hour=(time/60/60)%60;
                int min=(time/60)%60;
                int sec=time%60;
                final String timeString=String.format("%02d",hour)+":"+String.format("%02d",min)+":"+String.format("%02d",sec);
                time--;
                // Clears any pending copy before rescheduling, so only one tick is queued.
                handler.removeCallbacks(runnable);
                countingDialog.setText(countString.replace("#",timeString));
                handler.postDelayed(runnable,1000);
            }
        }
    };
}
