/*
 * Robolectric tests of the house list screen: reaching it from the home search bar, paging, and
 * the address, price and type filters. open builds HouseListActivity for a cityId and lays out its
 * window. addresses reads the address column after settling. publish puts extra houses straight
 * into the server's houses table. filterRequests and lastFilter read the "house/filter " requests
 * the list sent. The Shanghai list is expected to hold 88 Century Avenue, 12 Tianyaoqiao Road and
 * 5 Zhangyang Road, but not 3 Sanlitun Road.
 */
package com.torrarel.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.activity.house.HouseListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HouseListTest extends AppTest {

    @Before
    public void clicksOn() {
        Houses.clicksOn();
    }

    @Test
    public void homeSearchBarOpensTheCityListShowingItsHousesAndARowOpensTheHouse() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Houses.settle(server);
        assertTrue(Screens.texts(main).contains("Shanghai"));
        Houses.click(main.findViewById(R.id.search));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseListActivity.class.getName(), next.getComponent().getClassName());

        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class, next).setup().get();
        List<String> shown = Houses.texts(server, list);
        assertTrue(shown.toString(), shown.containsAll(List.of("88 Century Avenue", "12 Tianyaoqiao Road", "5 Zhangyang Road")));
        // 3 Sanlitun Road must not appear in the Shanghai list.
        assertFalse(shown.contains("3 Sanlitun Road"));
        assertTrue(shown.contains("Whole flat | Long term"));

        Houses.tapRow(server, list.getWindow().getDecorView(), list.findViewById(R.id.recyclerView), 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row must open house 9003.
        assertEquals("9003", detail.getStringExtra("houseId"));
    }

    @Test
    public void theListPagesThroughPublishedHousesAndStopsAtTheCount() {
        // Twelve Hong Kong houses give a full first page of 10 and a second page of 2.
        for (int i = 0; i < 12; i++) publish("Hong Kong flat " + i, Houses.HONG_KONG, "2500");
        HouseListActivity list = open(Houses.HONG_KONG);
        XRecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(10, rows.getAdapter().getItemCount());
        Houses.scrollToEnd(server, list.getWindow().getDecorView(), rows);
        assertEquals(12, rows.getAdapter().getItemCount());
        Houses.scrollToEnd(server, list.getWindow().getDecorView(), rows);
        // Counted after the list already holds all 12, so any later scroll that sent a filter
        // request would change this count.
        int asked = filterRequests();
        Houses.scrollToEnd(server, list.getWindow().getDecorView(), rows);
        assertEquals(12, rows.getAdapter().getItemCount());
        assertEquals("no page is asked for after the last", asked, filterRequests());
    }

    @Test
    public void aDistrictOrASubwayLineShowsOnlyItsHouses() {
        HouseListActivity list = open(Houses.SHANGHAI);
        Houses.click(Houses.bar(list, R.id.address));
        PopupWindow dialog = latestPopup();
        View root = dialog.getContentView();
        // Row 2 of the district list; after sure, only 12 Tianyaoqiao Road of the three Shanghai
        // addresses remains.
        Houses.tapRow(server, root, root.findViewById(R.id.recyclerView), 2);
        Houses.click(root.findViewById(R.id.sure));
        List<String> shown = Houses.texts(server, list);
        assertTrue(shown.contains("12 Tianyaoqiao Road"));
        assertFalse(shown.contains("88 Century Avenue"));

        Houses.click(Houses.bar(list, R.id.address));
        root = latestPopup().getContentView();
        // Switches the popup to its subway tab before picking row 2.
        Houses.click(root.findViewById(R.id.subway));
        Houses.tapRow(server, root, root.findViewById(R.id.recyclerView), 2);
        Houses.click(root.findViewById(R.id.sure));
        shown = Houses.texts(server, list);
        assertTrue(shown.containsAll(List.of("12 Tianyaoqiao Road", "5 Zhangyang Road")));
        assertFalse(shown.contains("88 Century Avenue"));
        // Picking a subway sends an empty districtIds together with the subway value "1-9".
        assertTrue(lastFilter().contains("\"districtIds\":[],\"subways\":[\"1-9\"]"));
    }

    @Test
    public void aPresetOrAWholeCustomPriceRangeFiltersAndAHalfCustomRangeIsNotAdded() {
        HouseListActivity list = open(Houses.SHANGHAI);
        Houses.click(Houses.bar(list, R.id.price));
        View root = latestPopup().getContentView();
        // Preset row 1 leaves only 12 Tianyaoqiao Road.
        Houses.tapRow(server, root, root.findViewById(R.id.recyclerView), 1);
        Houses.click(root.findViewById(R.id.sure));
        assertEquals(List.of("12 Tianyaoqiao Road"), addresses(list));

        Houses.click(Houses.bar(list, R.id.price));
        root = latestPopup().getContentView();
        // Row 0, then a typed range of 4000 to 8000, which keeps two houses, with 5 Zhangyang Road
        // listed before 88 Century Avenue.
        Houses.tapRow(server, root, root.findViewById(R.id.recyclerView), 0);
        ((EditText) root.findViewById(R.id.min)).setText("4000");
        ((EditText) root.findViewById(R.id.max)).setText("8000");
        Houses.click(root.findViewById(R.id.sure));
        assertEquals(List.of("5 Zhangyang Road", "88 Century Avenue"), addresses(list));

        Houses.click(Houses.bar(list, R.id.price));
        root = latestPopup().getContentView();
        Houses.tapRow(server, root, root.findViewById(R.id.recyclerView), 0);
        ((EditText) root.findViewById(R.id.min)).setText("4000");
        // Only min is set, so no price range is sent ("price":[]) and all three Shanghai houses
        // come back.
        Houses.click(root.findViewById(R.id.sure));
        assertEquals(3, addresses(list).size());
        assertTrue(lastFilter().contains("\"price\":[]"));
    }

    @Test
    public void rentTypeRentTimeAndTagsTogetherNarrowTheList() {
        HouseListActivity list = open(Houses.SHANGHAI);
        Houses.click(Houses.bar(list, R.id.type));
        View root = latestPopup().getContentView();
        // The type tab's row 1 and then the tag tab's row 3 together narrow the list to two
        // houses.
        Houses.click(root.findViewById(R.id.type));
        Houses.tapRow(server, root, root.findViewById(R.id.recyclerView), 1);
        Houses.click(root.findViewById(R.id.tag));
        Houses.tapRow(server, root, root.findViewById(R.id.recyclerView), 3);
        Houses.click(root.findViewById(R.id.sure));
        assertEquals(List.of("5 Zhangyang Road", "88 Century Avenue"), addresses(list));

        Houses.click(Houses.bar(list, R.id.type));
        root = latestPopup().getContentView();
        // Row 2 on the tab the popup reopens with narrows the list further to one house.
        Houses.tapRow(server, root, root.findViewById(R.id.recyclerView), 2);
        Houses.click(root.findViewById(R.id.sure));
        assertEquals(List.of("5 Zhangyang Road"), addresses(list));
    }

    /**
     * Builds the list for cityId and lays out its window before any test reads or taps it.
     */
    private HouseListActivity open(String cityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseListActivity.class).putExtra("cityId", cityId);
        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class, intent).setup().get();
        Houses.laidOut(server, list.getWindow().getDecorView());
        return list;
    }

    /** The addresses of the list's rows, in order. */
    private List<String> addresses(HouseListActivity list) {
        Houses.settle(server);
        // Calls settle first, then reads R.id.address from each row.
        return Houses.column(list.findViewById(R.id.recyclerView), R.id.address);
    }

    /** A house as the landlord's publishing puts it in the stand-in. */
    private void publish(String address, String cityId, String rent) {
        JsonObject h = new JsonObject();
        // nextId gives a fresh id, used both as the table key and as the house's id field.
        String id = server.store.nextId();
        h.addProperty("id", id);
        h.addProperty("userId", "501");
        h.addProperty("cityId", cityId);
        h.addProperty("address", address);
        h.addProperty("rent", rent);
        h.add("imgs", new JsonArray());
        server.store.table("houses").put(id, h);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private int filterRequests() {
        // The trailing space in the prefix matches only house/filter requests, not paths that
        // merely begin with those characters.
        return (int) server.requests().stream().filter(r -> r.startsWith("house/filter ")).count();
    }

    private String lastFilter() {
        List<String> all = server.requests();
        // Scans from the end for the newest filter request and returns an empty string when there
        // is none, so a contains check on it then fails.
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).startsWith("house/filter ")) return all.get(i);
        return "";
    }
}
