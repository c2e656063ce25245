/*
 * Declares Retrofit endpoints for brand status, configuration, review submission, brand account
 * info and records, and a house check. Each returns an RxJava Observable of the parsed
 * BaseResponse, and every method takes its parameters as a query map.
 */
package com.torrarel.utils.retrofit;

import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.BrandAccountInfo;
import com.torrarel.bean.BrandConfig;
import com.torrarel.bean.BrandRecordList;
import com.torrarel.bean.BrandStatus;
import com.torrarel.sp.HttpConstants;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 品牌公寓相关请求
 */

public interface BrandServices {

    /**
     * Retrofit needs a base URL ending in a slash; the relative paths below, which have no leading
     * slash, resolve under it.
     */
    public static final String REQUEST_URL = HttpConstants.BaseURL + "/";


    /**
     * 获取创建品牌的状态
     */
    @GET("brand/getStatus")
    Observable<BaseResponse<BrandStatus>> getStatus(@QueryMap Map<String, String> map);


    /**
     * 获取品牌审核基本信息配置
     */
    @GET("brand/getConfig")
    Observable<BaseResponse<BrandConfig>> getConfig(@QueryMap Map<String, String> map);


    /**
     * 提交品牌审核信息
     */
    @POST("brand/uploadAuthInfo")
    Observable<BaseResponse> uploadAuthInfo(@QueryMap Map<String, String> map);

    /**
     * 品牌账户信息：
     */
    @GET("brand_account/getInfo")
    Observable<BaseResponse<BrandAccountInfo>> getInfo(@QueryMap Map<String, String> map);


    /**
     * 品牌操作记录：
     */
    @GET("brand_account/getRecord")
    Observable<BaseResponse<BrandRecordList>> getRecord(@QueryMap Map<String, String> map);

    /**
     * 房屋校验
     */
    @GET("house/check")
    Observable<BaseResponse> check(@QueryMap Map<String, String> map);
}
