/*
 * Robolectric tests for the landlord's list of published houses, run against the in-process server
 * that AppTest provides. Each test writes users, houses and applications straight into the server
 * store, opens MyFaBuHouseActivity, and lets the server settle so the list is loaded. It then
 * clicks row buttons through Landlord.clickFor, naming the request each click should lead to, and
 * checks both the rebuilt rows and the store tables. The rows, text and click helpers re-read
 * views after every action, because the list is rebuilt on each reload.
 */
package com.torrarel.landlord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.house.MyFaBuHouseActivity;
import com.torrarel.activity.qianyue.ContractDesActivity;
import com.torrarel.activity.set.FeedbackActivity;
import com.torrarel.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyHousesTest extends AppTest {


    /**
     * setup() takes the activity to resumed, and settle lets the list request finish, so rows can
     * be read as soon as this returns.
     */
    private MyFaBuHouseActivity open() {
        MyFaBuHouseActivity activity = Robolectric.buildActivity(MyFaBuHouseActivity.class).setup().get();
        Screens.settle(server);
        return activity;
    }

    private List<View> rows(MyFaBuHouseActivity activity) {
        return Landlord.rows(activity.findViewById(R.id.recyclerView));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The path names the request the click should trigger, usually the list reload after an
     * action.
     */
    private void click(View view, String path) throws InterruptedException {
        Landlord.clickFor(server, view, path);
    }

    @Test
    public void listsPinsClosesAndDeletesMyHouses() throws Exception {
        Store.User landlord = Screens.login(server, "Lin");
        JsonObject older = Landlord.publish(server, landlord, "Old Street 1");
        Landlord.publish(server, landlord, "New Street 2");
        // This user is added to the store without logging in, so the session stays with the
        // landlord and this user's house must not be listed.
        Store.User other = new Store.User();
        other.id = server.store.nextId();
        server.store.users.put(other.id, other);
        Landlord.publish(server, other, "Not Mine 3");
        MyFaBuHouseActivity activity = open();
        List<View> rows = rows(activity);
        // Two own houses, with the one published later in row 0.
        assertEquals(2, rows.size());
        assertTrue(Screens.texts(rows.get(0)).contains("New Street 2"));
        assertFalse(Screens.texts(activity).contains("Not Mine 3"));

        // Pinning the older house, shown in row 1, moves it to the top after the reload.
        click(rows.get(1).findViewById(R.id.youxian), "house/getMyHouseRelease");
        rows = rows(activity);
        assertTrue(Screens.texts(rows.get(0)).contains("Old Street 1"));

        assertEquals("Close", text(rows.get(0), R.id.close));
        click(rows.get(0).findViewById(R.id.close), "house/getMyHouseRelease");
        rows = rows(activity);
        // After closing, the row shows the n20 string and its button turns into "Reopen".
        assertTrue(Screens.texts(rows.get(0)).contains(activity.getString(R.string.n20)));
        assertEquals("Reopen", text(rows.get(0), R.id.close));
        rows.get(0).findViewById(R.id.delete).performClick();
        // The delete confirmation is shown on the main looper, so the looper is idled before its
        // positive button is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Landlord.clickFor(server, ((AlertDialog) Landlord.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE),
                "house/getMyHouseRelease");
        // Confirming removes the pinned older house from the houses table.
        assertFalse(server.store.table("houses").containsKey(older.get("id").getAsString()));
        rows = rows(activity);
        assertEquals(1, rows.size());

        // The view count of a house not promoted.
        assertEquals("Views", text(rows.get(0), R.id.promote_status));
        rows.get(0).findViewById(R.id.ll_promote_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The promotion dialog of a house that has never been viewed shows a count of 0.
        assertEquals("0", ((android.widget.TextView) Landlord.latestDialog().findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void aPausedBrandLandlordsHousesAreCoveredAndNotPromoted() throws Exception {
        Store.User landlord = Screens.login(server, "Lin");
        Landlord.publish(server, landlord, "Brand Court 1");
        JsonObject papers = new JsonObject();
        papers.addProperty("status", "1");
        // With these seeded brand records, the row hides promote__ and shows the bg cover. The
        // field values are taken as the server expects them.
        server.store.table("brand_auth").put(landlord.id, papers);
        JsonObject account = new JsonObject();
        account.addProperty("balance", "0");
        account.addProperty("status", 2);
        server.store.table("brand_accounts").put(landlord.id, account);
        View row = rows(open()).get(0);
        assertEquals(View.GONE, row.findViewById(R.id.promote__).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.bg).getVisibility());
    }

    @Test
    public void rejectsAcceptsReturnsTheDepositAndRatesApplicants() throws Exception {
        Store.User first = Screens.login(server, "Tom");
        Store.User second = Screens.login(server, "Ann");
        // The two genders are expected to show the boy and woman icons, in application order.
        first.gender = "1";
        second.gender = "2";
        Store.User landlord = Screens.login(server, "Lin");
        JsonObject house = Landlord.publish(server, landlord, "River Road 5");
        String rejected = Landlord.apply(server, first, house);
        String accepted = Landlord.apply(server, second, house);
        MyFaBuHouseActivity activity = open();
        // Applicants appear as children of apply_person in the order they applied, so child 0 is
        // the first applicant.
        ViewGroup applicants = rows(activity).get(0).findViewById(R.id.apply_person);
        assertEquals(2, applicants.getChildCount());
        assertTrue(Screens.texts(applicants.getChildAt(1)).contains("Ann"));
        assertEquals(R.mipmap.boy, shadowOf(((ImageView) applicants.getChildAt(0).findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.woman, shadowOf(((ImageView) applicants.getChildAt(1).findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
        assertEquals("Reject", text(applicants.getChildAt(0), R.id.btn1));
        assertEquals("Contract", text(applicants.getChildAt(0), R.id.btn2));
        assertEquals(View.GONE, applicants.getChildAt(0).findViewById(R.id.btn3).getVisibility());

        click(applicants.getChildAt(0).findViewById(R.id.btn1), "house/getMyHouseRelease");
        // Rejecting is expected to set that application's status to 5. Accepting later sets 2, and
        // returning the deposit sets 4.
        assertEquals(5, server.store.table("applies").get(rejected).get("status").getAsInt());

        // The landlord accepts from the contract page.
        applicants = rows(activity).get(0).findViewById(R.id.apply_person);
        assertEquals("Rejected", text(applicants.getChildAt(0), R.id.btn1));
        applicants.getChildAt(1).findViewById(R.id.btn2).performClick();
        Intent contract = shadowOf(activity).getNextStartedActivity();
        // The contract page is started with isShow 2, and its sure button sends
        // house/operationAgree.
        assertEquals(2, contract.getIntExtra("isShow", 0));
        ContractDesActivity page = Robolectric.buildActivity(ContractDesActivity.class, contract).setup().get();
        click(page.findViewById(R.id.sure_btn), "house/operationAgree");
        assertEquals(2, server.store.table("applies").get(accepted).get("status").getAsInt());
        assertTrue(page.isFinishing());

        // Opened again instead of re-reading rows, because the accept happened on another
        // activity.
        activity = open();
        applicants = rows(activity).get(0).findViewById(R.id.apply_person);
        assertEquals("Return deposit", text(applicants.getChildAt(1), R.id.btn1));
        click(applicants.getChildAt(1).findViewById(R.id.btn1), "house/getMyHouseRelease");
        assertEquals(4, server.store.table("applies").get(accepted).get("status").getAsInt());

        applicants = rows(activity).get(0).findViewById(R.id.apply_person);
        assertEquals("Rate tenant", text(applicants.getChildAt(1), R.id.btn1));
        applicants.getChildAt(1).findViewById(R.id.btn1).performClick();
        // The rating page is built from the intent the list started, so it carries the applicant
        // that was clicked.
        FeedbackActivity rate = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((RatingBar) rate.findViewById(R.id.rc_rating_bar)).setRating(4);
        ((EditText) rate.findViewById(R.id.content)).setText("Kept the flat tidy");
        click(rate.findViewById(R.id.next_btn), "house/operationEvaluate");
        JsonObject rating = server.store.table("evaluations").values().iterator().next();
        assertEquals(second.id, rating.get("otherId").getAsString());
        // A rating of 4 on the RatingBar is stored as the float text "4.0", with otherId set to
        // the rated tenant.
        assertEquals("4.0", rating.get("score").getAsString());
        assertTrue(rate.isFinishing());
    }
}
