/*
 * Follows the app's H5 pages from the test's point of view. The Mine tab's FAQ and agreement items
 * each start WebActivity, which loads a page under the test server's address with a lang
 * parameter. The second test reaches MainActivity's hidden WebView, calls its JavaScript bridge
 * the way the page script would, and then checks that the reported device id is recorded with a
 * later article-view request. Each started intent is replayed with Robolectric.buildActivity, so
 * the target screen is checked in isolation.
 */
package com.torrarel.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.WebActivity;
import com.torrarel.sp.Constants;
import com.torrarel.utils.fragment.FragmentTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AppTest {

    /** Mine tab → "questions": WebActivity shows the app's own H5 FAQ page in the user's language. */
    @Test
    public void faqFromTheMineTabOpensTheH5Page() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(server);
        // The Mine tab is found by id and by its FragmentTab type, and the clicked tab then needs
        // another settle before its views can be clicked.
        Screens.find(main.getWindow().getDecorView(), R.id.mine, FragmentTab.class).performClick();
        Screens.settle(server);
        main.findViewById(R.id.question).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        // Replays the captured intent, so WebActivity receives exactly the extras MainActivity
        // sent.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        WebView view = web.findViewById(R.id.webViews);
        // The FAQ check expects exactly lang=2, while the agreement check below accepts any lang
        // value.
        assertEquals(server.url + "/h5/index/app/qa?lang=2", shadowOf(view).getLastLoadedUrl());

        // "agreement": the given page under the given title
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.sgin).performClick();
        Intent agreement = shadowOf(main).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, agreement).setup().get();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webViews)).getLastLoadedUrl().startsWith(server.url + "/h5/index/app/agreement?lang="));
        // The agreement page's title must be the string the menu passed in, here R.string.h9.
        assertEquals(main.getString(R.string.h9), ((android.widget.TextView) page.findViewById(R.id.title)).getText().toString());
    }

    /** The page's script calls the hidden bridge with the device id; later requests carry it as Velrolor-DID. */
    @Test
    public void deviceIdFromTheHiddenPageIsSentWithRequests() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(server);
        // The hidden WebView is reached by reflection on MainActivity's private field webView.
        Field f = MainActivity.class.getDeclaredField("webView");
        f.setAccessible(true);
        WebView hidden = (WebView) f.get(main);
        assertTrue(shadowOf(hidden).getLastLoadedUrl().endsWith("/h5/index/app/did?source=android"));

        // Looks up the object registered on the WebView under the name "jsCallAppModel", the name
        // page script uses to call the app.
        Object bridge = shadowOf(hidden).getJavascriptInterface("jsCallAppModel");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets the reflective call go through even if the bridge's class is not
        // public.
        post.setAccessible(true);
        post.invoke(bridge, "device-42");
        // Runs anything the bridge posted to the main looper before Constants.EuipmentID is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("device-42", Constants.EuipmentID);

        server.store.table("articles").put("a7", WebTests.article("Moving in", "http://img/a7.jpg"));
        Robolectric.buildActivity(com.torrarel.activity.house.HouseWebActivity.class,
                new Intent().putExtra("articleId", "a7")).setup();
        Screens.settle(server);
        // column orders the articleViews records by their numeric keys, oldest first, so the last
        // entry is the view just caused by opening article a7.
        List<String> dids = WebTests.column(server, "articleViews", "did");
        assertEquals("device-42", dids.get(dids.size() - 1));
        // Viewing the article leaves its record in the articles table.
        assertNotNull(server.store.table("articles").get("a7"));
    }
}
