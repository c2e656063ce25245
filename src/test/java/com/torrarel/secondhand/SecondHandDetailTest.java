/*
 * Robolectric tests of an item's detail screen: collecting, commenting, replying, liking, sharing
 * as a poster, reporting, chatting and edge cases. Setup posts one "Oak desk" by "Seller". Most
 * tests then log in another user, so the screen is viewed by someone who isn't the owner. open
 * waits for comment/getTree, the request the tests wait on before reading the screen. A test whose
 * item is already gone waits on used/getInfo instead.
 */
package com.torrarel.secondhand;

import static com.torrarel.secondhand.SecondHandSteps.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.activity.second_hand.SecondHandDetailActivity;
import com.torrarel.activity.second_hand.SecondHandImageActivity;
import com.torrarel.activity.ComplaintActivity;
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecondHandDetailTest extends AppTest {

    /**
     * The stored record of the item under test; its collectedBy, userId and id are read after the
     * screen acts.
     */
    private JsonObject item;

    /** Runs what the test's last click left queued (ButterKnife re-enables clicks there) before the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void item() throws Exception {
        server.store.table("items").clear();
        // Posted with BEIJING and district 201, which openCollectAndComment and
        // sharePosterAndReport expect to show as "Beijing Chaoyang".
        item = post(server, Screens.login(server, "Seller"), "Oak desk", "1", SecondHandSteps.BEIJING, "201");
    }

    private Activity open() {
        Activity[] a = new Activity[1];
        SecondHandSteps.settleAfter(server, "comment/getTree", () -> a[0] = Robolectric.buildActivity(
                SecondHandDetailActivity.class, new Intent().putExtra("id", item.get("id").getAsString())).setup().get());
        return a[0];
    }

    @Test
    public void openCollectAndComment() {
        // Logged in after Seller so the collect and the comment are recorded for Viewer, not the
        // owner.
        Store.User viewer = Screens.login(server, "Viewer");
        Activity a = open();
        List<String> texts = Screens.texts(a);
        assertTrue(texts.toString(), texts.containsAll(List.of("Oak desk", "Beijing Chaoyang", "Seller", "Furniture", "1")));

        a.findViewById(R.id.ll_collect).performClick();
        Screens.settle(server);
        // Collecting raises the shown count to 1, and the server lists Viewer's id in the item's
        // collectedBy.
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_collect)).getText().toString());
        assertTrue(item.getAsJsonArray("collectedBy").toString().contains(viewer.id));

        // Runs the queued work from the collect click before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.comment_et).performClick();
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) input.findViewById(R.id.input)).setText("Is it still free?");
        // Sending from the input popup posts comment/store; the new comment then heads the list as
        // row 0, with Viewer's name.
        SecondHandSteps.settleAfter(server, "comment/store", () -> input.findViewById(R.id.sure).performClick());
        RecyclerView comments = a.findViewById(R.id.recyclerView);
        String shown = Screens.texts(SecondHandSteps.row(comments, 0)).toString();
        assertTrue(shown, shown.contains("Viewer") && shown.contains("Is it still free?"));
        assertTrue(server.store.table("comments").values().stream().anyMatch(c ->
                c.get("content").getAsString().equals("Is it still free?") && c.get("userId").getAsString().equals(viewer.id)));

        shadowOf(Looper.getMainLooper()).idle();
        // The seller's avatar opens their profile, passing the owner's id as "userId".
        a.findViewById(R.id.avatar).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(item.get("userId").getAsString(), next.getStringExtra("userId"));
    }

    @Test
    public void replyToAndLikeAComment() throws Exception {
        Store.User other = Screens.login(server, "Neighbour");
        // Neighbour's top-level comment is posted straight to the backend, so the screen opens
        // with one comment to reply to and like.
        SecondHandSteps.call(server, other, "comment/store", "objId=" + item.get("id").getAsString() + "&type=3&content=Nice+desk");
        // Switching to Viewer makes the reply and the like come from someone other than the
        // comment's author.
        Screens.login(server, "Viewer");
        Activity a = open();
        View row = SecondHandSteps.row(a.findViewById(R.id.recyclerView), 0);
        // Tapping a comment's text opens the reply input for that comment.
        row.findViewById(R.id.content).performClick();
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) input.findViewById(R.id.input)).setText("Thanks");
        SecondHandSteps.settleAfter(server, "comment/store", () -> input.findViewById(R.id.sure).performClick());
        JsonObject comment = server.store.table("comments").values().stream()
                .filter(c -> c.get("content").getAsString().equals("Nice desk")).findFirst().get();
        // The stored reply links to its parent through commentId.
        assertTrue(server.store.table("comments").values().stream().anyMatch(c -> c.get("content").getAsString().equals("Thanks")
                && c.get("commentId").getAsString().equals(comment.get("id").getAsString())));
        // The reply is shown inside the parent's row, not as a new row 0.
        assertTrue(Screens.texts(SecondHandSteps.row(a.findViewById(R.id.recyclerView), 0)).toString().contains("Thanks"));

        // Reuses the row view captured before the reply; liking it sets the shown count and the
        // stored likers to one each.
        SecondHandSteps.settleAfter(server, "comment/like", () -> row.findViewById(R.id.ll_link).performClick());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_link)).getText().toString());
        assertEquals(1, comment.getAsJsonArray("likers").size());
    }

    @Test
    public void sharePosterAndReport() {
        Screens.login(server, "Viewer");
        Activity a = open();
        a.findViewById(R.id.share).performClick();
        // The share sheet is kept, and its poster and complaint buttons are both clicked from it.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.poster).performClick();
        Intent poster = shadowOf(a).getNextStartedActivity();
        assertEquals(SecondHandImageActivity.class.getName(), poster.getComponent().getClassName());
        // The poster screen is built from the started intent and must show the title, place and
        // seller name.
        Activity image = Robolectric.buildActivity(SecondHandImageActivity.class, poster).setup().get();
        assertTrue(Screens.texts(image).containsAll(List.of("Oak desk", "Beijing Chaoyang", "Seller")));

        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.complaint).performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), report.getComponent().getClassName());
        // A report passes both the item's id and its owner's id.
        assertEquals(item.get("id").getAsString(), report.getStringExtra("secondhandId"));
        assertEquals(item.get("userId").getAsString(), report.getStringExtra("complainedUserId"));
    }

    @Test
    public void chatWithTheSeller() {
        // The viewer's profile is completed before the chat attempt.
        Screens.completeProfile(server, Screens.login(server, "Viewer"));
        Activity a = open();
        // The chat button first calls tools/checkConversation; the chat screen it then starts gets
        // the owner's id as targetId.
        SecondHandSteps.settleAfter(server, "tools/checkConversation", () -> a.findViewById(R.id.chat).performClick());
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(item.get("userId").getAsString(), chat.getStringExtra("targetId"));
        // The chat is also recorded with tools/conversationSource, carrying the item's id and
        // source=usedDetail.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("tools/conversationSource ")
                && r.contains("objId=" + item.get("id").getAsString()) && r.contains("source=usedDetail")));
    }

    @Test
    public void anItemDeletedMeanwhileOffersNoShare() {
        Screens.login(server, "Viewer");
        // The item is removed before the screen opens, so the wait is on used/getInfo, not
        // comment/getTree.
        server.store.table("items").remove(item.get("id").getAsString());
        Activity[] a = new Activity[1];
        SecondHandSteps.settleAfter(server, "used/getInfo", () -> a[0] = Robolectric.buildActivity(
                SecondHandDetailActivity.class, new Intent().putExtra("id", item.get("id").getAsString())).setup().get());
        a[0].findViewById(R.id.share).performClick();
        // With no item loaded, share opens no popup at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void collectingLoggedOutOpensLogin() {
        // An empty user id stands for being logged out; collecting then opens the login screen and
        // records nothing.
        com.torrarel.sp.UserInfoPreUtils.getInstance(RuntimeEnvironment.getApplication()).setUserId("");
        Activity a = open();
        a.findViewById(R.id.ll_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, item.getAsJsonArray("collectedBy").size());
    }
}
