/*
 * Robolectric tests of the received-likes and received-comments screens, fed by records put
 * straight into the likes and comments tables with Im.record. Each record names a type, the object
 * acted on, the acting user and the owner. The screens are expected to list only records owned by
 * the signed-in user, each with a text chosen by its type. Rows are found by text through row and
 * clicked to check the detail screen they start; the comment row's like and reply controls are
 * checked against the stored table.
 */
package com.torrarel.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.NoticeCollectionActivity;
import com.torrarel.activity.NoticeCommentActivity;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.activity.second_hand.SecondHandDetailActivity;
import com.torrarel.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends AppTest {

    @Test
    public void likesReceivedListTheirKindAndOpenWhatWasLiked() {
        Store.User me = Screens.login(server, "Me");
        Store.User ann = Im.user(server, "Ann");
        // Three records: h7 of type 1 owned by me, h8 of type 1 owned by Ann, and i9 of type 3
        // owned by me; only h7 and i9 should be listed.
        Im.record(server, "likes", "type", "1", "objId", "h7", "userId", ann.id, "ownerId", me.id);
        Im.record(server, "likes", "type", "1", "objId", "h8", "userId", me.id, "ownerId", ann.id);
        Im.record(server, "likes", "type", "3", "objId", "i9", "userId", ann.id, "ownerId", me.id);

        Activity screen = Robolectric.buildActivity(NoticeCollectionActivity.class).setup().get();
        Screens.settle(server);
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.toString(), texts.contains("Someone collected your house"));
        assertTrue(texts.toString(), texts.contains("Someone collected your second-hand item"));
        // Exactly one house text shows that h8, owned by Ann, is left out.
        assertEquals(1, texts.stream().filter("Someone collected your house"::equals).count());
        RecyclerView list = Screens.find(screen.getWindow().getDecorView(), R.id.recyclerView, RecyclerView.class);

        // A type 1 row must open HouseDetailActivity with its objId as houseId, here h7.
        row(list, "Someone collected your house").performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("h7", next.getStringExtra("houseId"));
    }

    @Test
    public void commentReceivedIsLikedAndAnswered() {
        Store.User me = Screens.login(server, "Me");
        Store.User ann = Im.user(server, "Ann");
        // The comment's id is kept to find it in the table after liking and to match the reply's
        // parentId.
        String comment = Im.record(server, "comments", "type", "3", "objId", "i5", "userId", ann.id, "ownerId", me.id,
                "content", "Still for sale?").get("id").getAsString();

        Activity screen = Robolectric.buildActivity(NoticeCommentActivity.class).setup().get();
        Screens.settle(server);
        RecyclerView list = Screens.find(screen.getWindow().getDecorView(), R.id.recyclerView, RecyclerView.class);
        View row = row(list, "Ann");
        assertTrue(Screens.texts(row).toString(), Screens.texts(row).contains("Ann"));

        row.findViewById(R.id.like).performClick();
        Screens.settle(server);
        // A like is stored as the user's id in the comment's likers array.
        assertTrue(server.store.table("comments").get(comment).getAsJsonArray("likers").toString().contains(me.id));

        row.findViewById(R.id.reply).performClick();
        // Idling the main looper lets the reply popup show before it is read from the
        // application's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) window.getContentView().findViewById(R.id.input)).setText("Yes, still here");
        window.getContentView().findViewById(R.id.sure).performClick();
        Screens.settle(server);
        // The confirmation is shown as a dialog, hence dialogTexts instead of the toast shadow.
        assertTrue(Im.dialogTexts().contains("Reply sent"));
        // The reply must be stored as a new comment whose parentId is the original comment and
        // whose userId is me.
        assertTrue(server.store.table("comments").values().stream().anyMatch(c -> "Yes, still here".equals(c.get("content").getAsString())
                && comment.equals(c.get("parentId").getAsString()) && me.id.equals(c.get("userId").getAsString())));

        // A type 3 row must open SecondHandDetailActivity with its objId, i5, as the id extra.
        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SecondHandDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("i5", next.getStringExtra("id"));
    }

    /** The list row showing the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The whole row is returned, unlike ChatTest.row, since the like and reply controls
            // are looked up inside it.
            if (Screens.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }
}
