/*
 * Handles RongCloud push events. When a notification arrives, it signals the bottom tab bar
 * through its static handler, but only while MainActivity.intance is set and its message count is
 * not exactly 1. Tapping a notification opens MainActivity.
 */
package com.torrarel.activity;

import android.content.Context;
import android.content.Intent;

import com.torrarel.view.BottomTabBar;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class NotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // The null check comes first so getMessageCount is never called when no main screen
        // instance is set.
        if (MainActivity.intance!=null&&MainActivity.intance.getMessageCount()!=1){
            BottomTabBar.handler.sendEmptyMessage(0);
        }
        // Returning false lets the push library continue its own handling; the click handler
        // returns true because it starts the screen itself.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        Intent intent =new Intent(context,MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
