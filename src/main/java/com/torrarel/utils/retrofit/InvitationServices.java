/*
 * Declares Retrofit endpoints for inviting friends: a QR code, usable coupons and the invite page
 * info. Each returns an RxJava Observable of BaseResponse, and inviteInfo takes no parameters.
 */
package com.torrarel.utils.retrofit;

import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.CanCouponBean;
import com.torrarel.bean.MyInvitationInfo;
import com.torrarel.bean.QrcodeBean;
import com.torrarel.sp.HttpConstants;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 邀请好友相关请求
 */

public interface InvitationServices {

    /**
     * The trailing slash lets Retrofit resolve the relative paths below; generate's own path also
     * ends in a slash, which the request URL keeps.
     */
    public static final String REQUEST_URL = HttpConstants.BaseURL + "/";


    /**
     * 获取二维码数据：
     */
    @GET("v1/tools/qrcode/wechat/generate/")
    Observable<BaseResponse<QrcodeBean>> generate(@QueryMap Map<String, String> map);


    /**
     * 获取可用的优惠券:
     */
    @GET("user/getCanCoupon")
    Observable<BaseResponse<CanCouponBean>> getCanCoupon(@QueryMap Map<String, String> map);


    /**
     * 邀请好友页面信息:
     */
    @GET("v1/account/fission/mime/invite/info")
    Observable<BaseResponse<MyInvitationInfo>> inviteInfo();
}
