/*
 * Builds one shared Retrofit instance on the first createApi call and creates service interfaces
 * from it after that. The instance uses Gson for bodies, RxJava 2 Observables for calls and
 * 30-second timeouts. Its client runs RequestInterceptor, which adds language, authorization and
 * device headers to each request and logs each response body.
 */
package com.torrarel.utils.retrofit;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.torrarel.RentingApplication;
import com.torrarel.sp.Constants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 相关
 */

public class RetrofitUtils {

    /**
     * The timeouts are counts of seconds, matching the TimeUnit.SECONDS passed below.
     */
    private static final int CONNECT_TIMEOUT = 30;
    private static final int READ_TIMEOUT = 30;
    private static final int WRITE_TIMEOUT = 30;


    private static CookieManager cookieManager;
    /**
     * Built once and reused, so the base URL and client of the first call apply to every later
     * service.
     */
    private static Retrofit singleton;

    /**
     * 通过 url 和 api 接口 创建 api 对象
     *
     * @param api
     * @param baseUrl
     * @param <T>
     * @return
     */
    public static <T> T createApi(Class<T> api, String baseUrl) {

        // Double-checked locking: the outer check skips the lock once the instance is built, and
        // the inner check stops two threads that both saw null from building it twice.
        if (singleton == null) {
            synchronized (RetrofitUtils.class) {

                if (singleton == null) {

                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    // Only the first caller's baseUrl takes effect; each service interface in this
                    // package defines the same REQUEST_URL for it.
                    retrofitBuilder.baseUrl(baseUrl);
                    // Lets service methods return RxJava Observables instead of Call objects.
                    retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

                    // Cookie 管理
                    if (cookieManager == null) {
                        cookieManager = new CookieManager();
                    }
                    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

                    OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);

                    // Registered as an application interceptor, so it runs once per call, before
                    // OkHttp follows redirects or retries.
                    okHttpClientBuilder.addInterceptor(new RequestInterceptor());


                    retrofitBuilder.client(okHttpClientBuilder.build());

                    singleton = retrofitBuilder.build();
                    // 忽略未被订阅者处理的 RxJava 异常
                    RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });

                }
            }
        }

        // Retrofit returns a proxy that implements the interface's annotated methods on the shared
        // client.
        return singleton.create(api);
    }


    private static class RequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // 对于 Header 处理
            String language = "en";
            // The stored language picks the Accept-Language value. Null or anything containing
            // "en" gives en, "CN" gives zh and "TW" gives tw, and no match keeps the default en.
            // The checks run in that order, so a value such as "en_TW" yields en.
            if (UserInfoPreUtils.getInstance(RentingApplication.getInstance()).getLanguage() == null) {
                language = "en";
            } else if (UserInfoPreUtils.getInstance(RentingApplication.getInstance()).getLanguage().contains("en")) {
                language = "en";
            } else if (UserInfoPreUtils.getInstance(RentingApplication.getInstance()).getLanguage().contains("CN")) {
                language = "zh";
            } else if (UserInfoPreUtils.getInstance(RentingApplication.getInstance()).getLanguage().contains("TW")) {
                language = "tw";
            }
            // addHeader appends rather than replaces, so a header name the request already carries
            // is sent with both values.
            okhttp3.Request build = chain.request().newBuilder()
                    .addHeader("Accept", "*/*")
                    .addHeader("Accept-Language", language)
                    .addHeader("Authorization", UserInfoPreUtils.getInstance(RentingApplication.getInstance()).getAuthorization())
                    .addHeader("Velrolor-DID", Constants.EuipmentID).build();

            //打印返回的json数据
            Response response = chain.proceed(build);
            // A response body can be read only once. It is read into a string here for logging,
            // then rebuilt with the same media type so the caller can still parse it.
            MediaType mediaType = response.body().contentType();
            // string() buffers the whole body in memory and closes the original source.
            String str = response.body().string();
            LogUtils.e("TAG", chain.request().url().toString());
            LogUtils.e("TAG", str);
            return response.newBuilder().body(ResponseBody.create(mediaType, str)).build();
        }
    }
}
