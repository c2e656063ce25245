/*
 * Sends form or JSON POST requests through HttpRequest, first adding a userId and a numeric lang
 * code read from UserInfoPreUtils. Each response body is parsed with Gson into a
 * ResponseBaseResult of the caller's Type, then sorted by code and ret flag into a message code
 * posted to the shared handler. The handler calls the listener on the thread whose Looper it bound
 * to when this object was built; the no-arg Handler constructor needs a Looper, so build instances
 * on such a thread, usually the main one. For network failures and code 503 the handler also asks
 * a BaseActivity context to show an error screen.
 */
package com.torrarel.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CommonRequest {

    private Context mContext;

    public CommonRequest(Context context){
        this.mContext = context;
    }

    public interface RequestCallListener<T>{
        void response(boolean success, ResponseBaseResult<T> baseResult);
    }

    /**
     * An absolute http or https uri is used unchanged; any other, such as "user/login", is
     * appended to HttpConstants.BaseURL.
     */
    public void requestByMap(final String uri, Map<String, String> map, final RequestCallListener listener, Type type){
        String url;
        if (uri.startsWith("http://") || uri.startsWith("https://")){
            url = uri;
        }else{
            url = HttpConstants.BaseURL + uri;
        }
        // postRequestByMap puts entries into the map, so a null map is swapped for an empty one.
        if (map == null) map = new HashMap<>();
        postRequestByMap(url, map, listener, type);
    }

    /**
     * This mutates the caller's map: userId is added only when a user id is stored, and lang is
     * always set.
     */
    private<T> void postRequestByMap(String uri, Map<String, String> map, final RequestCallListener onSucListener, final Type type)  {
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(mContext).getUsetId())){
            map.put("userId", UserInfoPreUtils.getInstance(mContext).getUsetId());
        }
        String strLanguage = UserInfoPreUtils.getInstance(mContext).getLanguage();
        // The lang code comes from substring checks, in order: null, "en" or anything unmatched
        // gives 2, "CN" gives 1, "TW" gives 3. For example, "zh_CN" gives 1 and "zh_TW" gives 3. A
        // value holding both "en" and "CN" gives 2, because "en" is checked first.
        if (strLanguage == null){
            map.put("lang", 2 + "");
        }else{
            if (strLanguage.contains("en")) {
                map.put("lang",2 + "");
            } else if (strLanguage.contains("CN")) {
                map.put("lang", 1 + "");
            } else if (strLanguage.contains("TW")) {
                map.put("lang", 3 + "");
            }else{
                map.put("lang",2 + "");
            }
        }
        final String url = uri;
        // The header map is null, so only the device id header that HttpRequest adds is sent.
        HttpRequest.getInstance().requestPostByMap(url, null, map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this on its own thread, so the result is posted to the handler as
                // code -1 and is not delivered directly.
                LogUtils.e("showNoAddress", e.toString());
                ResponseBaseResult baseResult = new ResponseBaseResult();
                baseResult.setRet(false);
                handler.sendMessage(handler.obtainMessage(-1, new Object[]{onSucListener, baseResult}));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read as a string only once; the same text is logged and then
                // parsed.
                String responseMsg = response.body().string();
                LogUtils.e(call.request().url().toString());
                LogUtils.e(responseMsg);
                try {
                    // Malformed JSON throws here and lands in the catch below, which reports a
                    // generic failure.
                    ResponseBaseResult baseResult = new Gson().fromJson(responseMsg, type);
                    // Code 503 maps to -2 and is checked before ret. Code 501 sends no message at
                    // all, so the listener is never called; only the BaseActivity dialog is shown.
                    if (baseResult.getCode() == 503){
                        handler.sendMessage(handler.obtainMessage(-2, new Object[]{onSucListener, baseResult}));
                    }else if (baseResult.getCode() == 501) {
                        //用户被拉黑
                        if (mContext instanceof BaseActivity) {
                            ((BaseActivity) mContext).showBlackListDialog(baseResult.getMsg());
                        }
                    }else if (baseResult.isRet()){
                        // A ret of true is the only path to code 200, the one case the handler
                        // reports as success.
                        handler.sendMessage(handler.obtainMessage(200, new Object[]{onSucListener, baseResult}));
                    }else {
                        // The parsed result is passed on unchanged, so the listener can read the
                        // server's own code and message.
                        handler.sendMessage(handler.obtainMessage(-3, new Object[]{onSucListener, baseResult}));
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                    ResponseBaseResult baseResult = new ResponseBaseResult();
                    baseResult.setRet(false);
                    // The fixed message replaces any partial parse, so the listener always
                    // receives a non-null result.
                    baseResult.setMsg("发生未知异常");
                    handler.sendMessage(handler.obtainMessage(-3, new Object[]{onSucListener, baseResult}));
                }
            }
        });
    }

    /**
     * Message codes: 200 means success, -1 a network failure, -2 server code 503, and any other
     * code a plain failure. The obj field is always a two-element array holding the listener and
     * then the result.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            Object[] pair = (Object[]) msg.obj;
            RequestCallListener listener = (RequestCallListener) pair[0];
            ResponseBaseResult result = (ResponseBaseResult) pair[1];
            if (msg.what == 200) {
                listener.response(true, result);
            }else if (msg.what == -2) {
                listener.response(false, result);
                // Only a BaseActivity context can show the 503 screen; other contexts just get the
                // failure callback.
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).show404();
                }
            }else if (msg.what == -1) {
                listener.response(false, result);
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).showNoAddress();
                }
            }else{
                listener.response(false, result);
            }
        }
    };

    /**
     * Unlike requestByMap, the uri is used exactly as given, with no BaseURL prefix, and the map
     * must be non-null. There is also no 501 branch here.
     */
    public<T> void postRequestByJson(final String uri, HashMap<String, ? super String> map, final RequestCallListener onSucListener, final Type type)  {
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(mContext).getUsetId())){
            map.put("userId", UserInfoPreUtils.getInstance(mContext).getUsetId());
        }
        String strLanguage = UserInfoPreUtils.getInstance(mContext).getLanguage();
        if (strLanguage == null){
            map.put("lang", 2 + "");
        }else{
            if (strLanguage.contains("en")) {
                map.put("lang",2 + "");
            } else if (strLanguage.contains("CN")) {
                map.put("lang", 1 + "");
            } else if (strLanguage.contains("TW")) {
                map.put("lang", 3 + "");
            }else{
                map.put("lang",2 + "");
            }
        }
        // url holds the JSON text of the map, with userId and lang already added, and not an
        // address.
        String url = new Gson().toJson(map);
        HttpRequest.getInstance().requestPostByJson(uri, null, url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ResponseBaseResult baseResult = new ResponseBaseResult();
                baseResult.setRet(false);
                handler.sendMessage(handler.obtainMessage(-1, new Object[]{onSucListener, baseResult}));
                LogUtils.e("showNoAddress", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseMsg = response.body().string();
                // The log line combines the request uri and the raw body, since the call's URL is
                // not logged on this path.
                LogUtils.e(uri + "----" + "responseMsg: " + responseMsg);
                try {
                    ResponseBaseResult baseResult = new Gson().fromJson(responseMsg, type);
                    if (baseResult.getCode() == 503){
                        handler.sendMessage(handler.obtainMessage(-2, new Object[]{onSucListener, baseResult}));
                    }else if (baseResult.isRet()){
                        handler.sendMessage(handler.obtainMessage(200, new Object[]{onSucListener, baseResult}));
                    }else {
                        handler.sendMessage(handler.obtainMessage(-3, new Object[]{onSucListener, baseResult}));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ResponseBaseResult baseResult = new ResponseBaseResult();
                    baseResult.setRet(false);
                    baseResult.setMsg("发生未知异常");
                    handler.sendMessage(handler.obtainMessage(-3, new Object[]{onSucListener, baseResult}));
                }
            }
        });
    }


}
