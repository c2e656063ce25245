/*
 * Connects the RongIM client with the IM token stored in user preferences. It does nothing when no
 * token is saved, and it connects only when the current process name equals the app package name,
 * which keeps extra app processes from opening a second connection. The process name is found by
 * matching this process's pid in the running process list. The connect callbacks are empty, so
 * this code ignores whether the connection succeeds.
 */
package com.torrarel.control;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.torrarel.sp.UserInfoPreUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class IMControl {
    public static void loginIM(Context context, ApplicationInfo info) {
        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(context).getIMToken())) {
            return;
        }
        connect(UserInfoPreUtils.getInstance(context).getIMToken(), info, context);
    }

    private static void connect(final String token, ApplicationInfo info, final Context context) {


        // If the pid is not found, the name is null, equals returns false and no connection is
        // made.
        if (info.packageName.equals(getCurProcessName(context))) {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode errorCode) {

                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                }
            });
        }
    }

    private static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Scans the running processes for the entry whose pid matches this process.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;
            }
        }
        return null;

    }

}
