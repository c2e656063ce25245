/*
 * A shared main-thread handler: any message posted to it, whatever its contents, makes the main
 * activity's message tab show at least one unread, and a larger count is left as it is. Nothing
 * happens while MainActivity.intance is null.
 */
package com.torrarel.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrarel.activity.MainActivity;

/**
 * 底部标签栏的消息角标。收到推送时向 handler 发消息，在主线程让消息标签至少显示一条未读
 */
public class BottomTabBar {

    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (MainActivity.intance != null) {
                MainActivity.intance.setMessage(Math.max(1, MainActivity.intance.getMessageCount()));
            }
        }
    };
}
