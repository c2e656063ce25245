/*
 * Drives the pay-to-message path and the push receiver under Robolectric, with the test's server
 * answering the app's requests. The first test follows a landlord's message from the messages tab
 * into the chat and sends a first message. It then opens the notice from the custom message row,
 * fails a payment and then completes one, and checks that the paid notice only asks the server for
 * the status again. The second test broadcasts push arrival and click intents, then checks the
 * main screen's message count and the activity the click starts.
 */
package com.torrarel.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.payment.stub.Billing;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.ChatActivity;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.MessageNoticeActivity;
import com.torrarel.activity.house.MessagePayActivity;
import com.torrarel.server.Store;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.fragment.FragmentTab;

import io.rong.push.notification.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PayAndPushTest extends AppTest {

    @Test
    public void payingToMessageALandlordLetsTheChatGoOn() {
        Store.User me = Screens.login(server, "Me");
        Screens.completeProfile(server, me);
        // English is set so the dialog texts asserted further down match English strings.
        UserInfoPreUtils.getInstance(RuntimeEnvironment.getApplication()).setLanguage("en");
        Store.User landlord = Im.user(server, "Lee");
        Im.deliver(landlord.id, me.id, Im.text(landlord, "The flat is free"));

        // The landlord's chat from the messages tab; a first message brings the notice that offers paying.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(server);
        Screens.find(main.getWindow().getDecorView(), R.id.message, FragmentTab.class).performClick();
        Screens.settle(server);
        // The summary text itself is not what takes the click; its parent, the row around it,
        // opens the chat.
        View summary = ChatTest.all(main.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> "The flat is free".contentEquals(((TextView) t).getText())).findFirst().get();
        ((View) summary.getParent()).performClick();
        // Main only records the chat intent, so building ChatActivity from it does what the system
        // would do with that start.
        Activity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Screens.settle(server);
        ChatTest.send(chat, "Hello");
        // Advances the main-looper clock by one second so tasks the send posted with a delay run
        // before requests are settled and the custom message row is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.settle(server);
        ChatTest.row(chat, "[RC:CustomMsg]").performClick();
        Screens.settle(server);

        Activity notice = Robolectric.buildActivity(MessageNoticeActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        Screens.settle(server);
        assertEquals("￥ 9.90", ((TextView) notice.findViewById(R.id.price)).getText().toString());
        notice.findViewById(R.id.next_btn).performClick();
        Intent next = shadowOf(notice).getNextStartedActivity();
        // The pay screen learns which landlord the payment is for through this extra.
        assertEquals(landlord.id, next.getStringExtra("landlordUserId"));

        // Unpaid, then paid.
        Activity pay = Robolectric.buildActivity(MessagePayActivity.class, next).setup().get();
        pay.findViewById(R.id.pay_btn).performClick();
        Screens.settle(server);
        assertTrue(Im.dialogTexts().contains("The payment was not completed"));
        // Even the failed attempt must have asked for a charge, with id=msg1 in its query.
        assertTrue(server.requests().stream().anyMatch(q -> q.startsWith("tools/getCharge") && q.contains("id=msg1")));
        // From here Billing reports success, so the second tap completes the payment and closes
        // the pay screen.
        Billing.setPaid(true);
        pay.findViewById(R.id.pay_btn).performClick();
        Screens.settle(server);
        assertTrue(Im.dialogTexts().contains("Payment completed"));
        assertTrue(pay.isFinishing());

        // Paid: the notice no longer opens the pay screens.
        long asked = server.requests().stream().filter(q -> q.startsWith("tools/getMessageOneStatus")).count();
        ChatTest.row(chat, "[RC:CustomMsg]").performClick();
        Screens.settle(server);
        assertTrue(server.requests().stream().filter(q -> q.startsWith("tools/getMessageOneStatus")).count() > asked);
        // Null means the tap started no activity, neither the notice nor a pay screen.
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void pushArrivalRaisesTheBadgeAndATapOpensMain() {
        Screens.login(server, "Me");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(server);
        assertEquals(0, main.getMessageCount());

        // setPackage makes the broadcast explicit to the app's own package, where the push
        // receiver listens; pushContent is the text the push carries.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_ARRIVED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("pushContent", "New message"));
        Screens.settle(server);
        assertEquals(1, main.getMessageCount());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        Screens.settle(server);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Read from the application's shadow, which records starts made through the application
        // context.
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
