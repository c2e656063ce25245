/*
 * Tests the screen that shows an article or event page in a WebView with native comments beneath
 * it. open builds that screen for an articleId extra and settles the server. pageLoaded fires the
 * chrome client's onProgressChanged at 100, which triggers the comment request. The tests cover
 * the title and sign-up button for each kind of record, posting a comment from the popup input and
 * its place ahead of older ones, the login redirect and the empty-comment guard, event notices,
 * and how shouldOverrideUrlLoading routes links to native screens.
 */
package com.torrarel.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.StrategyWebActivity;
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.activity.WebActivity;
import com.torrarel.activity.house.BaoMingActivity;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.activity.house.HouseListActivity;
import com.torrarel.activity.house.HouseWebActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.activity.second_hand.SecondHandDetailActivity;
import com.torrarel.activity.subject.LifestyleDetailActivity;
import com.torrarel.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HouseWebActivityTest extends AppTest {

    private HouseWebActivity open(String articleId) {
        // setup runs the lifecycle through resume, and the settle answers the requests the screen
        // made while starting.
        HouseWebActivity page = Robolectric.buildActivity(HouseWebActivity.class,
                new Intent().putExtra("articleId", articleId)).setup().get();
        Screens.settle(server);
        return page;
    }

    /** The page has loaded: the activity then asks for its comments. */
    private void pageLoaded(HouseWebActivity page) {
        WebView web = page.findViewById(R.id.webViews);
        // Progress 100 is the signal the activity treats as a finished load.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        Screens.settle(server);
    }

    @Test
    public void articleShowsItsCommentsAndANewCommentIsStored() {
        Store.User other = Screens.login(server, "Lena");
        // Records in the articles table get the home_tansuo title and a hidden sign-up bar.
        // Records in events get home_tiyan and a visible one.
        server.store.table("articles").put("11", WebTests.article("Moving in", "http://img/11.jpg"));
        JsonObject old = new JsonObject();
        old.addProperty("id", "11001");
        old.addProperty("seq", 1);
        old.addProperty("objId", "11");
        old.addProperty("type", "2");
        old.addProperty("userId", other.id);
        old.addProperty("content", "Great tips");
        server.store.table("comments").put("11001", old);
        // Logging in Mia after Lena makes her the current user, so the page URL carries her id.
        Store.User me = Screens.login(server, "Mia");

        HouseWebActivity page = open("11");
        assertEquals(page.getString(R.string.home_tansuo), ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_next_btn).getVisibility());
        // The loaded URL is server.url plus /h5/index/app/activity?id=11&userId= followed by the
        // current user's id.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webViews)).getLastLoadedUrl()
                .startsWith(server.url + "/h5/index/app/activity?id=11&userId=" + me.id));
        pageLoaded(page);
        assertTrue(shown(page).contains("Great tips"));

        page.findViewById(R.id.comment).performClick();
        // The comment button opens a PopupWindow that holds the input field and its sure button.
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.input)).setText("Where is it?");
        input.getContentView().findViewById(R.id.sure).performClick();
        Screens.settle(server);

        List<String> texts = shown(page);
        assertTrue(texts.indexOf("Where is it?") < texts.indexOf("Great tips"));
        assertTrue(server.store.table("comments").values().stream().anyMatch(c -> c.get("content").getAsString()
                .equals("Where is it?") && c.get("userId").getAsString().equals(me.id) && c.get("objId").getAsString().equals("11")));
        // reopened, the page shows the stored comment first
        HouseWebActivity again = open("11");
        pageLoaded(again);
        String shown = String.join("|", shown(again));
        assertTrue(shown, shown.contains("Where is it?") && shown.indexOf("Where is it?") < shown.indexOf("Great tips"));
    }

    @Test
    public void loggedOutCommentOpensLoginAndAnEmptyCommentIsNotSent() {
        server.store.table("articles").put("12", WebTests.article("Bills", ""));
        // An empty stored user id counts as logged out.
        com.torrarel.sp.UserInfoPreUtils.getInstance(RuntimeEnvironment.getApplication()).setUserId("");
        HouseWebActivity page = open("12");
        page.findViewById(R.id.comment).performClick();
        // While logged out, the comment button starts LoginActivity instead of the input popup.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        Screens.login(server, "Noa");
        page.findViewById(R.id.comment).performClick();
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Requests are counted first, so only those after pressing sure with an empty input are
        // checked for comment/store.
        int before = server.requests().size();
        input.getContentView().findViewById(R.id.sure).performClick();
        Screens.settle(server);
        for (String r : server.requests().subList(before, server.requests().size())) {
            assertFalse(r, r.startsWith("comment/store"));
        }
    }

    @Test
    public void eventClosedOrFullShowsANoticeElseOpensSignUp() {
        Screens.login(server, "Ola");
        // event(2, 0, 10) leads to the a2021_10_19_03 notice, (1, 10, 10) to a2021_10_19_04, and
        // (1, 3, 10) opens BaoMingActivity.
        server.store.table("events").put("21", WebTests.event(2, 0, 10));
        HouseWebActivity page = open("21");
        assertEquals(page.getString(R.string.home_tiyan), ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_next_btn).getVisibility());
        page.findViewById(R.id.next_btn).performClick();
        assertNotice(page.getString(R.string.a2021_10_19_03));

        server.store.table("events").put("22", WebTests.event(1, 10, 10));
        page = open("22");
        page.findViewById(R.id.next_btn).performClick();
        assertNotice(page.getString(R.string.a2021_10_19_04));

        server.store.table("events").put("23", WebTests.event(1, 3, 10));
        page = open("23");
        page.findViewById(R.id.next_btn).performClick();
        Intent signUp = shadowOf(page).getNextStartedActivity();
        assertEquals(BaoMingActivity.class.getName(), signUp.getComponent().getClassName());
        // The form is built from the started intent itself, so it sees the extras the page passed,
        // and it shows places 3 of 10.
        BaoMingActivity form = Robolectric.buildActivity(BaoMingActivity.class, signUp).setup().get();
        assertTrue(Screens.texts(form).contains(form.getString(R.string.aa_baoming_places, 3, 10)));
    }

    /** The comment list's texts, as the user reads them. */
    private static List<String> shown(HouseWebActivity page) {
        List<String> out = new java.util.ArrayList<>();
        // Each text is trimmed, so the comparisons ignore whitespace around the comment text.
        for (String t : Screens.texts(page.findViewById(R.id.recyclerView))) out.add(t.trim());
        return out;
    }

    private static void assertNotice(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The notice text sits in the dialog's R.id.content view.
        assertEquals(text, ((TextView) d.findViewById(R.id.content)).getText().toString());
        // Dismissed so an open notice does not sit over the next case's screen.
        d.dismiss();
    }

    @Test
    public void linksInThePageOpenTheNativeScreens() {
        // Article "31" is not seeded, because only the WebViewClient's link routing is exercised.
        HouseWebActivity page = open("31");
        WebView web = page.findViewById(R.id.webViews);
        // Each row lists the link, the activity it must open, the extra key and that extra's
        // value. For example, districtIds=8,9 is passed on as the single string "8,9", and the
        // extra x=1 in the used/detail link does not change the id "7".
        String[][] cases = {
                {"https://www.renthub.example/house/detail?id=5", HouseDetailActivity.class.getName(), "houseId", "5"},
                {"https://www.renthub.example/subject/detail?id=6", LifestyleDetailActivity.class.getName(), "lifestyle_id", "6"},
                {"https://www.renthub.example/houseList?cityId=3&districtIds=8,9&subways=2", HouseListActivity.class.getName(), "districtIds", "8,9"},
                {"https://www.renthub.example/used/detail?id=7&x=1", SecondHandDetailActivity.class.getName(), "id", "7"},
                {"https://www.renthub.example/personal?id=8", UserInfoActivity.class.getName(), "userId", "8"},
                {"https://www.renthub.example/article?id=9", HouseWebActivity.class.getName(), "articleId", "9"},
                {"https://www.renthub.example/rent-apartment/london", StrategyWebActivity.class.getName(), "url", "https://www.renthub.example/rent-apartment/london"},
                {"https://elsewhere.example/page", WebActivity.class.getName(), "url", "https://elsewhere.example/page"},
        };
        for (String[] c : cases) {
            // true means the WebView does not load the link itself.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, c[0]));
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // its own link's intent.
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(c[0], c[1], next.getComponent().getClassName());
            assertEquals(c[0], c[3], next.getStringExtra(c[2]));
        }
    }

    @Test
    public void aLinkWithoutAnIdOpensAsAWebPage() {
        HouseWebActivity page = open("31");
        WebView web = page.findViewById(R.id.webViews);
        // A link with no id falls through to WebActivity, which receives the full link as url.
        String link = "https://www.renthub.example/activity/list";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("url"));
    }
}
