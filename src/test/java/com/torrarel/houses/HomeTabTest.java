/*
 * Robolectric tests of the main screen's home tab. Each test builds MainActivity and passes the
 * test server to the Houses helpers before it reads views. It then drives clicks and checks the
 * shown texts or the Intent of the next started activity. The @Before hook runs Houses.clicksOn
 * before every test. The tests cover switching city in the city picker, opening an explore
 * section's full article list, showing only the home city's lifestyle posts and second-hand items,
 * and the link an article shares.
 */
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
import com.torrarel.activity.house.HouseWebActivity;
import com.torrarel.dialog.HomeCitySelectDialog;
import com.torrarel.secondhand.SecondHandSteps;
import com.torrarel.server.LifestyleRoutes;
import com.torrarel.server.Store;
import com.torrarel.web.WebTests;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTest {

    /**
     * Every test here clicks views, so the Houses.clicksOn setup runs before each one.
     */
    @Before
    public void clicksOn() {
        Houses.clicksOn();
    }

    @Test
    public void pickingACityShowsItsExploreSectionsAndItsHouseList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Shanghai is expected as the starting city, with its explore section and an article title
        // already on screen.
        List<String> shown = Houses.texts(server, main);
        assertTrue(shown.toString(), shown.containsAll(List.of("Shanghai", "Living in Shanghai", "Renting near the Bund")));

        Houses.click(main.findViewById(R.id.city));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof HomeCitySelectDialog && picker.isShowing());
        Houses.laidOut(server, picker.getWindow().getDecorView());
        assertTrue(Screens.texts(picker.getWindow().getDecorView()).containsAll(List.of("Beijing", "Hong Kong", "Shenzhen")));
        // The test expects that tapping rl2 picks Beijing and closes the dialog, as the next
        // assertions check.
        Houses.click(picker.findViewById(R.id.rl2));
        assertFalse(picker.isShowing());

        shown = Houses.texts(server, main);
        assertTrue(shown.toString(), shown.containsAll(List.of("Beijing", "Living in Beijing", "Hutong life")));
        // Checks that the old city's section was replaced rather than kept beside the new one.
        assertFalse(shown.contains("Living in Shanghai"));
        Houses.click(main.findViewById(R.id.search));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseListActivity.class.getName(), list.getComponent().getClassName());
        // The list screen receives both the city id and its lowercase spelling as extras, so the
        // picked city reaches it.
        assertEquals(Houses.BEIJING, list.getStringExtra("cityId"));
        assertEquals("beijing", list.getStringExtra("citySpell"));
    }

    @Test
    public void anExploreSectionsMoreListsAllItsArticles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Houses.settle(server);
        View explore = main.findViewById(R.id.explore);
        // Searching inside the explore view picks that section's more_rl rather than any other
        // match in the activity.
        Houses.click(Screens.find(explore, R.id.more_rl, View.class));
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeDesActivity.class.getName(), more.getComponent().getClassName());

        // Reuses the started Intent so HomeDesActivity gets the same extras the tab sent.
        HomeDesActivity des = Robolectric.buildActivity(HomeDesActivity.class, more).setup().get();
        Houses.settle(server);
        // Expects exactly two articles in this order: the title already seen on the tab, then one
        // more.
        assertEquals(List.of("Renting near the Bund", "Metro lines explained"), Houses.column(des.findViewById(R.id.recyclerView5), R.id.title));
    }

    @Test
    public void theHomeCitysLifestylePostsAndSecondHandItemsShow() throws Exception {
        Store.User ann = Screens.login(server, "Ann");
        // Ann adds one lifestyle post and two second-hand items, one in Shanghai and one in
        // Beijing, so the tab can be checked for filtering by the home city.
        LifestyleRoutes.addPost(server, ann, "Bund walk", "Evening by the river #Travel", "Shanghai Bund",
                List.of("Travel"), List.of("a.jpg"));
        SecondHandSteps.post(server, ann, "Oak desk", "1", Houses.SHANGHAI, "101");
        SecondHandSteps.post(server, ann, "Old kettle", "2", Houses.BEIJING, "201");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> shown = Houses.texts(server, main);
        assertTrue(shown.toString(), shown.containsAll(List.of("Bund walk", "Oak desk")));
        // The Beijing item must stay hidden because the home city is Shanghai.
        assertFalse(shown.contains("Old kettle"));
    }

    @Test
    public void anArticleSharesAnAbsoluteLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Houses.laidOut(server, main.getWindow().getDecorView());
        Houses.click(Screens.find(main.findViewById(R.id.explore), R.id.image, View.class));
        HouseWebActivity page = Robolectric.buildActivity(HouseWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Houses.settle(server);
        WebTests.tap(page.findViewById(R.id.share_btn));
        // Records the size of the shared list before the wx tap, so the new share is read at that
        // index even when earlier entries exist.
        int before = ShareAction.shared.size();
        WebTests.tap(WebTests.popup(R.id.wx));
        String link = ((UMWeb) ShareAction.shared.get(before).getMedia()).toUrl();
        // The link must be absolute: it starts with the server's URL and the article path for id
        // 311, and more query parameters follow the ampersand.
        assertTrue(link, link.startsWith(server.url + "/h5/article/311?id=311&"));
    }
}
