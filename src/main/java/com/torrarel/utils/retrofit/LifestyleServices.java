/*
 * Declares Retrofit endpoints for cities and locations, lifestyle tags, lifestyle lists and
 * details, publishing, editing, status changes, deletion and subject favourites. The path
 * v1/lifestyle/{lifestyle_id} serves three methods told apart only by HTTP verb: GET for
 * lifestyleDetail, DELETE for delete and POST for the two-argument lifestyle overload. Publishing
 * and editing methods send a PublishLifestyleRequest as the serialized body; list and favourite
 * methods put their map into the query string.
 */
package com.torrarel.utils.retrofit;

import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.LifestyleAddress;
import com.torrarel.bean.LifestyleEntity;
import com.torrarel.bean.LifestyleTag;
import com.torrarel.bean.LifestyleTagList;
import com.torrarel.bean.SelectAddressList;
import com.torrarel.bean.SubjectDesBean;
import com.torrarel.bean.request.PublishLifestyleRequest;
import com.torrarel.sp.HttpConstants;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 生活方式相关请求
 */

public interface LifestyleServices {

    /**
     * Base URL with the trailing slash Retrofit needs for these relative paths.
     */
    public static final String REQUEST_URL = HttpConstants.BaseURL + "/";

    /**
     * 社区选择
     */
    @GET("v1/city/open/get")
    Observable<BaseResponse<List<LifestyleAddress>>> getCity();

    /**
     * 社区筛选
     */
    @GET("v1/location")
    Observable<BaseResponse<SelectAddressList>> location(@QueryMap Map<String, String> map);
    /**
     * 生活标签数据
     */
    @GET("v1/lifestyle/tag")
    Observable<BaseResponse<List<LifestyleTag>>> getTagList();
    /**
     * 生活标签数据
     */
    @GET("v1/lifestyle/tag/get")
    Observable<BaseResponse<List<LifestyleTag>>> getTagListNew(@QueryMap Map<String, String> map);
    /**
     * 社区筛选
     */
    @GET("v1/lifestyle/get")
    Observable<BaseResponse<LifestyleTagList>> lifestyleListGet(@QueryMap Map<String, String> map);
    /**
     * 社区
     */
    @GET("v1/lifestyle")
    Observable<BaseResponse<List<LifestyleEntity>>> lifestyleList(@QueryMap Map<String, String> map);
    /**
     *生活方式
     */
    @GET("v1/mime/lifestyle")
    Observable<BaseResponse<List<LifestyleEntity>>> myLifestyle(@QueryMap Map<String, String> map);
    /**
     *生活方式
     */
    @GET("v1/lifestyle/{lifestyle_id}")
    Observable<BaseResponse<LifestyleEntity>> lifestyleDetail(@Path("lifestyle_id") String lifestyle_id, @Query("version") int version);
    /**
     *生活方式删除
     */
    @DELETE("v1/lifestyle/{lifestyle_id}")
    Observable<BaseResponse> delete(@Path("lifestyle_id")String  lifestyle_id);

    /**
     * Both values are substituted into the path, e.g. change("7", "1") posts to
     * v1/lifestyle/change/7/1 with no body parameter.
     */
    @POST("v1/lifestyle/change/{lifestyle_id}/{status}")
    Observable<BaseResponse> change(@Path("lifestyle_id")String  lifestyle_id,@Path("status")String  status);
    /**
     * Shares its name with the overload that takes lifestyle_id; without the id, the body is
     * posted to v1/lifestyle itself.
     */
    @POST("v1/lifestyle")
    Observable<BaseResponse> lifestyle(@Body PublishLifestyleRequest publishLifestyleRequest);
    /**
     * Posts the same request type to the create path.
     */
    @POST("v1/lifestyle/create")
    Observable<BaseResponse> lifestyleCreate(@Body PublishLifestyleRequest publishLifestyleRequest);
    /**
     * The id fills the path, while the request object is serialized as the body.
     */
    @POST("v1/lifestyle/{lifestyle_id}")
    Observable<BaseResponse> lifestyle(@Body PublishLifestyleRequest publishLifestyleRequest,@Path("lifestyle_id") String lifestyle_id);
    /**
     * Posts the body to v1/lifestyle/update/{lifestyle_id}, e.g. id "7" gives
     * v1/lifestyle/update/7.
     */
    @POST("v1/lifestyle/update/{lifestyle_id}")
    Observable<BaseResponse> updateLifestyle(@Body PublishLifestyleRequest publishLifestyleRequest, @Path("lifestyle_id") String lifestyle_id);
    /**
     * 社区收藏
     */
    @POST("subject/collect")
    Observable<BaseResponse> collect(@QueryMap Map<String,String> map);
    /**
     * 获取我的社区收藏
     */
    @POST("subject/getMyCollect")
    Observable<BaseResponse<List<SubjectDesBean>>> getMyCollect(@QueryMap Map<String,String> map);
}
