/*
 * Declares the app's Retrofit endpoints as RxJava Observables, most of them wrapped in
 * BaseResponse and typed with the bean the server returns. Nothing is sent until an Observable is
 * subscribed. Methods with relative paths resolve against the Retrofit base URL. Methods with an
 * absolute URL in the annotation ignore that base. Several endpoints appear twice under different
 * signatures, either as Java overloads such as me, register and safe, or as separate names on one
 * path, such as getUserInfo and getUserInfo2.
 */
package com.torrarel.utils.retrofit;

import com.torrarel.bean.ArticleDetail;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.CommentBeanList;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.HomeArticle;
import com.torrarel.bean.HomeConfig;
import com.torrarel.bean.HomeMoreList;
import com.torrarel.bean.LoginUserInfo;
import com.torrarel.bean.MessageOneConfigBean;
import com.torrarel.bean.NoticeCollection;
import com.torrarel.bean.NoticeComment;
import com.torrarel.bean.PosterBean;
import com.torrarel.bean.SaltRespose;
import com.torrarel.bean.ShareBean;
import com.torrarel.bean.Timecount;
import com.torrarel.bean.Token;
import com.torrarel.bean.TranslateRequest;
import com.torrarel.bean.TranslateResult;
import com.torrarel.bean.UserCount;
import com.torrarel.bean.UserGetPhonePrefixList;
import com.torrarel.bean.UserInfo;
import com.torrarel.bean.UserInfoUpdate;
import com.torrarel.bean.request.CommentOperationRequest;
import com.torrarel.bean.request.CommentStoreRequest;
import com.torrarel.bean.request.EventRequest;
import com.torrarel.bean.request.PushVesionRequest;
import com.torrarel.bean.request.SaltRequest;
import com.torrarel.bean.request.SinnIn;
import com.torrarel.bean.request.TokenRequest;
import com.torrarel.bean.request.UpdatePasswordRequest;
import com.torrarel.bean.request.UserInfoUpdateRequest;
import com.torrarel.bean.request.UserRegisterRequest;
import com.torrarel.sp.HttpConstants;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface VelrolorServices {

    /**
     * Retrofit needs a base URL that ends in a slash, so one is appended; relative paths below
     * such as "v1/me" then resolve beneath it, whereas a path starting with a slash would drop any
     * path part of the base.
     */
    public static final String REQUEST_URL = HttpConstants.BaseURL + "/";

    /**
     * Both values fill path segments and are URL-encoded by Retrofit, so a prefix such as "+86"
     * arrives encoded rather than as a raw plus sign.
     */
    @POST("v1/code/to/{phone_prefix}/{phone}")
    Observable<BaseResponse> AuthCode(@Path("phone_prefix") String phone_prefix, @Path("phone") String phone);

    @POST("v1/sign/in")
    Observable<BaseResponse<Token>> SignIn(@Body SinnIn sinnIn);

    @POST("v1/register")
    Observable<BaseResponse> register(@Body UserRegisterRequest favoriteEditBean);

    @GET("v1/me")
    Observable<BaseResponse<LoginUserInfo>> me();

    /**
     * Same path as the GET above, but posting the update body; Java tells the two me overloads
     * apart by their arguments.
     */
    @POST("v1/me")
    Observable<BaseResponse<LoginUserInfo>> me(@Body UserInfoUpdateRequest request);

    @GET("v1/user/{user_id}")
    Observable<BaseResponse<LoginUserInfo>> user(@Path("user_id") String userId);

    @POST("v1/change/password")
    Observable<BaseResponse> password(@Body UpdatePasswordRequest request);

    @GET("v1/user/data/count")
    Observable<BaseResponse<UserCount>> count();

    @POST("v1/sign/out")
    Observable<BaseResponse> out();

    @POST("v1/update/pushVersion")
    Observable<BaseResponse> pushVersion(@Body PushVesionRequest request);

    @POST("v1/sign/cross")
    Observable<BaseResponse<Token>> cross(@Body TokenRequest request);

    /**
     * Retrofit uses an absolute URL as given, ignoring the base URL, so this call always goes to
     * that host with that exact query string.
     */
    @POST("https://dev.example/api/v1/code/to/86/10000000000/safe?sign=SIGN_PLACEHOLDER&time=1632281612")
    Observable<BaseResponse> safe(
            @Body Object authCodeRequest
    );

    /**
     * Each queryMap entry becomes a query parameter after the path; Retrofit rejects a null key or
     * value with an IllegalArgumentException when the call is built.
     */
    @POST("v1/code/to/{prefix}/{phone}/safe")
    Observable<BaseResponse> safe(
            @Path("prefix") String prefix,
            @Path("phone") String phone,
            @QueryMap Map<String, String> queryMap,
            @Body Object authCodeRequest
    );

    @POST("v1/tools/sign/salt")
    Observable<BaseResponse<SaltRespose>> salt(
            @Body SaltRequest requestBody
    );

    @POST("v1/tools/translate")
    Observable<BaseResponse<TranslateResult>> translate(
            @Body TranslateRequest requestBody
    );

    @GET("v1/tools/poster/{type}/{id}")
    Observable<BaseResponse<PosterBean>> poster(@Path("type") String type, @Path("id") String id);

    @POST("v1/tools/analysis/event")
    Observable<BaseResponse> event(@Body EventRequest request);

    /**
     * Every argument here is sent as a query parameter and passed as a String, so callers format
     * any numbers themselves.
     */
    @GET("rong/getCommentRecord")
    Observable<BaseResponse<List<NoticeComment>>> getCommentRecord(@Query("userId") String userId, @Query("pn") String pn, @Query("ps") String ps);

    @GET("rong/getLikeRecord")
    Observable<BaseResponse<List<NoticeCollection>>> getLikeRecord(@Query("userId") String userId, @Query("pn") String pn, @Query("ps") String ps);

    /**
     * home page config
     */
    @POST("index/getConfig")
    Observable<BaseResponse<HomeConfig>> getConfig(@QueryMap Map<String, String> map);

    /**
     * article
     */
    @POST("index/getArticle")
    Observable<BaseResponse<HomeArticle>> getArticle(@QueryMap Map<String, String> map);

    /**
     * moreActive
     */
    @POST("activity/getList")
    Observable<BaseResponse<HomeMoreList>> getList(@QueryMap Map<String, String> map);


    @POST("home/getArticleInfo")
    Observable<BaseResponse<ArticleDetail>> getArticleInfo(@QueryMap Map<String, String> map);

    @POST("tools/checkConversation")
    Observable<BaseResponse<Timecount>> checkConversation(@QueryMap Map<String, String> bodyMap1);

    @POST("tools/getCharge")
    Observable<BaseResponse> getCharge(@QueryMap Map<String, String> bodyMap1);

    @POST("tools/conversationSource")
    Observable<BaseResponse> conversationSource(@QueryMap Map<String, String> bodyMap);

    @POST("common/share")
    Observable<BaseResponse<ShareBean>> share(@QueryMap Map<String, String> bodyMapShare);


    /**
     * Takes no arguments and types the payload as ArrayList rather than List.
     */
    @POST("user/getPhonePrefixList")
    Observable<BaseResponse<ArrayList<UserGetPhonePrefixList>>> getPhonePrefixList();

    @POST("user/getUserInfo")
    Observable<BaseResponse<UserInfo>> getUserInfo(@QueryMap Map<String, String> bodyMap);

    /**
     * Same endpoint as getUserInfo, but the response is read into UserInfoUpdate instead of
     * UserInfo.
     */
    @POST("user/getUserInfo")
    Observable<BaseResponse<UserInfoUpdate>> getUserInfo2(@QueryMap Map<String, String> bodyMap);


    @POST("user/getUserDetail")
    Observable<BaseResponse<GetUserDetailBean>> getUserDetail(@QueryMap Map<String, String> map);

    /**
     * Overloads register from v1/register; a Map argument selects this older path and sends fields
     * as query parameters instead of a JSON body.
     */
    @POST("user/register")
    Observable<BaseResponse> register(@QueryMap Map<String, String> map);

    @POST("subject/collect")
    Observable<BaseResponse> subjectCollect(@QueryMap Map<String, String> map);

    /**
     * Like and delete share one request type and differ only by path.
     */
    @POST("comment/like")
    Observable<BaseResponse> commentLike(@Body CommentOperationRequest request);

    @POST("comment/delete")
    Observable<BaseResponse> commentDelete(@Body CommentOperationRequest request);


    /**
     * 	获取留言树形结构
     */
    @POST("comment/getTree")
    Observable<BaseResponse<CommentBeanList>> getTree(@QueryMap Map<String, String> map);

    /**
     * 	提交留言
     */
    @POST("comment/store")
    Observable<BaseResponse> store(@Body CommentStoreRequest request);


    /*获取消息第一列表*/
    @POST("tools/getMessageOneConfig")
    Observable<BaseResponse<MessageOneConfigBean>> getMessageOneConfig();


}
