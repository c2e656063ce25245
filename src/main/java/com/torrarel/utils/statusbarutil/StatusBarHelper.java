/*
 * Switches the status bar icons between dark and light by toggling the light-status-bar flag on
 * the activity's decor view; on Android versions before 6.0 (API 23) the call does nothing.
 */
package com.torrarel.utils.statusbarutil;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏文字颜色
 */
public class StatusBarHelper {

    /**
     * @param dark true 为浅色状态栏上的深色文字和图标
     */
    public static void statusBarLightMode(Activity activity, boolean dark) {
        // The light-status-bar flag only exists from API 23 (M), so older versions keep their
        // default icon color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // The current flags are read first so any other system UI flags already set are kept and
        // only the light-status-bar bit changes.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
