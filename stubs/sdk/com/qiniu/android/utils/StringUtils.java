// Stand-in for Qiniu's StringUtils: the string check the app borrows from the SDK.
package com.qiniu.android.utils;

public final class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
