/*
 * Checks two behaviours of StrategyWebActivity. A listing link clicked inside the guide page does
 * not load in the WebView: the activity starts HouseListActivity instead, with filters taken from
 * the link's path, query and fragment. The publish button sends a logged-out user to LoginActivity
 * first, and only after login opens MyFaBuHouseActivity. Both tests build the screen through open,
 * which waits for the server before any assertion runs.
 */
package com.torrarel.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.StrategyWebActivity;
import com.torrarel.activity.house.HouseListActivity;
import com.torrarel.activity.house.MyFaBuHouseActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.sp.UserInfoPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StrategyWebActivityTest extends AppTest {

    /**
     * Passed as the "url" extra; the first test checks that this exact address is what the WebView
     * loads on start.
     */
    private static final String GUIDE = "https://www.rentals.example/rent-apartment/london/guide";

    private StrategyWebActivity open(Intent intent) {
        StrategyWebActivity page = Robolectric.buildActivity(StrategyWebActivity.class, intent).setup().get();
        // Runs after setup so the tests see the screen once its calls to the test server have been
        // answered.
        Screens.settle(server);
        return page;
    }

    @Test
    public void listingLinkOpensTheHouseListWithItsFilters() {
        StrategyWebActivity page = open(new Intent().putExtra("url", GUIDE));
        WebView web = page.findViewById(R.id.webViews);
        assertEquals(GUIDE, shadowOf(web).getLastLoadedUrl());
        // Example traced by the assertions below: the city slug "london" comes from the path,
        // cityId=12 from the query, and districtIds, subways, rentTypeIds, minPrice and maxPrice
        // from the fragment after '#'. The extra query parameter x=1 produces no asserted extra.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://www.rentals.example/rent-apartment/london/list?cityId=12&x=1#districtIds=3,4&subways=7&rentTypeIds=2&minPrice=500&maxPrice=900");
        // getNextStartedActivity removes the intent it returns, so each later call sees only newer
        // starts.
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(HouseListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("london", list.getStringExtra("citySpell"));
        assertEquals("12", list.getStringExtra("webCityId"));
        assertEquals("3,4", list.getStringExtra("districtIds"));
        assertEquals("7", list.getStringExtra("subways"));
        assertEquals("2", list.getStringExtra("webRentTypeIds"));
        assertEquals("500", list.getStringExtra("minPrice"));
        assertEquals("900", list.getStringExtra("maxPrice"));
        // any other link stays in the page
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.rentals.example/about");
        assertEquals("https://www.rentals.example/about", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void publishNeedsALogin() {
        // An empty user id counts as logged out for this test.
        UserInfoPreUtils.getInstance(RuntimeEnvironment.getApplication()).setUserId("");
        StrategyWebActivity page = open(new Intent().putExtra("url", GUIDE));
        WebTests.tap(page.findViewById(R.id.publish));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Runs whatever the first tap left queued on the main looper before the login changes the
        // stored user.
        shadowOf(Looper.getMainLooper()).idle();

        // The same page instance is tapped again after login, so the login check happens at tap
        // time, not when the screen is created.
        Screens.login(server, "Pia");
        WebTests.tap(page.findViewById(R.id.publish));
        assertEquals(MyFaBuHouseActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
