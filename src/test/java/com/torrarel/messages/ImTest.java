/*
 * Robolectric tests of IM behaviour around the chat: blocking a peer from the report screen,
 * fetching a peer's display name from the server, and logging out when the IM client reports a
 * kick by another client. Each test signs in with Screens.login and creates peers with Im.user.
 * Chats open through the same route-and-capture steps as ChatTest's open helper.
 */
package com.torrarel.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.ChatActivity;
import com.torrarel.activity.ComplaintActivity;
import com.torrarel.activity.MainActivity;
import com.torrarel.server.Store;
import com.torrarel.sp.UserInfoPreUtils;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImTest extends AppTest {

    @Test
    public void blockingFromTheReportScreenStopsTheirMessages() {
        Store.User me = Screens.login(server, "Me");
        Store.User ann = Im.user(server, "Ann");
        // Hi arrives before the block, so it should stay visible and contrast with the message
        // sent after it.
        Im.deliver(ann.id, me.id, Im.text(ann, "Hi"));
        Activity chat = open(ann.id);
        ((ChatActivity) chat).rightText.performClick();
        Intent report = shadowOf(chat).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), report.getComponent().getClassName());

        Activity complaint = Robolectric.buildActivity(ComplaintActivity.class, report).setup().get();
        Screens.settle(server);
        // ll_switch turns the blacklist on; the toast text and the selected state of iv_switch
        // both confirm it.
        complaint.findViewById(R.id.ll_switch).performClick();
        Screens.settle(server);
        assertEquals("Added to blacklist", ShadowToast.getTextOfLatestToast());
        assertTrue(complaint.findViewById(R.id.iv_switch).isSelected());

        // The same chat activity stays open, so the message sent after blocking is expected never
        // to appear while Hi remains.
        Im.deliver(ann.id, me.id, Im.text(ann, "Are you there?"));
        Screens.settle(server);
        assertTrue(Screens.texts(chat).contains("Hi"));
        assertTrue(!Screens.texts(chat).contains("Are you there?"));
    }

    @Test
    public void chatTitleComesFromTheUserInfoOfTheServer() {
        Screens.login(server, "Me");
        Store.User ann = Im.user(server, "Ann");
        // The first open must trigger a getUserIMInfo request with Ann's id as userId; the failure
        // message lists all requests made.
        open(ann.id);
        Screens.settle(server);
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(q -> q.startsWith("user/getUserIMInfo") && q.contains("userId=" + ann.id)));
        // The title is checked on a second chat opened after the first lookup was settled.
        Activity again = open(ann.id);
        assertTrue(Screens.texts(again).toString(), Screens.texts(again).contains("Ann"));
    }

    @Test
    public void signingInElsewhereLogsTheUserOut() {
        Screens.login(server, "Me");
        // MainActivity is built and settled before the kick, the state in which the logout is
        // expected.
        Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(server);
        RongIMClient.getInstance().kickedOfflineByOtherClient();
        Screens.settle(server);
        // Both the stored user id and the IM client's current user id are expected to be cleared.
        assertNull(UserInfoPreUtils.getInstance(RuntimeEnvironment.getApplication()).getUsetId());
        assertNull(RongIMClient.getInstance().getCurrentUserId());
    }

    private Activity open(String targetId) {
        RouteUtils.routeToConversationActivity(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, targetId, null);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity chat = Robolectric.buildActivity(ChatActivity.class, route).setup().get();
        Screens.settle(server);
        return chat;
    }
}
