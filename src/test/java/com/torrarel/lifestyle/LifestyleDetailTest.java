/*
 * Robolectric tests for a post's detail page, run against the in-process server. A post is written
 * to the store through LifestyleRoutes, the page is opened with its id, and the tests drive the
 * collect, comment, reply, like, delete, share and picture actions. The server store is then
 * checked alongside what the page shows. Each login changes the acting user, so the order of
 * logins decides who collects, comments, likes or deletes. Input and action sheets are popup
 * windows, read from the application's latest popup after the main looper is idled.
 */
package com.torrarel.lifestyle;

import static com.torrarel.lifestyle.LifestyleScreens.clickItem;
import static com.torrarel.lifestyle.LifestyleScreens.item;
import static com.torrarel.lifestyle.LifestyleScreens.items;
import static com.torrarel.lifestyle.LifestyleScreens.settleRefresh;
import static com.torrarel.lifestyle.LifestyleScreens.signInAgain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.ComplaintActivity;
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.activity.VideoPhotoViewActivity;
import com.torrarel.activity.subject.LifestyleDetailActivity;
import com.torrarel.activity.subject.LifestyleImageActivity;
import com.torrarel.activity.subject.LifestyleListActivity;
import com.torrarel.server.BackendServer;
import com.torrarel.server.LifestyleRoutes;
import com.torrarel.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** A post's page: what it shows, collecting it, comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class LifestyleDetailTest extends AppTest {

    /**
     * Every post has the same text, place, tag and single picture "p.jpg"; only the author and
     * title differ.
     */
    static JsonObject post(BackendServer server, Store.User author, String title) {
        return LifestyleRoutes.addPost(server, author, title, "Fresh bread #Food every morning", "Shanghai Xuhui",
                Collections.singletonList("Food"), Collections.singletonList("p.jpg"));
    }

    /**
     * The id goes in as "lifestyle_id". settleRefresh waits for the page's first load before the
     * page is returned.
     */
    static LifestyleDetailActivity open(BackendServer server, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifestyleDetailActivity.class);
        intent.putExtra("lifestyle_id", id);
        LifestyleDetailActivity page = Robolectric.buildActivity(LifestyleDetailActivity.class, intent).setup().get();
        settleRefresh(server);
        return page;
    }

    /** Types the text into the latest input sheet and sends it. */
    static void type(BackendServer server, String text) {
        // Idled first so that the popup opened by the preceding click exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) sheet.findViewById(R.id.input)).setText(text);
        sheet.findViewById(R.id.sure).performClick();
        Screens.settle(server);
    }

    @Test
    public void aPostShowsItsTextAndIsCollectedCommentedAndRepliedTo() {
        Store.User ann = Screens.login(server, "Ann");
        String id = post(server, ann, "Bakery").get("id").getAsString();
        // The second login becomes the acting user, so the collect, comment and like below are
        // sent as this user, not as the author.
        Store.User bob = Screens.login(server, "Bob");

        LifestyleDetailActivity page = open(server, id);
        List<String> shown = Screens.texts(page);
        assertTrue(shown.toString(), shown.contains("Bakery") && shown.contains("Ann") && shown.contains("Shanghai Xuhui"));
        assertEquals("Fresh bread #Food every morning", ((TextView) page.findViewById(R.id.describle)).getText().toString());

        page.findViewById(R.id.ll_collect).performClick();
        Screens.settle(server);
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_collect)).getText().toString());
        // A collect is stored under the key of user id, ":" and post id.
        assertTrue(server.store.table("collects").containsKey(bob.id + ":" + id));

        page.findViewById(R.id.ll_comment).performClick();
        type(server, "Which street?");
        // A comment built on the spot shows its text followed by four spaces and "Just now".
        assertTrue(items(page.findViewById(R.id.comment_rv)).contains("Which street?    Just now"));
        item(page.findViewById(R.id.comment_rv), "Which street?    Just now").findViewById(R.id.ll_link).performClick();
        Screens.settle(server);

        // Switches back to the post's author and reopens the page, so the stored comment is shown
        // and can be answered by tapping its writer's row.
        signInAgain(server, ann);
        page = open(server, id);
        item(page.findViewById(R.id.comment_rv), "Bob").performClick();
        type(server, "Wukang Road");
        // Keeps the page where the reply was typed, to check later that its locally built rows can
        // be liked and answered like stored ones.
        LifestyleDetailActivity replied = page;
        page = open(server, id);
        shown = items(page.findViewById(R.id.comment_rv));
        assertTrue(shown.toString(), shown.indexOf("Which street?") < 0 && shown.contains("Bob") && shown.contains("Ann"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Wukang Road")));
        // The count of 2 covers the comment and its reply.
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_comment)).getText().toString());

        // On the screen it was sent from, a new comment or reply is liked and answered as the stored one.
        View reply = item(item(replied.findViewById(R.id.comment_rv), "Bob"), "Wukang Road    Just now");
        reply.findViewById(R.id.ll_link).performClick();
        Screens.settle(server);
        reply.performClick();
        type(server, "Number 12");
        item(item(replied.findViewById(R.id.comment_rv), "Bob"), "Number 12    Just now").findViewById(R.id.ll_link).performClick();
        Screens.settle(server);
        // The only record without commentId is the first comment, which its own writer liked. Each
        // reply was liked only by the author, who was signed in at the time.
        for (JsonObject c : server.store.table("comments").values()) {
            boolean answer = !c.get("content").getAsString().equals("Which street?");
            assertEquals(c.toString(), answer, c.has("commentId"));
            assertEquals(c.toString(), "[\"" + (answer ? ann : bob).id + "\"]", c.getAsJsonArray("likers").toString());
        }
    }

    @Test
    public void collectOnAPostThatDidNotLoadSendsNothing() {
        Store.User ann = Screens.login(server, "Ann");
        String id = post(server, ann, "Old flat").get("id").getAsString();
        Screens.login(server, "Kim");
        LifestyleListActivity feed = Robolectric.buildActivity(LifestyleListActivity.class).setup().get();
        settleRefresh(server);
        // Ann takes the post away while it is still in Kim's feed.
        server.store.table("posts").remove(id);
        clickItem(feed.findViewById(R.id.recyclerView), "Old flat");
        LifestyleDetailActivity page = Robolectric.buildActivity(LifestyleDetailActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        settleRefresh(server);

        // The number of requests is noted before the click, so only the requests sent after it are
        // searched.
        int sent = server.requests().size();
        page.findViewById(R.id.ll_collect).performClick();
        Screens.settle(server);
        assertFalse(server.requests().subList(sent, server.requests().size()).toString().contains("subject/collect"));
    }

    @Test
    public void shareReportsToTheStandInAndOffersPosterAndReport() {
        Store.User ann = Screens.login(server, "Ann");
        String id = post(server, ann, "Market day").get("id").getAsString();
        Screens.login(server, "Gus");
        LifestyleDetailActivity page = open(server, id);

        page.findViewById(R.id.share).performClick();
        // Sharing to wx is expected to raise the post's share_num from 0 to 1.
        sheet().findViewById(R.id.wx).performClick();
        Screens.settle(server);
        assertEquals(1, server.store.table("posts").get(id).get("share_num").getAsInt());

        // Idled between the share taps so the previous sheet's work has run before the next sheet
        // is opened.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.share).performClick();
        sheet().findViewById(R.id.poster).performClick();
        Intent poster = shadowOf(page).getNextStartedActivity();
        assertEquals(LifestyleImageActivity.class.getName(), poster.getComponent().getClassName());
        assertTrue(Screens.texts(Robolectric.buildActivity(LifestyleImageActivity.class, poster).setup().get()).contains("Market day"));

        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.share).performClick();
        sheet().findViewById(R.id.complaint).performClick();
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the author's id and the post id as extras.
        assertEquals(ann.id, report.getStringExtra("complainedUserId"));
        assertEquals(id, report.getStringExtra("lifestyleId"));
    }

    @Test
    public void aLikeTogglesAndOnlyTheWriterMayDeleteAComment() {
        Store.User ann = Screens.login(server, "Ann");
        String id = post(server, ann, "Rooftop").get("id").getAsString();
        Store.User hal = Screens.login(server, "Hal");
        LifestyleDetailActivity page = open(server, id);
        page.findViewById(R.id.ll_comment).performClick();
        type(server, "Great view");
        // A third user signs in before the page is reopened, so the like, unlike and long press
        // below come from someone other than the writer.
        Screens.login(server, "Ivy");

        page = open(server, id);
        View row = item(page.findViewById(R.id.comment_rv), "Hal");
        row.findViewById(R.id.ll_link).performClick();
        Screens.settle(server);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_link)).getText().toString());
        row.findViewById(R.id.ll_link).performClick();
        Screens.settle(server);
        // A second tap undoes the like. The count returns to 0, and the stored likers array ends
        // empty.
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_link)).getText().toString());
        JsonObject comment = server.store.table("comments").values().stream()
                .filter(c -> id.equals(c.get("objId").getAsString())).findFirst().get();
        assertEquals(0, comment.getAsJsonArray("likers").size());

        // Ivy, not the writer, is offered copy only.
        row.findViewById(R.id.content).performLongClick();
        assertEquals(View.GONE, sheet().findViewById(R.id.delete).getVisibility());

        signInAgain(server, hal);
        page = open(server, id);
        // Once the writer is signed in again, the same long press offers delete. Using it removes
        // the record from the store and the row from the list.
        item(page.findViewById(R.id.comment_rv), "Hal").findViewById(R.id.content).performLongClick();
        sheet().findViewById(R.id.delete).performClick();
        Screens.settle(server);
        assertFalse(server.store.table("comments").containsKey(comment.get("id").getAsString()));
        assertFalse(items(page.findViewById(R.id.comment_rv)).contains("Hal"));
    }

    @Test
    public void aPictureOpensTheViewerAndTheAuthorTheirProfile() {
        Store.User ann = Screens.login(server, "Ann");
        String id = post(server, ann, "Lane cats").get("id").getAsString();
        LifestyleDetailActivity page = open(server, id);
        Screens.find(page.findViewById(R.id.viewpager), R.id.image, ImageView.class).performClick();
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the post's picture paths and the tapped index, 0, as TAG.
        assertEquals(Collections.singletonList("p.jpg"), viewer.getStringArrayListExtra("paths"));
        assertEquals(0, viewer.getIntExtra("TAG", -1));

        page.findViewById(R.id.ll_userinfo).performClick();
        Intent profile = shadowOf(page).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ann.id, profile.getStringExtra("userId"));
    }

    /**
     * The same lookup as in type, without typing, for sheets that only offer buttons.
     */
    private static View sheet() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
