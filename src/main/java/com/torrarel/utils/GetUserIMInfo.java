/*
 * Posts a user id to the IM info endpoint and reports the parsed reply to a listener. The listener
 * is kept in a field that the response callback reads later, so overlapping calls on one instance
 * all report to the listener set last.
 */
package com.torrarel.utils;

import com.google.gson.Gson;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.network.HttpRequest;
import com.torrarel.sp.HttpConstants;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GetUserIMInfo {
    public <T> void getUserIMInfo(String userId, final RequestCallListener requestCallListener, final Type resultType) {
        this.requestCallListener = requestCallListener;
        HashMap<String, String> tags = new HashMap<>();
        tags.put("userId", userId);

        String url = HttpConstants.BaseURL + "/user/getUserIMInfo";

        HttpRequest.getInstance().requestPostByMap(url, null, tags, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure passes no result object, so callers get null here.
                GetUserIMInfo.this.requestCallListener.response(false, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read outside the try, so an IOException while reading the body leaves onResponse
                // without calling the listener.
                String result = response.body().string();
                try {
                    // resultType should name a ResponseBaseResult type; the parsed object is
                    // passed on failure too, so callers can show its message.
                    ResponseBaseResult responseBaseResult = new Gson().fromJson(result, resultType);
                    if (responseBaseResult.isRet()) {
                        GetUserIMInfo.this.requestCallListener.response(true, responseBaseResult);
                    } else {
                        GetUserIMInfo.this.requestCallListener.response(false, responseBaseResult);
                    }
                } catch (Exception e) {
                    // Malformed JSON, an empty body that parses to null, or a wrong type all land
                    // here and become a failure with a fixed message.
                    ResponseBaseResult responseBaseResult = new ResponseBaseResult();
                    responseBaseResult.setRet(false);
                    responseBaseResult.setMsg("发生未知异常");
                    GetUserIMInfo.this.requestCallListener.response(false, responseBaseResult);
                }
            }
        });
    }

    public interface RequestCallListener {
        void response(boolean isSuccess, ResponseBaseResult responseBaseResult);
    }

    private RequestCallListener requestCallListener;
}
