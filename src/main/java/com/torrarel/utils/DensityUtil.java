/*
 * Reads a context's display metrics to convert dp to pixels and to give the screen width and
 * height in pixels.
 */
package com.torrarel.utils;

import android.content.Context;

/**
 * 尺寸换算和屏幕宽高
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds non-negative results: 10 dp at density 2.75 gives 28
        // px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
