/*
 * Robolectric tests of the chat screen. Each test signs in through Screens, has other users'
 * messages delivered with the Im helpers, and opens ChatActivity from the intent that a route or
 * button produced. It then clicks views and checks the next started activity, the texts on screen
 * and the requests the backend recorded. The helpers at the end find views by walking the view
 * tree: all collects matching views depth-first, first takes the earliest of them, and row picks a
 * message body by its text. send types into the conversation input and presses Send, while
 * translate long-presses a row and picks the first menu item.
 */
package com.torrarel.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.ChatActivity;
import com.torrarel.activity.ComplaintActivity;
import com.torrarel.activity.MessageNoticeActivity;
import com.torrarel.activity.WebActivity;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.activity.qianyue.SelectQianYueActivity;
import com.torrarel.bean.MsgBean;
import com.torrarel.server.Store;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {

    @Test
    public void customerServiceChatSendsReceivesAndOffersThePaidNotice() {
        Store.User me = Screens.login(server, "Me");
        Screens.completeProfile(server, me);
        Im.connect(me.id);
        // SelectQianYueActivity for house h1 holds the kefu button; its click starts an activity
        // rather than showing one, so the started intent is captured below.
        Activity succeed = Robolectric.buildActivity(SelectQianYueActivity.class, new Intent().putExtra("houseId", "h1")).setup().get();
        Screens.settle(server);
        succeed.findViewById(R.id.kefu).performClick();
        Screens.settle(server);
        // getNextStartedActivity pops the intent the click requested; it is reused to build the
        // chat so the screen opens with exactly the extras the app set, here targetId kefu.
        Intent route = shadowOf(succeed).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("kefu", route.getStringExtra("targetId"));

        Activity chat = Robolectric.buildActivity(ChatActivity.class, route).setup().get();
        Screens.settle(server);
        // send fills the first EditText under R.id.conversation and clicks every Button whose text
        // is Send.
        send(chat, "Hello");
        Screens.settle(server);
        assertTrue(Screens.texts(chat).contains("Hello"));
        // Sending to the peer is expected to save the conversation list; the request is matched by
        // its path prefix and the quoted peer id.
        assertTrue(server.requests().stream().anyMatch(q -> q.startsWith("user/saveConversationList") && q.contains("\"kefu\"")));

        // The reply comes from the kefu user already in the store, so Im.text puts that user's id
        // and name into the extra.
        Im.deliver("kefu", me.id, Im.text(server.store.users.get("kefu"), "Welcome!"));
        Screens.settle(server);
        assertTrue(Screens.texts(chat).contains("Welcome!"));

        // A second after the first message, the user is told a landlord can be reached; tapping it offers paying.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.settle(server);
        // The notice (RC:CustomMsg) has no provider, so the kit draws it by its type.
        View notice = row(chat, "[RC:CustomMsg]");
        notice.performClick();
        Screens.settle(server);
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(MessageNoticeActivity.class.getName(), next.getComponent().getClassName());
        // The extra key is checked as spelled, ladlordUserId, and must carry the kefu peer id.
        assertEquals("kefu", next.getStringExtra("ladlordUserId"));
    }

    @Test
    public void translateAppendsTheTranslationOrRefuses() {
        Store.User me = Screens.login(server, "Me");
        Store.User ann = Im.user(server, "Ann");
        // Both texts are delivered before the chat opens, so both rows exist when translate looks
        // them up.
        Im.deliver(ann.id, me.id, Im.text(ann, "房子还在吗？"));
        Im.deliver(ann.id, me.id, Im.text(ann, "Nice weather"));
        Activity chat = open(ann.id);

        // translate long-presses the row, idles the main looper so the menu dialog shows, then
        // clicks item 0.
        translate(chat, "房子还在吗？");
        // The translation is appended to the original after a newline, within the same row text.
        assertTrue(Screens.texts(chat).contains("房子还在吗？\nIs the flat still available?"));
        assertTrue(server.requests().stream().anyMatch(q -> q.startsWith("v1/tools/translate")));

        // A text the service cannot translate is refused, and the message stays as it was.
        translate(chat, "Nice weather");
        // A count of 2 shows the second text also reached the translate endpoint; the refusal only
        // leaves the shown text unchanged.
        assertEquals(2, server.requests().stream().filter(q -> q.startsWith("v1/tools/translate")).count());
        assertTrue(Screens.texts(chat).contains("Nice weather"));
    }

    @Test
    public void houseCardOpensItsHouseAndReportOpensTheComplaint() {
        Store.User me = Screens.login(server, "Me");
        Store.User ann = Im.user(server, "Ann");
        // The card is JSON with type 2 and a houseId; its user field is itself a JSON string,
        // hence the doubled escaping, carrying Ann's id, name and an empty icon.
        String card = "{\"type\":2,\"title\":\"Sunny flat\",\"content\":\"2 rooms\",\"houseId\":\"h42\",\"user\":"
                + "\"{\\\"id\\\":\\\"" + ann.id + "\\\",\\\"name\\\":\\\"Ann\\\",\\\"icon\\\":\\\"\\\"}\"}";
        // The card is sent as a MsgBean built from its UTF-8 bytes rather than as a TextMessage.
        Im.deliver(ann.id, me.id, new MsgBean(card.getBytes(StandardCharsets.UTF_8)));
        Activity chat = open(ann.id);

        // row finds the body by the card's title; the click is expected to start
        // HouseDetailActivity with the card's houseId, h42.
        row(chat, "Sunny flat").performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("h42", next.getStringExtra("houseId"));

        ((ChatActivity) chat).rightText.performClick();
        next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ann.id, next.getStringExtra("complainedUserId"));
    }

    @Test
    public void aLinkFromAnotherClientWithoutAnIdOpensAsAWebPage() {
        Store.User me = Screens.login(server, "Me");
        Store.User ann = Im.user(server, "Ann");
        // Sent from a client that puts no sender details in the message.
        String link = "https://www.rentals.example/activity";
        Im.deliver(ann.id, me.id, TextMessage.obtain(link));
        Activity chat = open(ann.id);

        // A body whose text is a URL is expected to start WebActivity with that exact URL as the
        // url extra.
        row(chat, link).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("url"));
        // Building WebActivity from the captured intent and settling checks that the page screen
        // starts from it without failing.
        Robolectric.buildActivity(WebActivity.class, next).setup();
        Screens.settle(server);
    }

    /** The chat screen as the IM routes open it. */
    private Activity open(String targetId) {
        // The route is requested on the application context, so its intent is taken from the
        // application's shadow; ChatActivity is then built and set up from that intent.
        RouteUtils.routeToConversationActivity(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, targetId, null);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity chat = Robolectric.buildActivity(ChatActivity.class, route).setup().get();
        Screens.settle(server);
        return chat;
    }

    private void translate(Activity chat, String text) {
        row(chat, text).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(0);
        Screens.settle(server);
    }

    static void send(Activity chat, String text) {
        View root = chat.findViewById(R.id.conversation);
        EditText input = first(root, EditText.class);
        input.setText(text);
        for (View b : all(root, Button.class)) {
            if ("Send".contentEquals(((Button) b).getText())) b.performClick();
        }
    }

    /** The message body view showing the text. */
    static View row(Activity chat, String text) {
        // Each child of the first RecyclerView under the conversation is treated as a row
        // ViewGroup, and its child at index 1 is returned as the body, so clicks land on the body
        // and not the whole row.
        RecyclerView list = first(chat.findViewById(R.id.conversation), RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            View body = row.getChildAt(1);
            if (Screens.texts(body).contains(text)) return body;
        }
        // The failure lists every text on screen, to show what was there instead.
        throw new AssertionError("no message " + text + " in " + Screens.texts(chat));
    }

    private static <T extends View> T first(View root, Class<T> type) {
        java.util.List<View> found = all(root, type);
        // Returns null when nothing matches, so a missing view surfaces as a NullPointerException
        // at the caller.
        return found.isEmpty() ? null : type.cast(found.get(0));
    }

    static java.util.List<View> all(View root, Class<?> type) {
        java.util.List<View> out = new java.util.ArrayList<>();
        // The root itself counts, so a match on the root comes first; children follow depth-first
        // in index order.
        if (type.isInstance(root)) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }
}
