/*
 * Drives the "mine" tab. It switches between a logged-in header and a login prompt, loads the
 * user's profile, invitation reward and view and like counts, and routes taps on its menu items to
 * other screens. Login state is read each time from the user id stored in UserInfoPreUtils, and
 * most menu taps open LoginActivity when that id is empty. While logged in, onResume fetches the
 * profile, invitation info and counts on every resume, and initData fetches the user detail.
 * Results land in shared fields (static bean, detailBean, myInvitationInfo) that later taps read.
 */
package com.torrarel.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.activity.WebActivity;
import com.torrarel.activity.apply.MyApplyActivity;
import com.torrarel.activity.house.MyFaBuHouseActivity;
import com.torrarel.activity.house.YouHuiTicketActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.activity.second_hand.MySecondhandActivity;
import com.torrarel.activity.set.SetingActivity;
import com.torrarel.activity.subject.MyLifestyleActivity;
import com.torrarel.activity.tixian.MoneyManageActivity;
import com.torrarel.activity.user_fission.InvitationActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.GetUserInfoBean;
import com.torrarel.bean.MyInvitationInfo;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.UserCount;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.CommonUtil;
import com.torrarel.utils.retrofit.InvitationServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.torrarel.view.RoundImageView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

public class MineFragment extends BaseFragment {


    /**
     * Static, so the last profile loaded is shared by every instance and outlives this fragment.
     * It is replaced each time getUserInfo succeeds in onResume.
     */
    public static GetUserInfoBean bean;

    @BindView(R.id.views)
    TextView views;
    @BindView(R.id.like)
    TextView like;
    @BindView(R.id.head_portrait)
    RoundImageView headPortrait;
    @BindView(R.id.header_rl)
    RelativeLayout headerRl;
    @BindView(R.id.no_login)
    TextView noLogin;
    @BindView(R.id.status_bar)
    View statusBar;

    /**
     * User detail from /user/getUserDetail. It stays null until that call succeeds, and until then
     * the house tap sends no "number" extra.
     */
    private GetUserDetailBean detailBean;


    @OnClick({R.id.header_rl, R.id.sgin, R.id.seting, R.id.no_login, R.id.question,R.id.zijin,R.id.second_hand, R.id.shenqing, R.id.youhuijuan,
            R.id.lifestyle, R.id.house, R.id.invitation})
    public void onClick(View v) {
        // The branches that call setClass reuse this one Intent. The branches that start a fresh
        // Intent ignore it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.no_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            // Guarded items follow one pattern: a non-empty stored user id opens the target
            // screen, otherwise LoginActivity opens. Here the id is also passed on as "userId".
            case R.id.header_rl:
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(getContext()).getUsetId())) {
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    intent.putExtra("userId", UserInfoPreUtils.getInstance(getActivity()).getUsetId());
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.shenqing:
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(getContext()).getUsetId())) {
                    intent.setClass(getActivity(), MyApplyActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.youhuijuan:
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(getContext()).getUsetId())) {
                    intent.setClass(getActivity(), YouHuiTicketActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // The agreement page opens without a login check. The stored language picks the lang
            // query value: "en" gives 2, "CN" gives 1, "TW" or "HK" gives 3, and anything else or
            // null gives 1. The tests run in this order, so "zh_TW" gives 3 and "zh_CN" gives 1.
            case R.id.sgin:
                intent.setClass(getActivity(), WebActivity.class);
                intent.putExtra("title", getString(R.string.h9));
                String language = UserInfoPreUtils.getInstance(getActivity()).getLanguage();
                if (language != null) {
                    if (language.contains("en")) {
                        intent.putExtra("url", HttpConstants.BaseH5URL + "index/app/agreement?" + "lang=" + 2);
                    } else if (language.contains("CN")) {
                        intent.putExtra("url", HttpConstants.BaseH5URL + "index/app/agreement?" + "lang=" + 1);
                    } else if (language.contains("TW") || language.contains("HK")) {
                        intent.putExtra("url", HttpConstants.BaseH5URL + "index/app/agreement?" + "lang=" + 3);
                    } else {
                        intent.putExtra("url", HttpConstants.BaseH5URL + "index/app/agreement?" + "lang=" + 1);
                    }
                } else {
                    intent.putExtra("url", HttpConstants.BaseH5URL + "index/app/agreement?" + "lang=" + 1);
                }

                startActivity(intent);
                break;
            case R.id.zijin:
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(getContext()).getUsetId())) {
                    startActivity(new Intent(getActivity(), MoneyManageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.question:
                intent.setClass(getActivity(), WebActivity.class);
                // No login check. WebActivity gets the key "qa" under "htmlString" rather than a
                // URL.
                intent.putExtra("htmlString", "qa");
                startActivity(intent);
                break;
            case R.id.seting:
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(getContext()).getUsetId())) {
                    intent.setClass(getActivity(), SetingActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.second_hand:
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(getContext()).getUsetId())) {
                    intent.setClass(getActivity(), MySecondhandActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.lifestyle:
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(getContext()).getUsetId())) {
                    startActivity(new Intent(getActivity(), MyLifestyleActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }
                break;
            case R.id.house:
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(getContext()).getUsetId())) {
                    intent.setClass(getActivity(), MyFaBuHouseActivity.class);
                    // The unfinished-release count from the detail call is passed only once that
                    // call has filled detailBean.
                    if (detailBean != null) {
                        intent.putExtra("number", detailBean.getMyReleaseNotComplete());
                    }
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }
                break;
            case R.id.invitation:
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(getContext()).getUsetId())) {
                    intent.setClass(getActivity(), InvitationActivity.class);
                    // myInvitationInfo is still null here if inviteInfo has not succeeded yet.
                    intent.putExtra("MyInvitationInfo", myInvitationInfo);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged in here means a non-null, non-empty id. In that case the header shows and three
        // requests start. Otherwise only the login prompt is shown and no request is made.
        if (UserInfoPreUtils.getInstance(getActivity()).getUsetId() != null
                && UserInfoPreUtils.getInstance(getActivity()).getUsetId().length() > 0) {
            this.headerRl.setVisibility(View.VISIBLE);
            this.noLogin.setVisibility(View.GONE);
            // An anonymous TypeToken subclass keeps the full generic type that erasure would drop
            // from a plain class literal. It is handed to the request together with the callback.
            Type type = new TypeToken<ResponseBaseResult<GetUserInfoBean>>() {
            }.getType();
            new CommonRequest(getActivity()).requestByMap("/user/getUserInfo", null, new CommonRequest.RequestCallListener() {
                @Override
                public void response(boolean isSuccess, ResponseBaseResult responseBaseResult) {
                    if (isSuccess) {
                        bean = (GetUserInfoBean) responseBaseResult.getData();
                        // The activity may be gone by the time the reply arrives, and then the
                        // avatar load is skipped. The head_portrait image shows while loading and
                        // on error.
                        if (MineFragment.this.getActivity() != null) {
                            Glide.with(MineFragment.this.getActivity()).load(bean.getAvatar()).error(R.mipmap.head_portrait).placeholder(R.mipmap.head_portrait).into(headPortrait);
                        }
                        name.setText(bean.getName());

                        // The introduction shows first. When an occupation exists, the text is
                        // replaced by " · " plus the occupation, and a gender icon is attached:
                        // "1" gives the man icon, and any other or empty value gives the woman
                        // icon.
                        des.setText(bean.getIntroduce());
                        if (!TextUtils.isEmpty(bean.getOccupation())) {
                            des.setText(" · " + bean.getOccupation());
                            CommonUtil.setDrawable(getActivity(), des, TextUtils.isEmpty(bean.getGender()) ? R.mipmap.icon_house_woman2 :
                                    TextUtils.equals(bean.getGender(), "1") ? R.mipmap.icon_house_man2 : R.mipmap.icon_house_woman2);
                        }
                    }

                }
            }, type);
            // Both start right after the profile request without waiting for it, and each is
            // disposed at ON_DESTROY.
            inviteInfo();
            count();
        } else {
            this.headerRl.setVisibility(View.GONE);
            this.noLogin.setVisibility(View.VISIBLE);
        }
    }

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.des)
    TextView des;
    @BindView(R.id.shenqing)
    LinearLayout shenqing;
    @BindView(R.id.youhuijuan)
    LinearLayout youhuijuan;
    @BindView(R.id.lifestyle)
    LinearLayout lifestyle;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.second_hand)
    LinearLayout secondHand;
    @BindView(R.id.seting)
    LinearLayout seting;
    @BindView(R.id.zijin)
    LinearLayout zijin;
    @BindView(R.id.house)
    LinearLayout house;
    private TextView person_text;
    @BindView(R.id.question)
    LinearLayout question;
    @BindView(R.id.sgin)
    LinearLayout sgin;

    @Override
    protected void initData() {
        // Unlike onResume, only a null id is skipped here, so an empty id still sends the detail
        // request.
        if (UserInfoPreUtils.getInstance(getActivity()).getUsetId() != null) {
            Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
            }.getType();
            getString(R.string.a61);
            new CommonRequest(getActivity()).requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                @Override
                public void response(boolean isSuccess, ResponseBaseResult responseBaseResult) {
                    if (isSuccess) {
                        detailBean = (GetUserDetailBean) responseBaseResult.getData();
                        // An empty data text sets the application-wide isDataDone flag to true.
                        // Nothing here sets it back to false.
                        if (TextUtils.isEmpty(detailBean.getDataText())) {
                            RentingApplication.isDataDone = true;
                        }
                    }
                }
            }, type);

        }
    }

    @Override
    protected void initView() {

        // The placeholder amount "11" fills the invitation text until inviteInfo replaces it with
        // the inviter reward.
        price.setText(String.format(getString(R.string.invitation_02), "11"));

    }


    @Override
    public int getFragmentViewById() {
        return R.layout.fragment_mine;
    }


    private MyInvitationInfo myInvitationInfo;

    /**
     * Called from onResume, so the reward text and myInvitationInfo refresh on every resume while
     * logged in.
     */
    public void inviteInfo() {
        // The request runs on the io scheduler and delivers on the main thread so the TextView can
        // be set. AutoDispose ends the subscription at ON_DESTROY, so replies after that are
        // dropped.
        Scheduler scheduler = Schedulers.io();
        RetrofitUtils.createApi(InvitationServices.class, InvitationServices.REQUEST_URL).inviteInfo()
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(MineFragment.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<MyInvitationInfo>>(getActivity()) {
                    @Override
                    public void success(BaseResponse<MyInvitationInfo> bean) {
                        // Null data leaves both myInvitationInfo and the placeholder text
                        // unchanged. Otherwise the inviter reward goes through
                        // Constants.formatTosepara before filling the invitation_02 format.
                        if (bean.getData() != null) {
                            myInvitationInfo = bean.getData();
                            price.setText(String.format(getString(R.string.invitation_02), Constants.formatTosepara(myInvitationInfo.getRule().getInviter_free())));

                        }
                    }
                });
    }

    /**
     * Same threading and disposal as inviteInfo, and it is also rerun on each logged-in resume.
     */
    public void count() {
        Scheduler scheduler = Schedulers.io();
        RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL).count()
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(MineFragment.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<UserCount>>(getActivity()) {
                    @Override
                    public void success(BaseResponse<UserCount> bean) {
                        // Counts fill the views and like labels only when data is present.
                        // Otherwise both labels keep their previous text.
                        if (bean.getData() != null) {
                            views.setText(bean.getData().getView_num());
                            like.setText(bean.getData().getLike_num());

                        }
                    }
                });
    }

}
