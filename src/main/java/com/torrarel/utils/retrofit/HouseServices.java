/*
 * Declares Retrofit endpoints for house search, list filtering, house details, favourites and the
 * user's released houses, each returning an RxJava Observable of BaseResponse. Most methods pass
 * parameters through @QueryMap, which puts them in the URL query string even on POST endpoints
 * such as house/collect. houseFilter instead sends a HouseListRequest as the serialized body, and
 * filter takes only a path value.
 */
package com.torrarel.utils.retrofit;

import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.CollectionHouseBean;
import com.torrarel.bean.GetMyHouseList;
import com.torrarel.bean.HouseDetail;
import com.torrarel.bean.HouseFilter;
import com.torrarel.bean.HouseList;
import com.torrarel.bean.HouseListRequest;
import com.torrarel.bean.HouseSearchList;
import com.torrarel.bean.OpenStatus;
import com.torrarel.sp.HttpConstants;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 房屋相关请求
 */

public interface HouseServices {

    /**
     * Base URL with the trailing slash that Retrofit needs to resolve these relative paths.
     */
    public static final String REQUEST_URL = HttpConstants.BaseURL + "/";


    /**
     * 房屋搜索
     */
    @GET("v1/house/search")
    Observable<BaseResponse<HouseSearchList>> search(@QueryMap Map<String, String> map);
    /**
     * 房屋列表高级筛选
     */
    @POST("house/filter")
    Observable<BaseResponse<HouseList>> houseFilter(@Body HouseListRequest map);
    /**
     * 房屋列表基础筛选
     */
    @POST("house/filterType")
    Observable<BaseResponse<HouseFilter>> filterType(@QueryMap Map<String, String> map);
    /**
     * The city id fills the path segment, e.g. filter("12") requests
     * v1/api/city/12/apartment/filter.
     */
    @GET("v1/api/city/{city_id}/apartment/filter")
    Observable<BaseResponse<HouseFilter>> filter(@Path("city_id") String city_id);
    /**
     * Map entries become query parameters, e.g. a map {a=1} requests v1/tools/entry/status?a=1.
     */
    @GET("v1/tools/entry/status")
    Observable<BaseResponse<OpenStatus>> status(@QueryMap Map<String, String> map);
    /**
     * 房源详情
     */
    @POST("house/getHouseInfo")
    Observable<BaseResponse<HouseDetail>> getHouseInfo(@QueryMap Map<String, String> map);
    /**
     * 房屋收藏
     */
    @POST("house/collect")
    Observable<BaseResponse> collect(@QueryMap Map<String, String> map);
    /**
     * 获取我的收藏
     */
    @POST("house/getMyCollect")
    Observable<BaseResponse<List<CollectionHouseBean>>> getMyCollect(@QueryMap Map<String, String> map);
    /**
     * 获取我的发布的房屋列表
     */
    @GET("house/getMyHouseRelease")
    Observable<BaseResponse<GetMyHouseList>> getMyHouseRelease(@QueryMap Map<String, String> map);
}
