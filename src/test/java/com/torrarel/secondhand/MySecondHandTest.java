/*
 * Robolectric tests of the screen that lists the logged-in seller's own items, run against the
 * in-process backend that AppTest provides as server. Before each test, the items table is cleared
 * and two items are posted: one by "Other" and one by "Seller", who logs in last. The open and
 * sheet helpers build the activity and pop up an item's menu. Each wraps its step in
 * SecondHandSteps.settleAfter with the endpoint that step is expected to call. The tests read desk
 * again after server calls, so they treat it as the store's live record of Seller's item.
 */
package com.torrarel.secondhand;

import static com.torrarel.secondhand.SecondHandSteps.post;
import static com.torrarel.secondhand.SecondHandSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.second_hand.MySecondhandActivity;
import com.torrarel.activity.second_hand.PublishSecondHandActivity;
import com.torrarel.server.Store;
import com.torrarel.web.WebTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySecondHandTest extends AppTest {

    /**
     * The item Seller posts in setup; tests change it before opening screens and read it back
     * after requests to see what the backend stored.
     */
    private JsonObject desk;

    /**
     * Drains the main looper after each test so work queued by the last click runs before the next
     * test starts.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void items() throws Exception {
        // Starts from an empty items table so list sizes and the single-Oak count only see what
        // setup posts.
        server.store.table("items").clear();
        // An item belonging to someone else, so the one-row assertion in myItemsMarkSoldAndDelete
        // shows the list is filtered to the current user.
        post(server, Screens.login(server, "Other"), "Not mine", "1", SecondHandSteps.BEIJING, "201");
        // Seller logs in after Other, and the screens then run as Seller.
        Store.User me = Screens.login(server, "Seller");
        desk = post(server, me, "Oak desk", "1", SecondHandSteps.BEIJING, "201");
    }

    private Activity open() {
        // One-slot array so the lambda passed to settleAfter can hand the built activity back out.
        Activity[] a = new Activity[1];
        SecondHandSteps.settleAfter(server, "used/my",
                () -> a[0] = Robolectric.buildActivity(MySecondhandActivity.class, new Intent()).setup().get());
        return a[0];
    }

    /** The "..." sheet of my first item, once its detail has arrived. */
    private View sheet(Activity a) {
        // Clicking the row's operation button fetches the item's detail through used/getInfo
        // before the menu appears, so the popup is read only after that request has settled.
        SecondHandSteps.settleAfter(server, "used/getInfo",
                () -> row(a.findViewById(R.id.recyclerView), 0).findViewById(R.id.operation).performClick());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void myItemsMarkSoldAndDelete() {
        Activity a = open();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(row(list, 0)).contains("Oak desk"));

        // Toggling the sold state makes the screen reload through used/my; the stored record's
        // goodsStatus then reads 2.
        SecondHandSteps.settleAfter(server, "used/my", () -> row(list, 0).findViewById(R.id.sell_status).performClick());
        assertEquals(2, desk.get("goodsStatus").getAsInt());

        View sheet = sheet(a);
        // Deleting from the menu reloads the list through used/my, after which the record must be
        // gone from the store.
        SecondHandSteps.settleAfter(server, "used/my", () -> sheet.findViewById(R.id.delete).performClick());
        assertFalse(server.store.table("items").containsKey(desk.get("id").getAsString()));
        // With Seller's only item deleted, the list is empty and the entity view is shown in its
        // place.
        assertEquals(View.VISIBLE, a.findViewById(R.id.entity).getVisibility());
    }

    @Test
    public void shareAnItemFromItsMenu() {
        Activity a = open();
        sheet(a).findViewById(R.id.share).performClick();
        // Choosing the wx_circle target in the share popup posts used/share, which leaves a
        // shareLogs entry whose objId is the desk's id.
        SecondHandSteps.settleAfter(server, "used/share", () -> WebTests.tap(WebTests.popup(R.id.wx_circle)));
        assertTrue(server.store.table("shareLogs").values().stream()
                .anyMatch(l -> l.get("objId").getAsString().equals(desk.get("id").getAsString())));
    }

    @Test
    public void editAnItem() {
        // Set on the stored record before the screen opens, so the edit form receives 2400; the
        // later assertion shows the update sent that price back unchanged.
        desk.addProperty("presentPrice", 2400);
        Activity a = open();
        sheet(a).findViewById(R.id.edite).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(PublishSecondHandActivity.class.getName(), edit.getComponent().getClassName());

        Activity p = Robolectric.buildActivity(PublishSecondHandActivity.class, edit).setup().get();
        EditText title = p.findViewById(R.id.secondhand_title);
        assertEquals("Oak desk", title.getText().toString());
        title.setText("Oak desk, two drawers");
        SecondHandSteps.settleAfter(server, "used/update", () -> p.findViewById(R.id.publish).performClick());
        assertEquals("Oak desk, two drawers", desk.get("title").getAsString());
        assertEquals(2400, desk.get("presentPrice").getAsInt());
        // Exactly one item whose title starts with "Oak", so the update edited the existing record
        // instead of creating a second one.
        assertEquals(1, server.store.table("items").values().stream().filter(i -> i.get("title").getAsString().startsWith("Oak")).count());
    }

    @Test
    public void aRefusedUpdateLeavesTheItemAsItWas() {
        // The stored original price the refused update must leave in place.
        desk.addProperty("originalPrice", 1200.0);
        Activity a = open();
        sheet(a).findViewById(R.id.edite).performClick();
        Activity p = Robolectric.buildActivity(PublishSecondHandActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) p.findViewById(R.id.before_price)).setText("1,200");
        ((EditText) p.findViewById(R.id.secondhand_title)).setText("Oak desk, two drawers");
        SecondHandSteps.settleAfter(server, "used/update", () -> p.findViewById(R.id.publish).performClick());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("used/update ") && r.contains("originalPrice=1,200")));
        assertEquals("Oak desk", desk.get("title").getAsString());
        // A delta of 0 requires the stored price to be exactly 1200.0.
        assertEquals(1200.0, desk.get("originalPrice").getAsDouble(), 0);
    }
}
