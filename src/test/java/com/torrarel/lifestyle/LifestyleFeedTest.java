/*
 * Tests the lifestyle feed against posts added directly to the server through
 * LifestyleRoutes.addPost. Each post has a title, text with a hashtag, a place, tags and images.
 * Lists are read through LifestyleScreens, which lays out the first RecyclerView and collects its
 * texts. settleRefresh follows every screen start and filter change, since the lists load through
 * an auto-refresh that must run and then close. The tests cover the city filter, a tag's own list,
 * and search with its history.
 */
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
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.subject.LifestyleListActivity;
import com.torrarel.activity.subject.LifestyleSearchActivity;
import com.torrarel.activity.subject.LifestyleSearchResultActivity;
import com.torrarel.activity.subject.LifestyleTagListActivity;
import com.torrarel.server.LifestyleRoutes;
import com.torrarel.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The lifestyle feed (the home tab's lifestyle entry): its posts, the city filter and a tag's own list. */
@RunWith(RobolectricTestRunner.class)
public class LifestyleFeedTest extends AppTest {

    @Test
    public void feedShowsOpenPostsAndTheCityFilterNarrowsIt() {
        Store.User ann = Screens.login(server, "Ann");
        // The two posts lie in different cities, so the city filter can be seen to drop one of
        // them.
        LifestyleRoutes.addPost(server, ann, "Bund walk", "Evening by the river #Travel ", "Shanghai Bund",
                Collections.singletonList("Travel"), Collections.singletonList("a.jpg"));
        LifestyleRoutes.addPost(server, ann, "Hutong tea", "Tea in an old lane #Food ", "Beijing Dongcheng",
                Collections.singletonList("Food"), Collections.singletonList("b.jpg"));

        LifestyleListActivity feed = Robolectric.buildActivity(LifestyleListActivity.class).setup().get();
        settleRefresh(server);
        List<String> shown = items(feed.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("Bund walk") && shown.contains("Hutong tea"));
        assertTrue(Screens.texts(feed).contains("Recommended"));

        // The city chooser is a popup window. Picking Beijing triggers a fresh load, after which
        // settleRefresh lets it finish.
        feed.findViewById(R.id.ll_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickItem(cities.getContentView(), "Beijing");
        settleRefresh(server);
        shown = items(feed.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("Hutong tea"));
        assertFalse(shown.toString(), shown.contains("Bund walk"));
        assertEquals("Beijing", ((android.widget.TextView) feed.findViewById(R.id.city)).getText().toString());
        // The trailing space in the prefix matches only requests to exactly v1/lifestyle. The
        // newest one must carry the city id the test expects for Beijing.
        assertTrue(last(server, "v1/lifestyle ").contains("city_id=15102233103895305"));
    }

    @Test
    public void aTagOfTheStripOpensItsOwnListWithItsViews() {
        Store.User bob = Screens.login(server, "Bob");
        // addPost returns the stored post, so its views_num can be set to 7. The tag list later
        // shows a text starting with "7 ".
        LifestyleRoutes.addPost(server, bob, "Cat nap", "Sleepy #Pets ", "", Collections.singletonList("Pets"),
                Collections.singletonList("c.jpg")).addProperty("views_num", 7);
        LifestyleRoutes.addPost(server, bob, "Noodles", "Lunch #Food ", "", Collections.singletonList("Food"),
                Collections.singletonList("d.jpg"));
        LifestyleListActivity feed = Robolectric.buildActivity(LifestyleListActivity.class).setup().get();
        settleRefresh(server);
        // Clicking a tag in the feed's tag strip starts the tag list, with the tag name as its
        // "tag" extra.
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

    @Test
    public void searchFindsPostsByTheirWordsAndKeepsTheTermInHistory() {
        Store.User dan = Screens.login(server, "Dan");
        LifestyleRoutes.addPost(server, dan, "Dumpling night", "Handmade dumplings #Food ", "", Collections.singletonList("Food"),
                Collections.singletonList("e.jpg"));
        LifestyleRoutes.addPost(server, dan, "Park run", "Morning run #Travel ", "", Collections.singletonList("Travel"),
                Collections.singletonList("f.jpg"));
        LifestyleListActivity feed = Robolectric.buildActivity(LifestyleListActivity.class).setup().get();
        settleRefresh(server);
        feed.findViewById(R.id.search).performClick();
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals(LifestyleSearchActivity.class.getName(), open.getComponent().getClassName());

        LifestyleSearchActivity search = Robolectric.buildActivity(LifestyleSearchActivity.class, open).setup().get();
        EditText box = search.findViewById(R.id.search);
        box.setText("dumpling");
        // Sending IME_ACTION_SEARCH submits the box the way the keyboard's search key does. The
        // term travels to the result screen as the "search" extra.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        open = shadowOf(search).getNextStartedActivity();
        assertEquals("dumpling", open.getStringExtra("search"));

        Activity result = Robolectric.buildActivity(LifestyleSearchResultActivity.class, open).setup().get();
        settleRefresh(server);
        List<String> shown = items(result.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("Dumpling night"));
        assertFalse(shown.toString(), shown.contains("Park run"));
        // The search goes to the server as a keywords parameter, and matching is left to the
        // server.
        assertTrue(last(server, "v1/lifestyle ").contains("keywords=dumpling"));

        // A fresh search screen built without an intent still shows the earlier term, so the
        // history outlives the first screen instance.
        search = Robolectric.buildActivity(LifestyleSearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, search.findViewById(R.id.history).getVisibility());
        assertEquals(Collections.singletonList("dumpling"), Screens.texts(search.findViewById(R.id.tag)));
    }
}
