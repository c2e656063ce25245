/*
 * Small text helpers. They turn null into empty text, match an id as a whole token, join list
 * entries with " | ", and place a resource drawable at the left, right or top of a TextView after
 * giving it bounds.
 */
package com.torrarel.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * 文本和图标的常用处理
 */
public class CommonUtil {

    /**
     * null 显示为空串
     */
    public static String checkNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * Whether id stands in ids as a whole token, not as part of a longer id: "3" is in "[3, 12]"
     * but not in "minPrice=3000".
     */
    public static boolean containsId(String ids, String id) {
        int from = 0;
        int idx;
        // Each hit is checked for a letter or digit on either side, and after a rejected hit the
        // search restarts one character later. With "minPrice=3000" and id "3", the hit at 9
        // follows '=' but is followed by '0', no later hit exists, and the result is false. The
        // from <= length bound also ends the loop for an empty id.
        while (from <= ids.length() && (idx = ids.indexOf(id, from)) >= 0) {
            int end = idx + id.length();
            boolean startOk = idx == 0 || !Character.isLetterOrDigit(ids.charAt(idx - 1));
            boolean endOk = end == ids.length() || !Character.isLetterOrDigit(ids.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            from = idx + 1;
        }
        return false;
    }

    /**
     * 把语言等列表拼成一行描述，如 "English | 中文"
     */
    public static String getDes(List<String> list) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String str : list) {
            // Null and empty entries are skipped and the separator goes only between kept entries,
            // so ["English", "", "中文"] still gives two parts.
            if (str == null || str.length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * 文字左边的图标
     */
    public static void setDrawable(Context context, TextView textView, int resId) {
        textView.setCompoundDrawables(getDrawable(context, resId), null, null, null);
    }

    public static void setDrawableRight(Context context, TextView textView, int resId) {
        textView.setCompoundDrawables(null, null, getDrawable(context, resId), null);
    }

    public static void setDrawableTop(Context context, TextView textView, int resId) {
        textView.setCompoundDrawables(null, getDrawable(context, resId), null, null);
    }

    private static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds already set on each drawable, so they are
            // set to its minimum size here. A null drawable leaves that side empty.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }
}
