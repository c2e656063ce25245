package com.torrarel.lifestyle;

import static com.torrarel.lifestyle.LifestyleScreens.clickItem;
import static com.torrarel.lifestyle.LifestyleScreens.items;
import static com.torrarel.lifestyle.LifestyleScreens.last;
import static com.torrarel.lifestyle.LifestyleScreens.settleRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.subject.LifestyleListActivity;
import com.torrarel.activity.subject.LifestyleTagListActivity;
import com.torrarel.server.BackendServer;
import com.torrarel.server.LifestyleRoutes;
import com.torrarel.server.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The lifestyle feed (the home tab's lifestyle entry): its posts, the city filter and a tag's own list. */
@RunWith(RobolectricTestRunner.class)
public class LifestyleFeedTest {

    private final BackendServer server = BackendServer.start();

    /** Before the app's classes read the stand-in's address. */
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void feedShowsOpenPostsAndTheCityFilterNarrowsIt() {
        Store.User ann = Screens.login(server, "Ann");
        LifestyleRoutes.addPost(server, ann, "Bund walk", "Evening by the river #Travel ", "Shanghai Bund",
                Collections.singletonList("Travel"), Collections.singletonList("a.jpg"));
        LifestyleRoutes.addPost(server, ann, "Hutong tea", "Tea in an old lane #Food ", "Beijing Dongcheng",
                Collections.singletonList("Food"), Collections.singletonList("b.jpg"));

        LifestyleListActivity feed = Robolectric.buildActivity(LifestyleListActivity.class).setup().get();
        settleRefresh(server);
        List<String> shown = items(feed.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("Bund walk") && shown.contains("Hutong tea"));
        assertTrue(Screens.texts(feed).contains("Recommended"));

        feed.findViewById(R.id.ll_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickItem(cities.getContentView(), "Beijing");
        settleRefresh(server);
        shown = items(feed.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("Hutong tea"));
        assertFalse(shown.toString(), shown.contains("Bund walk"));
        assertEquals("Beijing", ((android.widget.TextView) feed.findViewById(R.id.city)).getText().toString());
        assertTrue(last(server, "v1/lifestyle ").contains("city_id=2"));
    }

    @Test
    public void aTagOfTheStripOpensItsOwnListWithItsViews() {
        Store.User bob = Screens.login(server, "Bob");
        LifestyleRoutes.addPost(server, bob, "Cat nap", "Sleepy #Pets ", "", Collections.singletonList("Pets"),
                Collections.singletonList("c.jpg")).addProperty("views_num", 7);
        LifestyleRoutes.addPost(server, bob, "Noodles", "Lunch #Food ", "", Collections.singletonList("Food"),
                Collections.singletonList("d.jpg"));
        LifestyleListActivity feed = Robolectric.buildActivity(LifestyleListActivity.class).setup().get();
        settleRefresh(server);
        clickItem(feed.findViewById(R.id.tag), "Pets");
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals("Pets", open.getStringExtra("tag"));

        Activity list = Robolectric.buildActivity(LifestyleTagListActivity.class, open).setup().get();
        settleRefresh(server);
        List<String> shown = items(list.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("Cat nap"));
        assertFalse(shown.toString(), shown.contains("Noodles"));
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).stream().anyMatch(t -> t.startsWith("7 ")));
    }
}
