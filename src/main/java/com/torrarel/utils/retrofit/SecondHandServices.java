/*
 * Declares Retrofit endpoints for the second-hand market: recommendations, the city list, item
 * details, favourites, share reporting, and liking, posting, deleting and fetching comments. Apart
 * from shareSuccess, which sends a single id query parameter to used/share, every method passes a
 * map through @QueryMap. On the POST endpoints the values therefore travel in the URL query
 * string, and the request body is empty.
 */
package com.torrarel.utils.retrofit;

import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.CityBean2;
import com.torrarel.bean.SecondHandCollectionBean;
import com.torrarel.bean.SecondHandCommentList;
import com.torrarel.bean.SecondHandDetail;
import com.torrarel.bean.SecondHandHomeBean;
import com.torrarel.sp.HttpConstants;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 二手相关请求
 */

public interface SecondHandServices {
    /**
     * E.g. shareSuccess("42") requests used/share?id=42 resolved against this base, whose trailing
     * slash Retrofit needs.
     */
    public static final String REQUEST_URL = HttpConstants.BaseURL + "/";

    /**
     * 获取推荐位列表
     */
    @POST("used/getRecommendList")
    Observable<BaseResponse<List<SecondHandHomeBean>>> getRecommendList(@QueryMap Map<String, String> map);

    /**
     * 获取所有城市列表
     */
    @POST("used/getCityList")
    Observable<BaseResponse<List<CityBean2>>> getCityList(@QueryMap Map<String, String> map);

    /**
     * 获取商品详情
     */
    @POST("used/getInfo")
    Observable<BaseResponse<SecondHandDetail>> getInfo(@QueryMap Map<String, String> map);

    /**
     * 二手收藏
     */
    @POST("used/collect")
    Observable<BaseResponse> collect(@QueryMap Map<String, String> map);
    /**
     * 获取我的二手收藏
     */
    @POST("used/getMyCollect")
    Observable<BaseResponse<List<SecondHandCollectionBean>>> getMyCollect(@QueryMap Map<String, String> map);
    /**
     * 商品分享成功
     */
    @GET("used/share")
    Observable<BaseResponse> shareSuccess(@Query("id") String id);

    /**
     * 评论点赞
     */
    @POST("comment/like")
    Observable<BaseResponse> commentLike(@QueryMap Map<String, String> map);
    /**
     * 评论发布
     */
    @POST("comment/store")
    Observable<BaseResponse> commentStore(@QueryMap Map<String, String> map);
    /**
     * 评论删除
     */
    @POST("comment/delete")
    Observable<BaseResponse> commentDelete(@QueryMap Map<String, String> map);
    /**
     * 评论获取
     */
    @POST("comment/get")
    Observable<BaseResponse<SecondHandCommentList>> commentGet(@QueryMap Map<String, String> map);

}
