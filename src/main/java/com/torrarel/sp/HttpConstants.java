/*
 * Builds the server base URLs once, when the class loads, from a system property. It also supplies
 * the parameters shared by every request, taken from the stored login and language settings.
 */
package com.torrarel.sp;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 服务器地址和公共请求参数
 */
public class HttpConstants {

    /**
     * 服务器地址取自系统属性 renting.server（如 http://127.0.0.1:8080/），不带结尾的 "/"，
     * 调用处自己拼 "/path"
     */
    public static final String BaseURL = serverUrl();

    /**
     * H5 页面地址，以 "/" 结尾，调用处拼 "index/app/..."
     */
    public static final String BaseH5URL = BaseURL + "/h5/";

    private static String serverUrl() {
        String url = System.getProperty("renting.server", "http://127.0.0.1:8080/");
        // Strips every trailing slash, not just one, so a value ending in "//" loses both slashes.
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * 每个请求都带的参数：登录用户 userId 和界面语言 lang（1 简体中文，2 英文，3 繁体中文）
     */
    public static HashMap<String, String> BaseHashMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        UserInfoPreUtils userInfoPreUtils = UserInfoPreUtils.getInstance(context);
        if (!TextUtils.isEmpty(userInfoPreUtils.getUsetId())) {
            map.put("userId", userInfoPreUtils.getUsetId());
        }
        String language = userInfoPreUtils.getLanguage();
        // Order matters here: "en" is tested first, so a tag holding both "en" and "CN" maps to 2.
        // Null and unrecognised tags also fall back to 2.
        if (language == null || language.contains("en")) {
            map.put("lang", "2");
        } else if (language.contains("CN")) {
            map.put("lang", "1");
        } else if (language.contains("TW")) {
            map.put("lang", "3");
        } else {
            map.put("lang", "2");
        }
        return map;
    }
}
