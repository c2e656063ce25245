/*
 * Holds one lazily created client with 60-second connect, read and write timeouts, and builds
 * asynchronous requests on it: form POST, JSON POST, GET with a query string, and multipart
 * upload. Each method returns without sending anything when the URL is empty. Results reach only
 * the given OkHttp Callback, which runs on OkHttp's threads. Of these methods, only the form POST
 * adds the Velrolor-DID device header.
 */
package com.torrarel.network;

import android.text.TextUtils;

import com.torrarel.sp.Constants;
import com.torrarel.utils.LogUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequest {

    private static HttpRequest httpRequest;

    /**
     * The client is assigned only when getInstance first builds the singleton, so getOkHttpClient
     * returns null until then.
     */
    private static OkHttpClient client;

    /**
     * This media type is used as the JSON body type in requestPostByJson.
     */
    private MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");

    /**
     * This media type is used for the file part in uploadFile.
     */
    private MediaType MEDIA_TYPE_FROM = MediaType.parse("multipart/form-data");

    private HttpRequest(){

    }

    /**
     * Builds the instance and the client together, once, under the class lock.
     */
    public static HttpRequest getInstance(){
        if (httpRequest == null){
            synchronized (HttpRequest.class){
                if (httpRequest == null){
                    httpRequest = new HttpRequest();
                    client = new OkHttpClient().newBuilder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS).build();
                }
            }
        }
        return httpRequest;
    }

    public static OkHttpClient getOkHttpClient(){
        return client;
    }


    public void requestPostByMap(String baseUrl, HashMap<String, String> header, Map<String, String> map, Callback callback){
        if (TextUtils.isEmpty(baseUrl)) return;
        FormBody.Builder builder = new FormBody.Builder();
        if (map != null){
            for (Map.Entry<String, String> entry:map.entrySet()){
                try {
                    String key = entry.getKey();
                    // A key of 1 to 10 lowercase letters followed by a 1 to 3 digit index, such as
                    // "ids[0]" and "ids[1]", becomes "ids[]". The entries are then sent as a
                    // repeated array field.
                    if (key.matches("[a-z]{1,10}\\[\\d{1,3}\\]")){
                        key = key.replaceAll("\\[\\d{1,3}\\]", "\\[\\]");
                    }
                    LogUtils.i(key + "***" + entry.getValue());
                    // Entries with an empty key or an empty value are dropped from the form.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(entry.getValue()))
                        builder.add(key, entry.getValue());
                }catch (Exception e){
                    // A failure on one entry skips only that entry; the rest are still added.
                    e.printStackTrace();
                }
            }
        }
        final RequestBody requestBody = builder.build();

        // After the caller's headers, the device id header is always added here.
        okhttp3.Request.Builder builder2 = new okhttp3.Request.Builder();
        builder2.url(baseUrl);
        builder2.post(requestBody);
        if (header != null){
            for (Map.Entry<String, String> entry: header.entrySet()){
                builder2.addHeader(entry.getKey(), entry.getValue());
            }
        }
        //添加设备唯一标识
        builder2.addHeader("Velrolor-DID", Constants.EuipmentID);

        Request request = builder2.build();
        client.newCall(request).enqueue(callback);
    }

    public void requestPostByJson(String baseUrl, HashMap<String, String> header, String json, Callback callback){
        if (TextUtils.isEmpty(baseUrl)) return;
        Request.Builder builder = new Request.Builder();
        builder.url(baseUrl);
        // The JSON string is sent as given and is not checked or re-encoded.
        RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, json);
        builder.post(body);
        if (header != null){
            for (Map.Entry<String, String> entry:header.entrySet()){
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.build();
        client.newCall(request).enqueue(callback);
    }


    public void requestByGet(String baseUrl, HashMap<String, String> header, HashMap<String, String> params, Callback callback){
        if (TextUtils.isEmpty(baseUrl)) return;
        // The "?" is always appended, so with null params the URL ends in "?".
        StringBuilder stringBuilder = new StringBuilder(baseUrl + "?");
        if (params != null){
            for (Map.Entry<String, String> entry:params.entrySet()){
                // The one-argument URLEncoder.encode uses the platform default charset.
                stringBuilder.append(URLEncoder.encode(entry.getKey()));
                stringBuilder.append("=");
                if (!TextUtils.isEmpty(entry.getValue())){
                    stringBuilder.append(URLEncoder.encode(entry.getValue()));
                }else{
                    // An empty or null value still writes the key, giving "key=" in the query.
                    stringBuilder.append("");
                }
                stringBuilder.append("&");
            }
            // This removes the trailing "&". For example, {a="1", b=""} gives "base?a=1&b=" (in
            // HashMap iteration order), while an empty map removes the "?" instead.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        Request.Builder builder = new Request.Builder();
        builder.url(stringBuilder.toString());

        LogUtils.i(stringBuilder.toString());

        if (header != null){
            for (Map.Entry<String, String> entry:header.entrySet()){
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.build();
        client.newCall(request).enqueue(callback);
    }

    // Parameters whose value ends in ".jpg" are sent as the file part
    public void uploadFile(String baseUrl, File file, Callback callback, HashMap<String, String> params, HashMap<String, String> headers){
       // Both params and headers are iterated without a null check, so both must be non-null.
       if (TextUtils.isEmpty(baseUrl)) return;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry: params.entrySet()){
            // When file is null, a ".jpg" value is sent as an ordinary text field instead of a
            // file part.
            if (entry.getValue().endsWith(".jpg") && file != null){
                builder.addFormDataPart(entry.getKey(), entry.getValue(), RequestBody.create(MEDIA_TYPE_FROM, file));
                continue;
            }
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(baseUrl);
        reqBuilder.post(builder.build());
        // The headers are added after the multipart body is set; their order has no effect on the
        // request.
        for (Map.Entry<String, String> entry: headers.entrySet()){
            reqBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        client.newCall(reqBuilder.build()).enqueue(callback);
    }

}
