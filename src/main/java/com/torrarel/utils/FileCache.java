/*
 * Measures and empties the app's internal and external cache directories. Sizes are summed
 * recursively over plain files. Deletion walks depth first and empties each directory before
 * deleting it, and clear keeps the two cache directories themselves.
 */
package com.torrarel.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存的大小和清理
 */
public class FileCache {

    /**
     * 内部缓存和外部缓存目录的总大小，如 "0KB"、"1.25MB"
     */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir can return null, which getFolderSize counts as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clear(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * 删除文件；目录连同其中的内容一起删除
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // File.delete removes only empty directories, so the contents go first.
            deleteContents(file);
        }
        file.delete();
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteFile(file);
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        // Divides by 1024 at each step and keeps up to two decimals. 1310720 bytes is 1280 KB,
        // which is not under 1024, so it shows "1.25MB". 0 bytes shows "0KB".
        DecimalFormat df = new DecimalFormat("0.##");
        double kb = size / 1024.0;
        if (kb < 1024) {
            return df.format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return df.format(mb) + "MB";
        }
        return df.format(mb / 1024) + "GB";
    }
}
