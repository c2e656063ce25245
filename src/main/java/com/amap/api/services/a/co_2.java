/*
 * Contract for an SQLite table definition: a name, a version number, and create and upgrade
 * callbacks that receive the open SQLiteDatabase.
 */
package com.amap.api.services.a;

import android.database.sqlite.SQLiteDatabase;

public interface co_2 {
    /**
     * 获取名称
     */
    String a();

    /**
     * 获取版本号
     */
    int b();

    /**
     * 创建表结构
     */
    void a(SQLiteDatabase db);

    /**
     * 升级表结构
     */
    void a(SQLiteDatabase db, int oldVersion, int newVersion);
}
