/*
 * Tests the Me tab and users' public pages: what they show from the server's store and where their
 * buttons lead. Records are seeded through Steps.put, LifestyleRoutes and SecondHandSteps, then a
 * screen is opened and settled, and its texts, visibilities and started intents are checked. user
 * adds another registered user without logging in, meTab opens the main screen on its Me tab, and
 * text reads a TextView's text.
 */
package com.torrarel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.NoticeCollectionActivity;
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.activity.UserInfoEditeActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.activity.tixian.MoneyManageActivity;
import com.torrarel.dialog.CountingDialog;
import com.torrarel.secondhand.SecondHandSteps;
import com.torrarel.server.LifestyleRoutes;
import com.torrarel.server.Store;
import com.torrarel.utils.fragment.FragmentTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    @Before
    public void profilePaths() {
    }

    @Test
    public void meTabShowsTheUserTheirCountsAndOpensTheirPageAndWallet() {
        Store.User u = Screens.login(server, "Chen");
        // Set on the store's user after login but before the main screen is built, so the Me tab's
        // requests see the occupation.
        u.occupation = "Designer";
        // A house owned by the user; its collectNum of 4 and views of 9 are expected back as the
        // like and views counts.
        Steps.put(server, "houses", "user_id", u.id, "address", "12 Long Road", "rent", "3000", "collectNum", 4, "views", 9);
        View mine = meTab();
        List<String> texts = Screens.texts(mine);
        assertTrue(texts.toString(), texts.contains("Chen"));
        assertTrue(texts.contains(" · Designer"));
        assertEquals("4", text(mine, R.id.like));
        assertEquals("9", text(mine, R.id.views));

        // The fragment's context is MainActivity, whose shadow records the starts made by the
        // tab's buttons.
        Activity main = (Activity) mine.getContext();
        Steps.click(mine.findViewById(R.id.header_rl));
        // The header opens the user's own public page, keyed by the userId extra.
        assertEquals(u.id, Steps.next(main, UserInfoActivity.class).getStringExtra("userId"));
        Steps.click(mine.findViewById(R.id.zijin));
        Steps.next(main, MoneyManageActivity.class);
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() {
        // No login happens in this test, so the tab is expected in its logged-out state.
        View mine = meTab();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.no_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.header_rl).getVisibility());
        // Without a login, the wallet button leads to LoginActivity and not to
        // MoneyManageActivity.
        Steps.click(mine.findViewById(R.id.zijin));
        Steps.next((Activity) mine.getContext(), LoginActivity.class);
    }

    @Test
    public void anotherUsersPageShowsTheirHousesAndItemsAndOffersChat() {
        // The owner is added without a login; the visitor logs in after the seeding, so another
        // user sees the page.
        Store.User owner = user("Ma");
        Steps.put(server, "houses", "user_id", owner.id, "address", "8 River Street", "rent", "4200", "collectNum", 2);
        Steps.put(server, "items", "user_id", owner.id, "title", "Desk lamp", "presentPrice", 50, "originalPrice", 80);
        Screens.login(server, "Visitor");
        Activity page = Steps.open(server, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("userId", owner.id));
        List<String> texts = Screens.texts(page);
        assertTrue(texts.toString(), texts.contains("Ma"));
        assertTrue(texts.contains("8 River Street"));
        assertTrue(texts.contains("Desk lamp"));
        // total is expected to equal the house's collectNum of 2.
        assertEquals("2", text(page.getWindow().getDecorView(), R.id.total));
        // On another user's page chat is shown and edite hidden; the next test checks the reverse
        // on one's own page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.chat).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.edite).getVisibility());
    }

    @Test
    public void onesOwnPageOffersEditAndTheLikesLeadToTheNotices() {
        Store.User u = Screens.login(server, "Xu");
        Activity page = Steps.open(server, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("userId", u.id));
        assertEquals(View.GONE, page.findViewById(R.id.chat).getVisibility());
        // On one's own page the likes open NoticeCollectionActivity and edite opens the editor's
        // first step.
        Steps.click(page.findViewById(R.id.like));
        Steps.next(page, NoticeCollectionActivity.class);
        Steps.click(page.findViewById(R.id.edite));
        Steps.next(page, UserInfoEditeActivity.class);
    }

    @Test
    public void aUsersPageListsOnlyTheirOwnPosts() {
        Store.User ann = user("Ann"), bo = user("Bo");
        // Both posts share the Food topic, so only the filter by author can keep Bo's post off
        // Ann's page.
        LifestyleRoutes.addPost(server, ann, "Ann's balcony", "Plants #Food", "Shanghai", List.of("Food"), List.of("a.jpg"));
        LifestyleRoutes.addPost(server, bo, "Bo's kitchen", "Noodles #Food", "Beijing", List.of("Food"), List.of("b.jpg"));
        Screens.login(server, "Visitor");
        Activity page = Steps.open(server, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("userId", ann.id));
        List<String> texts = Screens.texts(page);
        assertTrue(texts.toString(), texts.contains("Ann's balcony"));
        assertFalse(texts.contains("Bo's kitchen"));
    }

    @Test
    public void anItemCollectedOnAUsersPageStaysCollected() throws Exception {
        Store.User seller = Screens.login(server, "Seller");
        // collectedBy is read from this returned object afterwards, so it is expected to be the
        // record the server updates.
        com.google.gson.JsonObject item = SecondHandSteps.post(server, seller, "Desk lamp", "1", SecondHandSteps.SHANGHAI, "101");
        // Logging in as the visitor replaces the seller's session, so the collect is made by me.
        Store.User me = Screens.login(server, "Visitor");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userId", seller.id);
        Steps.click(Steps.open(server, open).findViewById(R.id.second_hand_collect_num));
        Steps.settle(server);
        assertTrue(item.getAsJsonArray("collectedBy").toString().contains(me.id));

        // A freshly opened page must read the collected state back from the server, so this tap
        // uncollects and leaves collectedBy empty.
        Steps.click(Steps.open(server, open).findViewById(R.id.second_hand_collect_num));
        Steps.settle(server);
        assertEquals("[]", item.getAsJsonArray("collectedBy").toString());
    }

    /** A registered user other than the one logged in. */
    private Store.User user(String name) {
        Store.User u = new Store.User();
        u.id = server.store.nextId();
        u.name = name;
        u.phonePrefix = "+86";
        // Built from the id, so each user gets a different number: an id of 7 gives 13900007.
        u.phone = "1390000" + u.id;
        server.store.users.put(u.id, u);
        return u;
    }

    /** The Me tab of the main screen, its requests answered. */
    private View meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Steps.settle(server);
        Steps.click(Screens.find(main.getWindow().getDecorView(), R.id.mine, FragmentTab.class));
        // Settled again after the tab click, so the tab's own requests are answered before its
        // view is returned.
        Steps.settle(server);
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.torrarel.fragment.MineFragment).findFirst().get().getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void chatOpensTheConversationOrCountsDownPastTheDailyLimit() {
        Store.User owner = user("Landlord");
        Store.User u = Screens.login(server, "Talker");
        Screens.completeProfile(server, u);
        Activity page = Steps.open(server, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("userId", owner.id));
        Steps.click(page.findViewById(R.id.chat));
        Steps.settle(server);
        Intent chat = Steps.next(page, com.torrarel.activity.ChatActivity.class);
        assertEquals(owner.id, chat.getStringExtra("targetId"));

        // The limit is read from the reference data, so the test follows whatever value the server
        // holds.
        int limit = server.store.reference.getAsJsonObject("messages").get("chatsPerDay").getAsInt();
        for (int i = 0; i < limit; i++) {
            // Each record names a different landlord and is one hour old, so all of them fall
            // within the day and together reach the limit.
            Steps.put(server, "conversationSources", "userId", u.id, "landlordUserId", "other" + i,
                    "time", System.currentTimeMillis() - 3600 * 1000);
        }
        Steps.click(page.findViewById(R.id.chat));
        Steps.settle(server);
        Dialog counting = ShadowDialog.getLatestDialog();
        assertTrue(counting instanceof CountingDialog && counting.isShowing());
        assertTrue(Screens.texts(counting.getWindow().getDecorView()).toString(),
                Screens.texts(counting.getWindow().getDecorView()).stream().anyMatch(t -> t.matches(".*(23:00:00|22:59:5\\d)")));
        // Past the limit, no conversation is started.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
