/*
 * Checks house search under Robolectric. One test goes from the Shanghai list's search box to the
 * search screen and submits a keyword with the keyboard's search action. It then compares the
 * result addresses and the request's keyword and city, and clears the box. The other test checks
 * that an empty box sends no search for Beijing, and that a keyword with no match shows the empty
 * view instead of the list.
 */
package com.torrarel.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.house.HouseListActivity;
import com.torrarel.activity.house.HouseSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HouseSearchTest extends AppTest {

    /**
     * Runs before each test so that debouncing left switched off by an earlier test doesn't make
     * ButterKnife ignore this test's taps.
     */
    @Before
    public void clicksOn() {
        Houses.clicksOn();
    }

    @Test
    public void searchFromTheListFindsTheCitysHousesByKeywordAndClearEmptiesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseListActivity.class).putExtra("cityId", Houses.SHANGHAI);
        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class, intent).setup().get();
        Houses.settle(server);
        View box = Houses.bar(list, R.id.search);
        // The search box in the list's own bar must be visible before it is tapped.
        assertEquals(View.VISIBLE, box.getVisibility());
        Houses.click(box);
        Intent next = shadowOf(list).getNextStartedActivity();
        // The search screen gets the list's city, so its search is limited to that city.
        assertEquals(Houses.SHANGHAI, next.getStringExtra("cityId"));

        HouseSearchActivity search = Robolectric.buildActivity(HouseSearchActivity.class, next).setup().get();
        EditText words = search.findViewById(R.id.search);
        words.setText("Balcony");
        // IME_ACTION_SEARCH acts as the keyboard's search key; no button is tapped.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Houses.settle(server);
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        // column binds every adapter row, so all results count whether or not they are on screen.
        // They are listed in adapter order.
        assertEquals(List.of("5 Zhangyang Road", "88 Century Avenue"), Houses.column(rows, R.id.address));
        // One request must carry both the keyword and the city id.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("v1/house/search") && r.contains("keywords=Balcony") && r.contains("city_id=" + Houses.SHANGHAI)));

        Houses.click(search.findViewById(R.id.clear));
        assertEquals("", words.getText().toString());
        // Clear empties the box and the adapter, leaving no old results behind.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void aKeywordNoHouseHasShowsTheEmptyViewAndAnEmptyBoxAsksNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseSearchActivity.class).putExtra("cityId", Houses.BEIJING);
        HouseSearchActivity search = Robolectric.buildActivity(HouseSearchActivity.class, intent).setup().get();
        EditText words = search.findViewById(R.id.search);
        // The box is still empty at this point, so the search action is sent with no keyword.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Houses.settle(server);
        // Only searches naming Beijing's city id are checked, so requests for other cities can't
        // affect this assertion.
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("v1/house/search") && r.contains("city_id=" + Houses.BEIJING)));

        words.setText("Century");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Houses.settle(server);
        // With no matching house, the empty view is shown and the list is hidden.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_entity).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.recyclerView).getVisibility());
    }
}
