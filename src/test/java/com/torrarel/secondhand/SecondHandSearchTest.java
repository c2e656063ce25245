/*
 * Robolectric tests of two list screens: keyword search, and another user's items. Setup posts
 * "Oak desk" as Seller and "Old kettle" as Viewer, so each keyword or owner matches exactly one
 * item. open waits on used/my for SecondHandOtherActivity and on used/get for every other screen.
 */
package com.torrarel.secondhand;

import static com.torrarel.secondhand.SecondHandSteps.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.second_hand.SecondHandOtherActivity;
import com.torrarel.activity.second_hand.SecondHandSearchActivity;
import com.torrarel.bean.SecondHandDetail;
import com.torrarel.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecondHandSearchTest extends AppTest {

    /**
     * Kept so anotherUsersItems can build that user's card from the id and name.
     */
    private Store.User seller;

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void items() throws Exception {
        server.store.table("items").clear();
        seller = Screens.login(server, "Seller");
        post(server, seller, "Oak desk", "1", SecondHandSteps.BEIJING, "201");
        // Viewer logs in last, so Viewer is the current user when the screens open.
        post(server, Screens.login(server, "Viewer"), "Old kettle", "2", SecondHandSteps.SHANGHAI, "101");
    }

    private Activity open(Class<? extends Activity> screen, Intent intent) {
        Activity[] a = new Activity[1];
        SecondHandSteps.settleAfter(server, "used/" + (screen == SecondHandOtherActivity.class ? "my" : "get"),
                () -> a[0] = Robolectric.buildActivity(screen, intent).setup().get());
        return a[0];
    }

    @Test
    public void searchByKeywordAndSearchAgain() {
        // Opens the search with an empty cityId and the keyword "desk"; only the desk should
        // match.
        Activity a = open(SecondHandSearchActivity.class, new Intent().putExtra("cityId", "").putExtra("search", "desk"));
        List<String> texts = Screens.texts(a);
        assertTrue(texts.toString(), texts.contains("Oak desk"));
        assertFalse(texts.contains("Old kettle"));

        EditText search = a.findViewById(R.id.search);
        search.setText("kettle");
        // The keyboard's search action sends a fresh used/get, and its results replace the desk
        // with the kettle.
        SecondHandSteps.settleAfter(server, "used/get", () -> search.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertTrue(Screens.texts(a).contains("Old kettle"));
        assertFalse(Screens.texts(a).contains("Oak desk"));
    }

    @Test
    public void anotherUsersItems() {
        // Carries Seller's id and name to the screen in the "UserBean" extra.
        SecondHandDetail.UserBean user = new SecondHandDetail.UserBean();
        user.setId(seller.id);
        user.setName(seller.name);
        Activity a = open(SecondHandOtherActivity.class, new Intent().putExtra("UserBean", user));
        List<String> texts = Screens.texts(a);
        assertTrue(texts.toString(), texts.containsAll(List.of("Seller", "Oak desk")));
        assertFalse(texts.contains("Old kettle"));
        // Request log entries begin with the endpoint and a space; exactly one used/my request
        // must ask for Seller's items through otherUserId.
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("used/my ") && r.contains("otherUserId=" + seller.id)).count());
    }
}
