/*
 * Shows a full-width popup with a slogan and four actions: close, house, lifestyle and
 * second-hand. Creating it starts a request for page 1 of the user's house releases, and that
 * answer later decides where the house action leads. The lifestyle and second-hand actions open
 * their publish screen at once when RentingApplication.isDataDone is true. Otherwise they first
 * fetch the user's detail, then open the screen or show UserInfoDialog. A user with no stored id
 * is sent to LoginActivity, and every action dismisses the popup.
 */
package com.torrarel.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.UserInfoEditeReleaseActivity;
import com.torrarel.activity.house.MyFaBuHouseActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.activity.second_hand.PublishSecondHandActivity;
import com.torrarel.activity.subject.PublishLifestyleActivity;
import com.torrarel.bean.GetMyHouseList;
import com.torrarel.bean.GetMyHouseReleaseBean;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.view.BasePopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class HomePublishWindow extends BasePopupWindow {

    @BindView(R.id.remark)
    TextView remark;
    private Context context;
    /**
     * Null until MyHouseRelease's request succeeds, and left null if it fails.
     */
    private ArrayList<GetMyHouseReleaseBean> beans;
    /**
     * Created on the first response that needs it and reused; it is shown only if not already
     * showing, so repeated taps never stack dialogs.
     */
    private UserInfoDialog userInfoDialog;

    public HomePublishWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_home_publish, null);
        //宽度铺满，高度自适应
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // remark must be bound before the slogan is set below.
        ButterKnife.bind(this, view);
        setContentView(view);
        this.context = context;

        remark.setText(Constants.slogan);
        // Fired from the constructor, so the answer arrives while the popup is open; a house tap
        // before then sees beans as null.
        MyHouseRelease();
    }


    @OnClick({R.id.close, R.id.house, R.id.lifestyle, R.id.second_hand})
    public void onClick(View view) {
        // Final so the asynchronous callbacks below can still set its class and start it after the
        // popup has been dismissed.
        final Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.house:
                // A non-empty stored user id counts as logged in; an empty or null one leads to
                // LoginActivity.
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(mContext).getUsetId())) {
                    // With at least one release, MyFaBuHouseActivity opens with isFaBu true; a
                    // null or empty list opens UserInfoEditeReleaseActivity.
                    if (beans != null && beans.size() > 0) {
                        intent.setClass(mContext, MyFaBuHouseActivity.class);
                        intent.putExtra("isFaBu", true);
                        mContext.startActivity(intent);
                    } else {
                        intent.setClass(mContext, UserInfoEditeReleaseActivity.class);
                        mContext.startActivity(intent);
                    }

                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                dismiss();
                break;
            case R.id.lifestyle:
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(mContext).getUsetId())) {
                    // isDataDone is shared across the app; once one check passes, later taps skip
                    // the detail request.
                    if(RentingApplication.isDataDone){
                        intent.setClass(mContext, PublishLifestyleActivity.class);
                        mContext.startActivity(intent);
                    }else {
                        if(UserInfoPreUtils.getInstance(mContext).getUsetId() != null){
                            Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>(){}.getType();
                            CommonRequest commonRequest = new CommonRequest(mContext);
                            // Only the request is sent here. The popup is dismissed right after,
                            // and the callback later starts the screen or shows the dialog from
                            // mContext.
                            commonRequest.requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                                @Override
                                public void response(boolean isOk, ResponseBaseResult base) {
                                    if (isOk) {
                                        GetUserDetailBean result = ((GetUserDetailBean) base.getData());
                                        // An empty dataText lets the user through and sets
                                        // isDataDone; any text shows UserInfoDialog. A failed
                                        // request does nothing.
                                        if(TextUtils.isEmpty(result.getDataText())){
                                            RentingApplication.isDataDone = true;
                                            intent.setClass(mContext, PublishLifestyleActivity.class);
                                            mContext.startActivity(intent);
                                        }else {
                                            if(userInfoDialog == null){
                                                userInfoDialog = new UserInfoDialog(mContext);
                                            }
                                            if(!userInfoDialog.isShowing()){
                                                userInfoDialog.show();
                                            }
                                        }
                                    }
                                }

                            }, type);
                        }
                    }

                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                dismiss();
                break;
            // Same flow as lifestyle, with PublishSecondHandActivity as the target.
            case R.id.second_hand:
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(mContext).getUsetId())) {

                    if(RentingApplication.isDataDone){
                        intent.setClass(mContext, PublishSecondHandActivity.class);
                        mContext.startActivity(intent);
                    }else {
                        if(UserInfoPreUtils.getInstance(mContext).getUsetId() != null){
                            Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>(){}.getType();
                            CommonRequest commonRequest = new CommonRequest(mContext);
                            commonRequest.requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                                @Override
                                public void response(boolean isOk, ResponseBaseResult base) {
                                    if (isOk) {
                                        GetUserDetailBean result = ((GetUserDetailBean) base.getData());
                                        if(TextUtils.isEmpty(result.getDataText())){
                                            RentingApplication.isDataDone = true;
                                            intent.setClass(mContext, PublishSecondHandActivity.class);
                                            mContext.startActivity(intent);
                                        }else {
                                            if(userInfoDialog == null){
                                                userInfoDialog = new UserInfoDialog(mContext);
                                            }
                                            if(!userInfoDialog.isShowing()){
                                                userInfoDialog.show();
                                            }
                                        }
                                    }
                                }

                            }, type);
                        }
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for page 1 and stores the returned list in beans; a failed answer leaves beans
     * unchanged.
     */
    private void MyHouseRelease() {
        Type type = new TypeToken<ResponseBaseResult<GetMyHouseList>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("pn", "1");
        CommonRequest commonRequest = new CommonRequest(mContext);
        commonRequest.requestByMap("/house/getMyHouseRelease", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isOk, ResponseBaseResult base) {
                if (isOk) {
                    GetMyHouseList result = ((GetMyHouseList) base.getData());
                    beans = result.getList();

                }
            }
        }, type);
    }

}
