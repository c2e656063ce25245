/*
 * Drives the brand account screens against the server that AppTest supplies, seeding rows straight
 * into its store tables, opening activities, and then reading texts off views and rows back out of
 * the store. The first test covers the balance, the two record lists switched by tab, and a top-up
 * that raises the stored balance only once Billing reports the charge paid. An unpaid attempt
 * leaves an unpaid charge and ends through the abandon dialog. The second test checks that the
 * first list pages in more records. openAccount is the shared way in: it idles the main looper on
 * both sides of Steps.settle so the lists are filled before any assertion.
 */
package com.torrarel.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.payment.stub.Billing;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.brand.BrandAccountDetailActivity;
import com.torrarel.activity.brand.BrandPriceActivity;
import com.torrarel.dialog.AbandonPayDialog;
import com.torrarel.profile.Steps;
import com.torrarel.server.Store;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrandAccountTest extends AppTest {

    @Test
    public void theAccountShowsItsBalanceAndBothRecordsAndATopUpRaisesItOnlyWhenPaid() {
        Store.User u = Screens.login(server, "Brand Co");
        JsonObject account0 = new JsonObject();
        account0.addProperty("id", u.id);
        // The balance is stored as the string "250", and the price view shows it unchanged.
        account0.addProperty("balance", "250");
        server.store.table("brand_accounts").put(u.id, account0);
        // Type "1" rows appear in the first list as ad_brand_top_up text with their amount. The
        // type "3" row, shown by its remark, appears only in the second list.
        Steps.put(server, "brand_records", "user_id", u.id, "type", "1", "amount", "280", "createTime", "2026-11-30");
        Steps.put(server, "brand_records", "user_id", u.id, "type", "3", "amount", "30", "remark", "Listing boost", "createTime", "2026-12-01");
        Activity account = openAccount();
        assertEquals("250", Screens.texts(account.findViewById(R.id.price)).get(0));
        List<String> topUps = Screens.texts(account.findViewById(R.id.recyclerView1));
        assertTrue(topUps.toString(), topUps.contains(account.getString(R.string.ad_brand_top_up, "280")));
        assertFalse(topUps.contains("Listing boost"));
        // record2 switches to the second list, which holds the "Listing boost" row.
        Steps.click(account.findViewById(R.id.record2));
        assertTrue(Screens.texts(account.findViewById(R.id.recyclerView2)).contains("Listing boost"));

        Steps.click(account.findViewById(R.id.chongzhi));
        Activity price = Steps.open(server, Steps.next(account, BrandPriceActivity.class));
        assertTrue(Screens.texts(price).toString(), Screens.texts(price).contains(price.getString(R.string.act_b_balance, "250")));
        // With the amount still empty, paying only raises the enter-amount dialog.
        Steps.click(price.findViewById(R.id.pay_btn));
        assertTrue(Steps.dialogTexts().contains(price.getString(R.string.act_b_enter_amount)));
        Steps.type(price, R.id.money, "100");
        Steps.click(price.findViewById(R.id.pay_btn));
        // Billing is not yet set to paid, so the payment ends unpaid: the screen stays open, the
        // balance stays "250", and exactly one unpaid charge exists for this user.
        Steps.settle(server);
        assertTrue(Steps.dialogTexts().contains(price.getString(R.string.act_b_unpaid)));
        assertFalse(price.isFinishing());
        assertEquals("250", server.store.table("brand_accounts").get(u.id).get("balance").getAsString());
        assertEquals(1, server.store.table("charges").values().stream()
                .filter(c -> c.get("user_id").getAsString().equals(u.id) && !c.get("paid").getAsBoolean()).count());

        // Backing out of a pending payment raises AbandonPayDialog, and its abandon button
        // finishes the price screen.
        price.onBackPressed();
        Dialog abandon = ShadowDialog.getLatestDialog();
        assertTrue(abandon instanceof AbandonPayDialog && abandon.isShowing());
        Steps.click(abandon.findViewById(R.id.abandon));
        assertTrue(price.isFinishing());

        // Paid: the charge is reported paid, and the account shows the raised balance and the top-up.
        Billing.setPaid(true);
        Steps.click(account.findViewById(R.id.chongzhi));
        Activity paid = Steps.open(server, Steps.next(account, BrandPriceActivity.class));
        Steps.type(paid, R.id.money, "100");
        Steps.click(paid.findViewById(R.id.pay_btn));
        Steps.settle(server);
        assertTrue(Steps.dialogTexts().contains(paid.getString(R.string.act_b_paid)));
        assertTrue(paid.isFinishing());
        // The account is opened afresh so it reloads from the store: 250 + 100 = 350, with a new
        // top-up row of 100.
        Activity after = openAccount();
        assertEquals("350", Screens.texts(after.findViewById(R.id.price)).get(0));
        assertTrue(Screens.texts(after.findViewById(R.id.recyclerView1)).contains(after.getString(R.string.ad_brand_top_up, "100")));
    }

    @Test
    public void theRecordsLoadMorePagesUntilAllAreShown() {
        Store.User u = Screens.login(server, "Paging Co");
        // Seventeen records are seeded, while the first load shows 15. Loading more must request
        // pn=2 and add the remaining 2.
        for (int i = 1; i <= 17; i++) {
            Steps.put(server, "brand_records", "user_id", u.id, "type", "1", "amount", "" + i);
        }
        Activity account = openAccount();
        SmartRefreshLayout list = account.findViewById(R.id.refreshLayout1);
        RecyclerView rows = account.findViewById(R.id.recyclerView1);
        assertEquals(15, rows.getAdapter().getItemCount());
        list.autoLoadMore();
        // Idling lets the load-more start before Steps.settle answers its request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Steps.settle(server);
        assertEquals(17, rows.getAdapter().getItemCount());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("brand_account/getRecord") && r.contains("pn=2")));
        // After the last page arrives, the footer must not be left in the Loading state.
        assertTrue(list.getState() != RefreshState.Loading);
    }

    /** The brand account screen, its two lists refreshed as it starts and their refresh finished. */
    private Activity openAccount() {
        Activity account = Steps.open(server, new Intent(RuntimeEnvironment.getApplication(), BrandAccountDetailActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Steps.settle(server);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the refresh's finishing animation
        return account;
    }
}
