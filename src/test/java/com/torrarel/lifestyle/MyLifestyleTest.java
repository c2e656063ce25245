/*
 * Drives the owner's side of a post through Robolectric activities against the test BackendServer.
 * A post is created for a logged-in user and then reached either from My lifestyle or directly
 * with isSelf set, and it is managed from the bottom sheet behind its edit button. Each step taps
 * a view and then runs Screens.settle or the main looper so that requests and callbacks complete.
 * The test then checks both the screen and server.store. The first test takes the post down and
 * then deletes it; the second edits its address through the publish screen and checks the update
 * request and the stored row.
 */
package com.torrarel.lifestyle;

import static com.torrarel.lifestyle.LifestyleScreens.item;
import static com.torrarel.lifestyle.LifestyleScreens.settleRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.subject.LifestyleDetailActivity;
import com.torrarel.activity.subject.MyLifestyleActivity;
import com.torrarel.activity.subject.PublishLifestyleActivity;
import com.torrarel.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** One's own posts: listed in My lifestyle, closed and deleted from their page. */
@RunWith(RobolectricTestRunner.class)
public class MyLifestyleTest extends AppTest {

    /**
     * Idles the main looper first so that a popup opened by the last click is showing, then
     * returns the content of the most recently shown popup window. Each call reads it again, so it
     * follows whichever sheet opened last.
     */
    private View sheet() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void ownPostIsClosedThenDeletedFromItsPage() {
        Store.User cara = Screens.login(server, "Cara");
        String id = LifestyleDetailTest.post(server, cara, "Balcony garden").get("id").getAsString();
        MyLifestyleActivity mine = Robolectric.buildActivity(MyLifestyleActivity.class).setup().get();
        settleRefresh(server);
        item(mine.findViewById(R.id.lifestyle1), "Balcony garden").performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        // The next assertion expects the edit button to be visible on a page built from this
        // intent.
        assertTrue(open.getBooleanExtra("isSelf", false));

        LifestyleDetailActivity page = Robolectric.buildActivity(LifestyleDetailActivity.class, open).setup().get();
        settleRefresh(server);
        assertEquals(View.VISIBLE, page.findViewById(R.id.edite).getVisibility());
        page.findViewById(R.id.edite).performClick();
        assertTrue(Screens.texts(sheet()).contains("Take down"));
        // Status 2 and the change path ending in /2 both record the take-down. The request log
        // keeps the path and the body in one string, separated by a space.
        sheet().findViewById(R.id.update).performClick();
        Screens.settle(server);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Done"));
        assertEquals(2, server.store.table("posts").get(id).get("status").getAsInt());
        assertTrue(server.requests().contains("v1/lifestyle/change/" + id + "/2 {}"));

        // Runs queued main-thread work, such as closing the result dialog, before the edit button
        // is tapped a second time.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.edite).performClick();
        sheet().findViewById(R.id.delete).performClick();
        Screens.settle(server);
        // Deleting finishes the detail page and removes the row from the posts table.
        assertTrue(page.isFinishing());
        assertFalse(server.store.table("posts").containsKey(id));
    }

    @Test
    public void editingOwnPostChangesItsAddressThroughTheUpdate() {
        Store.User kim = Screens.login(server, "Kim");
        JsonObject post = LifestyleDetailTest.post(server, kim, "Corner cafe");
        String id = post.get("id").getAsString();
        // Opens the detail page with the same extras the list sets, without going through My
        // lifestyle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifestyleDetailActivity.class);
        intent.putExtra("lifestyle_id", id);
        intent.putExtra("isSelf", true);
        LifestyleDetailActivity page = Robolectric.buildActivity(LifestyleDetailActivity.class, intent).setup().get();
        settleRefresh(server);
        page.findViewById(R.id.edite).performClick();
        sheet().findViewById(R.id.edite).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(PublishLifestyleActivity.class.getName(), edit.getComponent().getClassName());

        PublishLifestyleActivity publisher = Robolectric.buildActivity(PublishLifestyleActivity.class, edit).setup().get();
        Screens.settle(server);
        // The editor starts out filled from the stored post.
        assertEquals("Fresh bread #Food every morning", ((EditText) publisher.findViewById(R.id.describle)).getText().toString());
        publisher.findViewById(R.id.ll_address).performClick();
        // The address sheet is read once and reused: its input gets the new text, and sure
        // confirms it.
        View sheet = sheet();
        ((EditText) sheet.findViewById(R.id.input)).setText("Beijing Chaoyang");
        sheet.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        publisher.findViewById(R.id.publish).performClick();
        Screens.settle(server);

        assertTrue(LifestyleScreens.last(server, "v1/lifestyle/update/" + id).contains("\"location\":\"Beijing Chaoyang\""));
        // These lines read the object that the post helper returned, so they expect the update to
        // change that stored row in place: the location is replaced and the image list is kept.
        assertEquals("Beijing Chaoyang", post.get("location").getAsString());
        assertEquals("[\"p.jpg\"]", post.get("imgs").toString());
        assertTrue(publisher.isFinishing());
    }
}
