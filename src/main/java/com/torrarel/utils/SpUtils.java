/*
 * Keeps small values in one private SharedPreferences file: generic booleans, a house draft and a
 * second-hand draft as Gson JSON, a notice time, a salt and its end time. Each write uses apply,
 * so it takes effect in memory at once and reaches disk in the background. Readers return null, 0
 * or an empty string when nothing is stored.
 */
package com.torrarel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.torrarel.bean.HouseDesBean;
import com.torrarel.bean.SecondHandDetail;

/**
 * 本地保存的草稿、签名盐和提醒时间
 */
public class SpUtils {

    private static final String FILE_NAME = "share_data";

    private static final String HOUSE_DES_BEAN = "HouseDesBean";
    private static final String SECOND_DES_BEAN = "SecondDesBean";
    private static final String NOTICE_TIME = "NoticeTime";
    private static final String SALT = "Salt";
    private static final String SALT_END_TIME = "SaltEndTime";

    /**
     * Each call opens the same file by name, so all methods share one store.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Generic keys share the file with the fixed keys below, so passing one of those names here
     * replaces that entry.
     */
    public static void put(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean get(Context context, String key, boolean defaultValue) {
        return getSp(context).getBoolean(key, defaultValue);
    }

    /**
     * 发布房源的草稿
     */
    public static void putHouseDesBean(Context context, HouseDesBean bean) {
        getSp(context).edit().putString(HOUSE_DES_BEAN, new Gson().toJson(bean)).apply();
    }

    public static HouseDesBean getHouseDesBean(Context context) {
        String json = getSp(context).getString(HOUSE_DES_BEAN, null);
        // A missing key gives null, and stored text that Gson cannot parse makes fromJson throw.
        return json == null ? null : new Gson().fromJson(json, HouseDesBean.class);
    }

    /**
     * Removes only the house draft; other keys stay.
     */
    public static void clearDate(Context context) {
        getSp(context).edit().remove(HOUSE_DES_BEAN).apply();
    }

    /**
     * 发布二手物品的草稿
     */
    public static void putSecondBean(Context context, SecondHandDetail bean) {
        getSp(context).edit().putString(SECOND_DES_BEAN, new Gson().toJson(bean)).apply();
    }

    public static SecondHandDetail getSecondDesBean(Context context) {
        String json = getSp(context).getString(SECOND_DES_BEAN, null);
        // Same rules as the house draft: null when absent, and parsed as SecondHandDetail.
        return json == null ? null : new Gson().fromJson(json, SecondHandDetail.class);
    }

    public static void clearSecondDate(Context context) {
        getSp(context).edit().remove(SECOND_DES_BEAN).apply();
    }

    public static void putNoticeTime(Context context, long time) {
        getSp(context).edit().putLong(NOTICE_TIME, time).apply();
    }

    public static long getNoticeTime(Context context) {
        // 0 is returned when no notice time has been saved.
        return getSp(context).getLong(NOTICE_TIME, 0);
    }

    public static void putSalt(Context context, String salt) {
        getSp(context).edit().putString(SALT, salt).apply();
    }

    public static String getSalt(Context context) {
        return getSp(context).getString(SALT, "");
    }

    /**
     * 盐的过期时间（秒）
     */
    public static void putSaltEndTime(Context context, long time) {
        getSp(context).edit().putLong(SALT_END_TIME, time).apply();
    }

    public static long getSaltEndTime(Context context) {
        return getSp(context).getLong(SALT_END_TIME, 0);
    }
}
