package com.torrarel.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.MessageNoticeActivity;
import com.torrarel.activity.house.MessagePayActivity;
import com.torrarel.server.Store;
import com.torrarel.sp.UserInfoPreUtils;

import io.rong.push.notification.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayAndPushTest extends AppTest {

    @Test
    public void payingToMessageALandlordStaysUnpaid() {
        Screens.login(server, "Me");
        UserInfoPreUtils.getInstance(RuntimeEnvironment.getApplication()).setLanguage("en");
        Store.User landlord = Im.user(server, "Lee");
        Activity notice = Robolectric.buildActivity(MessageNoticeActivity.class,
                new Intent().putExtra("ladlordUserId", landlord.id)).setup().get();
        Screens.settle(server);
        assertEquals("￥ 9.90", ((TextView) notice.findViewById(R.id.price)).getText().toString());
        assertEquals("3 chats", ((TextView) notice.findViewById(R.id.total)).getText().toString());

        notice.findViewById(R.id.next_btn).performClick();
        Intent next = shadowOf(notice).getNextStartedActivity();
        assertEquals(MessagePayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(landlord.id, next.getStringExtra("landlordUserId"));

        Activity pay = Robolectric.buildActivity(MessagePayActivity.class, next).setup().get();
        pay.findViewById(R.id.pay_btn).performClick();
        Screens.settle(server);
        assertTrue(Im.dialogTexts().contains("The payment was not completed"));
        assertTrue(server.requests().stream().anyMatch(q -> q.startsWith("tools/getCharge") && q.contains("id=msg1")));
    }

    @Test
    public void pushArrivalRaisesTheBadgeAndATapOpensMain() {
        Screens.login(server, "Me");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(server);
        assertEquals(0, main.getMessageCount());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_ARRIVED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("pushContent", "New message"));
        Screens.settle(server);
        assertEquals(1, main.getMessageCount());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        Screens.settle(server);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
