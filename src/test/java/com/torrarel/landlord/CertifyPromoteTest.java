/*
 * Covers two paid landlord flows reached from "My houses". The first certifies a published house:
 * it uploads an ID photo and two papers, submits them, and pays the 99.00 fee. The second promotes
 * a house, pays, and then opens the promotion's analysis. Each test logs a landlord in, publishes
 * one house through Landlord.publish, and opens the list through the main screen's Me tab in
 * myHouses. Payment runs through the Billing stub: the first tap is made while it reports unpaid,
 * so the pay screen stays open; after Billing.setPaid(true) the next tap reaches pay/notify and
 * the screen finishes.
 */
package com.torrarel.landlord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.payment.stub.Billing;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.house.HouseCertificationActicity;
import com.torrarel.activity.house.HousePromoteAnalysisActivity;
import com.torrarel.activity.house.MyFaBuHouseActivity;
import com.torrarel.activity.house.PayPromoteActivity;
import com.torrarel.activity.house.RenZhengPayActivity;
import com.torrarel.fragment.MineFragment;
import com.torrarel.server.Store;
import com.torrarel.utils.fragment.FragmentTab;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CertifyPromoteTest extends AppTest {

    /**
     * Gives each test fresh folders for its photo files and deletes them when the test ends.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();


    /** "My houses", as the Me tab of the main screen opens it. */
    private MyFaBuHouseActivity myHouses() throws Exception {
        // A fresh MainActivity is built on each call, so calling myHouses again reloads the list
        // from the server's current data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(server);
        // The Me tab is found by its id as a FragmentTab, and tapping it brings up MineFragment.
        Screens.find(main.getWindow().getDecorView(), R.id.mine, FragmentTab.class).performClick();
        Screens.settle(server);
        // get() throws if no MineFragment is attached, so the tab tap above must run first.
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment)
                .findFirst().get().getView().findViewById(R.id.house).performClick();
        MyFaBuHouseActivity list = Robolectric.buildActivity(MyFaBuHouseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for exactly one row, because each test publishes a single house.
        Landlord.until(() -> Landlord.rows(list.findViewById(R.id.recyclerView)).size() == 1);
        return list;
    }

    private View row(MyFaBuHouseActivity list, int id) {
        // The view is searched inside the first row, because rows reuse ids.
        return Landlord.rows(list.findViewById(R.id.recyclerView)).get(0).findViewById(id);
    }

    /** Picks the first n photos of the album the screen opened. */
    private void pick(int n) {
        // The album opens as the latest dialog.
        View album = Landlord.latestDialog().getWindow().getDecorView();
        // The album's grid has no id, so it is found by type with View.NO_ID.
        GridView grid = Screens.find(album, View.NO_ID, GridView.class);
        // Taps positions 0 to n-1, so the album must hold at least n photos.
        for (int i = 0; i < n; i++) grid.performItemClick(null, i, i);
        // The Done label starts with the picked count, for example "Done (2/" when n is 2. The
        // rest of the label is not matched.
        Landlord.withText(album, "Done (" + n + "/").performClick();
    }

    @Test
    public void certifiesAHouseAndPaysTheFee() throws Exception {
        Store.User landlord = Screens.login(server, "Lin");
        JsonObject house = Landlord.publish(server, landlord, "River Road 5");
        MyFaBuHouseActivity list = myHouses();
        row(list, R.id.renzheng).performClick();
        HouseCertificationActicity certify = Robolectric.buildActivity(HouseCertificationActicity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // photos is shared by all tests, so it is cleared to stop an earlier test's files from
        // appearing in the album.
        Landlord.photos.clear();
        // Three photo files, each in its own folder, back the album. The test picks one of them
        // and then two.
        for (int i = 1; i <= 3; i++) Landlord.photos.add(Landlord.photo(dir.newFolder("paper" + i), "file"));
        // Registers Landlord.Photos under the authority "media" so that the album reads the photos
        // added above.
        Robolectric.setupContentProvider(Landlord.Photos.class, "media");
        // Granting storage and camera up front keeps the screen from asking for permissions when
        // the album opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        // Leaving out the ID photo is refused with the screen's message.
        certify.findViewById(R.id.next_btn).performClick();
        // Tapping next without the ID photo shows house_certification_02 in a dialog.
        assertTrue(Landlord.dialogTexts().contains(certify.getString(R.string.house_certification_02)));
        // Idling runs the pending looper message that re-enables ButterKnife taps, so the next tap
        // is not dropped.
        shadowOf(Looper.getMainLooper()).idle();

        // The ID photo, two papers, the agreement.
        certify.findViewById(R.id.image).performClick();
        pick(1);
        // The ID photo counts as done once exactly one qiniu/upload request has arrived.
        Landlord.until(() -> Landlord.count(server, "qiniu/upload") == 1);
        Screens.settle(server);
        RecyclerView papers = certify.findViewById(R.id.recyclerView3);
        // Tapping the first row of the papers list opens the album again.
        Landlord.clickRow(papers, 0);
        pick(2);
        // The papers list reaches three items once the two picked papers are added.
        Landlord.until(() -> papers.getAdapter().getItemCount() == 3);
        certify.findViewById(R.id.ll_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        certify.findViewById(R.id.next_btn).performClick();
        // Submitting waits for one house/submitAuthInfo request before the store is read.
        Landlord.until(() -> Landlord.count(server, "house/submitAuthInfo") == 1);
        Screens.settle(server);
        JsonObject auth = server.store.table("auths").get(house.get("id").getAsString());
        // The auths table is keyed by house id. Its dataImgs entry is a JSON array held as a
        // string, and it has one entry per paper picked.
        assertEquals(2, com.google.gson.JsonParser.parseString(auth.get("dataImgs").getAsString()).getAsJsonArray().size());

        // The fee is due: the popup leads to the pay screen, whose payment is not made, then is.
        PopupWindow fee = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The fee popup's text must include the 99.00 amount before its pay button is tapped.
        assertTrue(Screens.texts(fee.getContentView()).toString().contains("99.00"));
        fee.getContentView().findViewById(R.id.ren_zheng_pay).performClick();
        Intent payIntent = shadowOf(certify).getNextStartedActivity();
        assertEquals("99.00", payIntent.getStringExtra("money"));
        RenZhengPayActivity pay = Robolectric.buildActivity(RenZhengPayActivity.class, payIntent).setup().get();
        // clickFor taps and then waits for the named request. Here the pay screen asks
        // tools/getCharge while Billing still reports unpaid.
        Landlord.clickFor(server, pay.findViewById(R.id.pay_btn), "tools/getCharge");
        assertTrue(Landlord.dialogTexts().contains(pay.getString(R.string.act_b_unpaid)));
        // An unpaid result keeps the pay screen open, so the user can pay again.
        assertFalse(pay.isFinishing());
        Billing.setPaid(true);
        Landlord.clickFor(server, pay.findViewById(R.id.pay_btn), "pay/notify");
        assertTrue(Landlord.dialogTexts().contains(pay.getString(R.string.act_b_paid)));
        assertTrue(pay.isFinishing());

        // Certified: the list hands the paid certification to its screen, which asks no fee again.
        list = myHouses();
        row(list, R.id.renzheng).performClick();
        // For a paid certification, the list passes authPay "1" to the certification screen.
        assertEquals("1", shadowOf(list).getNextStartedActivity().getStringExtra("authPay"));
        // The house object that Landlord.publish returned also shows authPay "1" after payment.
        assertEquals("1", house.get("authPay").getAsString());
    }

    @Test
    public void promotesAHousePaysAndShowsItsAnalysis() throws Exception {
        Store.User landlord = Screens.login(server, "Lin");
        Store.User tenant = new Store.User();
        // The tenant is written straight into the store under a fresh id, without logging in.
        tenant.id = server.store.nextId();
        tenant.name = "Ann";
        tenant.gender = "2";
        server.store.users.put(tenant.id, tenant);
        JsonObject house = Landlord.publish(server, landlord, "River Road 5");
        // The tenant applies for the house before it is promoted.
        Landlord.apply(server, tenant, house);
        MyFaBuHouseActivity list = myHouses();
        // Before promotion, the row's promote label is n204.
        assertEquals(list.getString(R.string.n204), ((android.widget.TextView) row(list, R.id.promote)).getText().toString());
        // Tapping promote waits for house/applyPromote, after which the pay screen for this house
        // is started.
        Landlord.clickFor(server, row(list, R.id.ll_promote), "house/applyPromote");
        Intent payIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(house.get("id").getAsString(), payIntent.getStringExtra("houseId"));

        PayPromoteActivity pay = Robolectric.buildActivity(PayPromoteActivity.class, payIntent).setup().get();
        Landlord.clickFor(server, pay.findViewById(R.id.pay_btn), "tools/getCharge");
        assertTrue(Landlord.dialogTexts().contains(pay.getString(R.string.act_b_unpaid)));
        assertFalse(pay.isFinishing());
        Billing.setPaid(true);
        Landlord.clickFor(server, pay.findViewById(R.id.pay_btn), "pay/notify");
        assertTrue(Landlord.dialogTexts().contains(pay.getString(R.string.act_b_paid)));
        assertTrue(pay.isFinishing());

        list = myHouses();
        // After payment, the label reads n209 and the stored house has promoteStatus 2.
        assertEquals(list.getString(R.string.n209), ((android.widget.TextView) row(list, R.id.promote)).getText().toString());
        assertEquals(2, house.get("promoteStatus").getAsInt());
        row(list, R.id.ll_promote_status).performClick();
        HousePromoteAnalysisActivity analysis = Robolectric.buildActivity(HousePromoteAnalysisActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The analysis loads asynchronously, so the test waits for the landlord's name. The
        // assertion below prints the screen's texts if the name never appears.
        Landlord.until(() -> Screens.texts(analysis).contains("Lin"));
        assertTrue(Screens.texts(analysis).toString(), Screens.texts(analysis).contains("Lin"));
        // Exactly one promotion is stored for the single paid promotion.
        assertEquals("1", String.valueOf(server.store.table("promotions").size()));
    }
}
