/*
 * Wraps one private SharedPreferences file holding the logged-in user's profile, tokens and
 * settings behind a process-wide singleton. getInstance ties the singleton to the application
 * context and builds a new instance only when that context changes. Every setter writes through
 * apply, so a value is visible to the next read at once while the disk write happens later. The
 * chat contact cache is kept as a JSON list under one key and is rewritten whole on each addition.
 */
package com.torrarel.sp;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrarel.bean.UserIm;

import java.util.ArrayList;

/**
 * 登录用户信息和用户设置，保存在 SharedPreferences 里，重启后仍在
 */
public class UserInfoPreUtils {

    /**
     * Every instance reads this one file; a different name would start from an empty file and not
     * see the saved data.
     */
    private static final String PREFERENCES_NAME = "user_info";

    private static final String USER_ID = "UserId";
    private static final String AUTHORIZATION = "Authorization";
    private static final String AVATAR = "Avatar";
    private static final String IM_TOKEN = "IMToken";
    private static final String NAME = "Name";
    private static final String PHONE_NUMBER = "PhoneNumber";
    private static final String USER_PREFIX = "UserPrefix";
    private static final String WECHAT_NAME = "WechatName";
    private static final String USER_LIST = "UserList";
    private static final String LANGUAGE = "Language";
    private static final String PRIVACY_REMARK = "PrivacyRemark";
    private static final String USER_SETTING_PUSH = "UserSettingPush";
    private static final String SEARCH_LIFESTYLE_HISTORY = "SearchLifestyleHistory";

    private static UserInfoPreUtils instance;

    private Context context;
    private SharedPreferences preferences;

    private UserInfoPreUtils(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot build separate instances at the same time.
     */
    public static synchronized UserInfoPreUtils getInstance(Context context) {
        // attachBaseContext 里的 Activity 还没有 base，沿用刚用 newBase 取到的实例
        if (instance != null && context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null) {
            return instance;
        }
        // Holding the application context rather than an Activity keeps the singleton from holding
        // on to a finished screen.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // If the application context differs from the stored one, the instance is replaced;
        // otherwise the same instance is returned.
        if (instance == null || instance.context != appContext) {
            instance = new UserInfoPreUtils(appContext);
        }
        return instance;
    }

    private void putString(String key, String value) {
        // apply updates the in-memory values now and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public String getUsetId() {
        // Returns null when unset, unlike most string getters here, which default to "".
        return preferences.getString(USER_ID, null);
    }

    public void setUserId(String userId) {
        putString(USER_ID, userId);
    }

    public String getAuthorization() {
        return preferences.getString(AUTHORIZATION, "");
    }

    public void setAuthorization(String authorization) {
        putString(AUTHORIZATION, authorization);
    }

    public String getAvatar() {
        return preferences.getString(AVATAR, "");
    }

    public void setAvatar(String avatar) {
        putString(AVATAR, avatar);
    }

    public String getIMToken() {
        return preferences.getString(IM_TOKEN, "");
    }

    public void setIMToken(String imToken) {
        putString(IM_TOKEN, imToken);
    }

    public String getName() {
        return preferences.getString(NAME, "");
    }

    public void setName(String name) {
        putString(NAME, name);
    }

    public String getPhoneNumber() {
        return preferences.getString(PHONE_NUMBER, "");
    }

    public void setPhoneNumber(String phoneNumber) {
        putString(PHONE_NUMBER, phoneNumber);
    }

    public String getUserPrefix() {
        return preferences.getString(USER_PREFIX, "");
    }

    public void setUserPrefix(String userPrefix) {
        putString(USER_PREFIX, userPrefix);
    }

    public String getWechatName() {
        return preferences.getString(WECHAT_NAME, "");
    }

    public void setWechatName(String wechatName) {
        putString(WECHAT_NAME, wechatName);
    }

    /**
     * 界面语言：en、CN、TW 或系统语言标签；未设置时为 null
     */
    public String getLanguage() {
        return preferences.getString(LANGUAGE, null);
    }

    public void setLanguage(String language) {
        putString(LANGUAGE, language);
    }

    /**
     * 用户是否拒绝了隐私协议；拒绝时不初始化统计和分享
     */
    public boolean getPrivacyRemark() {
        return preferences.getBoolean(PRIVACY_REMARK, false);
    }

    public boolean getUserSettingPush() {
        // Push defaults to on until the user turns it off.
        return preferences.getBoolean(USER_SETTING_PUSH, true);
    }

    public void setUserSettingPush(boolean push) {
        preferences.edit().putBoolean(USER_SETTING_PUSH, push).apply();
    }

    public String getSearchLifestyleHistory() {
        return preferences.getString(SEARCH_LIFESTYLE_HISTORY, "");
    }

    public void setSearchLifestyleHistory(String history) {
        putString(SEARCH_LIFESTYLE_HISTORY, history);
    }

    /**
     * 聊天对象的昵称和头像缓存
     */
    public ArrayList<UserIm> getUserList() {
        // Returns a fresh list on each call; changing it saves nothing until the list is written
        // back, as addUserIm does.
        String json = preferences.getString(USER_LIST, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<UserIm>>() {
        }.getType());
    }

    /**
     * 同一 id 只保留最新的一条
     */
    public void addUserIm(UserIm userIm) {
        ArrayList<UserIm> list = getUserList();
        // Removes only the first entry with the same id and then appends, so the newest record for
        // an id is always last. An incoming null id matches nothing and is simply appended.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() != null && list.get(i).getId().equals(userIm.getId())) {
                list.remove(i);
                break;
            }
        }
        list.add(userIm);
        // The whole list is serialized and stored again on every addition.
        putString(USER_LIST, new Gson().toJson(list));
    }

    public void remove(String key) {
        // Removes any key by its stored name.
        preferences.edit().remove(key).apply();
    }

    /**
     * 退出登录：清除登录用户的信息，语言和设置保留
     */
    public void logout() {
        // Language, privacy choice, push setting and search history are kept. The chat contact
        // cache is removed along with the account data.
        preferences.edit()
                .remove(USER_ID)
                .remove(AUTHORIZATION)
                .remove(AVATAR)
                .remove(IM_TOKEN)
                .remove(NAME)
                .remove(PHONE_NUMBER)
                .remove(USER_PREFIX)
                .remove(WECHAT_NAME)
                .remove(USER_LIST)
                .apply();
    }
}
