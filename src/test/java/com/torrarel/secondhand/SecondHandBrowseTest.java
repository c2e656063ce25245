/*
 * Robolectric tests of the main second-hand list: filtering by category and by city, opening an
 * item's detail, and loading a second page. Setup posts two items by one seller: "Oak desk" in
 * category 1 with BEIJING and district 201, and "Old kettle" in category 2 with SHANGHAI and
 * district 101. Filters are chosen from SecondHandSteps.popupList, and the inline comments show
 * the order of each popup's rows. Screens.settle waits for the requests a filter change sends
 * before texts are read.
 */
package com.torrarel.secondhand;

import static com.torrarel.secondhand.SecondHandSteps.popupList;
import static com.torrarel.secondhand.SecondHandSteps.post;
import static com.torrarel.secondhand.SecondHandSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.second_hand.SecondHandActivity;
import com.torrarel.activity.second_hand.SecondHandDetailActivity;
import com.torrarel.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecondHandBrowseTest extends AppTest {

    /**
     * The one seller behind every item; aFullPageOffersTheNextOne posts more items as this user.
     */
    private Store.User seller;

    /** Runs what the test's last click left queued (ButterKnife re-enables clicks there) before the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void items() throws Exception {
        // Cleared so that only the items posted here appear on the list.
        server.store.table("items").clear();
        seller = Screens.login(server, "Seller");
        post(server, seller, "Oak desk", "1", SecondHandSteps.BEIJING, "201");
        post(server, seller, "Old kettle", "2", SecondHandSteps.SHANGHAI, "101");
    }

    /**
     * The list loads through used/get, and open returns once that request has settled.
     */
    private Activity open() {
        Activity[] a = new Activity[1];
        SecondHandSteps.settleAfter(server, "used/get",
                () -> a[0] = Robolectric.buildActivity(SecondHandActivity.class, new Intent()).setup().get());
        return a[0];
    }

    @Test
    public void browseFilterByCategoryAndOpenAnItem() {
        Activity a = open();
        List<String> texts = Screens.texts(a);
        // The failure message carries the screen texts and the server's request log, to show why
        // an item is missing.
        assertTrue(texts + " " + server.requests(), texts.contains("Oak desk") && texts.contains("Old kettle"));

        a.findViewById(R.id.ll_type).performClick();
        row(popupList(), 2).performClick(); // "All", Furniture, Appliances
        Screens.settle(server);
        texts = Screens.texts(a);
        // The chosen category's label, "Appliances", appears on screen along with the only
        // matching item.
        assertTrue(texts.toString(), texts.contains("Old kettle") && texts.contains("Appliances"));
        assertFalse(texts.contains("Oak desk"));

        XRecyclerView list = a.findViewById(R.id.recyclerView);
        // After filtering, row 0 is the kettle, and the detail intent must carry that item's
        // stored id as "id".
        row(list, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SecondHandDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.store.table("items").values().stream().filter(i -> i.get("title").getAsString().equals("Old kettle"))
                .findFirst().get().get("id").getAsString(), next.getStringExtra("id"));
    }

    @Test
    public void aCityFiltersAndAllCitiesClearsTheFilter() {
        Activity a = open();
        a.findViewById(R.id.ll_address).performClick();
        // Choosing Beijing leaves only the desk, which was posted with BEIJING.
        row(popupList(), 2).performClick(); // "All", Shanghai, Beijing, ...
        Screens.settle(server);
        assertTrue(Screens.texts(a).contains("Oak desk"));
        assertFalse(Screens.texts(a).contains("Old kettle"));

        // Runs what the last click left queued before ll_address is clicked again.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.ll_address).performClick();
        // Row 0 is "All", which must clear the city filter.
        row(popupList(), 0).performClick();
        Screens.settle(server);
        // The address label goes back to the n44 string.
        assertEquals(a.getString(R.string.n44), ((TextView) a.findViewById(R.id.address)).getText().toString());
        assertTrue(Screens.texts(a).containsAll(List.of("Oak desk", "Old kettle")));
        List<String> requests = server.requests();
        // The newest request is the list reload, and it must carry no cityId parameter at all.
        assertFalse(requests.get(requests.size() - 1), requests.get(requests.size() - 1).contains("cityId"));
    }

    @Test
    public void aFullPageOffersTheNextOne() throws Exception {
        // Nine more items make eleven in all; the first page shows ten, so one should remain for
        // page two.
        for (int i = 0; i < 9; i++) post(server, seller, "Chair " + i, "1", SecondHandSteps.BEIJING, "201");
        Activity a = open();
        XRecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling to the end requests the next page (pn=2), which adds the eleventh item.
        SecondHandSteps.settleAfter(server, "used/get", () -> SecondHandSteps.scrollToEnd(list));
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(server.requests().get(server.requests().size() - 1).contains("pn=2"));
    }
}
