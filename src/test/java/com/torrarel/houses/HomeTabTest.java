package com.torrarel.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.HomeDesActivity;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.house.HouseListActivity;
import com.torrarel.dialog.HomeCitySelectDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTest {

    @Before
    public void clicksOn() {
        Houses.clicksOn();
    }

    @Test
    public void pickingACityShowsItsExploreSectionsAndItsHouseList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> shown = Houses.texts(server, main);
        assertTrue(shown.toString(), shown.containsAll(List.of("Shanghai", "Living in Shanghai", "Renting near the Bund")));

        Houses.click(main.findViewById(R.id.city));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof HomeCitySelectDialog && picker.isShowing());
        Houses.laidOut(server, picker.getWindow().getDecorView());
        assertTrue(Screens.texts(picker.getWindow().getDecorView()).containsAll(List.of("Beijing", "Hong Kong", "Shenzhen")));
        Houses.click(picker.findViewById(R.id.rl2));
        assertFalse(picker.isShowing());

        shown = Houses.texts(server, main);
        assertTrue(shown.toString(), shown.containsAll(List.of("Beijing", "Living in Beijing", "Hutong life")));
        assertFalse(shown.contains("Living in Shanghai"));
        Houses.click(main.findViewById(R.id.search));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(Houses.BEIJING, list.getStringExtra("cityId"));
        assertEquals("beijing", list.getStringExtra("citySpell"));
    }

    @Test
    public void anExploreSectionsMoreListsAllItsArticles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Houses.settle(server);
        View explore = main.findViewById(R.id.explore);
        Houses.click(Screens.find(explore, R.id.more_rl, View.class));
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeDesActivity.class.getName(), more.getComponent().getClassName());

        HomeDesActivity des = Robolectric.buildActivity(HomeDesActivity.class, more).setup().get();
        Houses.settle(server);
        assertEquals(List.of("Renting near the Bund", "Metro lines explained"), Houses.column(des.findViewById(R.id.recyclerView5), R.id.title));
    }
}
