/*
 * Fetches customer-service details from /tools/customerService, keeps them in serviceBean, and
 * opens a private RongIM chat with that user. startChat reads serviceBean, so it needs a
 * successful customerService call first, either by passing isChat true or by calling it later. A
 * logged-out user is sent to login. A logged-in user whose profile is not yet known to be complete
 * has it checked through /user/getUserDetail: empty getDataText marks it complete in
 * RentingApplication.isDataDone and opens the chat, and anything else shows a dialog instead.
 */
package com.torrarel.control;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.ServiceBean;
import com.torrarel.dialog.UserInfoDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.UserInfoPreUtils;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Type;
import java.util.HashMap;

public class KefuControl {
    public ServiceBean serviceBean;

    //   isChat 是否立即聊天
    public void customerService(final Context context, String houseId, final Boolean isChat) {
        Type type = new TypeToken<ResponseBaseResult<ServiceBean>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        // houseId is optional; when it is empty the request is sent with no parameters.
        if (!TextUtils.isEmpty(houseId)) {
            map.put("houseId", houseId);
        }
        CommonRequest commonRequest=new CommonRequest(context);
        commonRequest.requestByMap("/tools/customerService", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isok, ResponseBaseResult request) {
                if(isok){
                    // Set only on success; a failed request leaves any earlier value in place.
                    serviceBean = (ServiceBean) request.getData();
                    if (isChat) {
                        startChat(context);
                    }
                }
            }
        }, type);

    }

    public void startChat(Context context) {

        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(context).getUsetId())) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            // The flag lives in the application object, so once the profile is known to be
            // complete, later chats skip the user-detail request.
            if (RentingApplication.isDataDone) {//个人信息完成
                // serviceBean.getUserId() throws if customerService has not yet succeeded.
                RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, serviceBean.getUserId(), null);

            } else {

                if (UserInfoPreUtils.getInstance(context).getUsetId() != null) {
                    Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
                    }.getType();

                    CommonRequest commonRequest=new CommonRequest(context);
                    commonRequest.requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                        @Override
                        public void response(boolean isok, ResponseBaseResult request) {
                            if(isok){
                                String text = ((GetUserDetailBean) request.getData()).getDataText();
                                // An empty data text is what counts as a complete profile here;
                                // any other text shows the dialog, and no chat opens on that call.
                                if (TextUtils.isEmpty(text)) {
                                    RentingApplication.isDataDone = true;
                                    RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, serviceBean.getUserId(), null);
                                } else {
                                    UserInfoDialog dialog = new UserInfoDialog(context);
                                    dialog.setContent(context.getResources().getString(R.string.a612));
                                    dialog.show();

                                }
                            }
                        }
                    }, type);

                }

            }
        }
    }

}
