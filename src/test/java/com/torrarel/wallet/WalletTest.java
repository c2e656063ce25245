/*
 * Tests the wallet flows: adding a bank card confirmed by an SMS code and withdrawing to it, then
 * the refusals for a bad code, a card with a missing field and a withdrawal above the balance, and
 * finally the coupon list. Each test logs in a user and seeds the server's store, with funds
 * through fund and cards and coupons through Steps.put. It then types and clicks through the
 * activities, following each started intent with Steps.next and opening it through open. smsCode
 * reads back the code the server recorded for the user's phone, so the typed code is the one the
 * server expects.
 */
package com.torrarel.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.MainActivity;
import com.torrarel.profile.Steps;
import com.torrarel.activity.house.YouHuiTicketActivity;
import com.torrarel.activity.tixian.AddAccountActivity;
import com.torrarel.activity.tixian.AuthCodeActivity;
import com.torrarel.activity.tixian.MoneyManageActivity;
import com.torrarel.activity.tixian.TiXianActicity;
import com.torrarel.activity.tixian.TiXianBankCardActivity;
import com.torrarel.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTest {

    @Test
    public void addABankCardWithTheSmsCodeAndWithdrawToIt() {
        Store.User u = Screens.login(server, "Wang");
        // A balance of "100" is shown on the wallet as ￥100.
        fund(u, "100");
        Activity wallet = Robolectric.buildActivity(MoneyManageActivity.class).setup().get();
        Steps.settle(server);
        assertEquals("￥100", ((TextView) wallet.findViewById(R.id.money)).getText().toString());

        wallet.findViewById(R.id.tixian_btn).performClick();
        Activity choose = open(Steps.next(wallet, TiXianActicity.class));
        choose.findViewById(R.id.bankcard_rl).performClick();
        Activity add = open(Steps.next(choose, AddAccountActivity.class));
        Steps.type(add, R.id.card_edit, "6222000011112222");
        Steps.type(add, R.id.card_name, "Wang Wei");
        Steps.type(add, R.id.card_black, "ICBC");
        // next_btn moves on to the code screen, and the card is stored only after the code step.
        add.findViewById(R.id.next_btn).performClick();
        Activity auth = open(Steps.next(add, AuthCodeActivity.class));
        Steps.type(auth, R.id.authCode_edit, smsCode(u));
        auth.findViewById(R.id.next_btn).performClick();
        Steps.settle(server);

        Activity withdraw = open(Steps.next(auth, TiXianBankCardActivity.class));
        assertTrue(Screens.texts(withdraw).contains("6222000011112222"));
        // all_tixian fills in the whole balance, "100".
        withdraw.findViewById(R.id.all_tixian).performClick();
        assertEquals("100", ((EditText) withdraw.findViewById(R.id.money)).getText().toString());
        // Withdrawing 30 of 100 leaves the ￥70 and the -30 record checked on the reopened wallet.
        Steps.type(withdraw, R.id.money, "30");
        withdraw.findViewById(R.id.next_btn).performClick();
        Steps.settle(server);
        // A finished withdrawal leads on to MainActivity.
        Steps.next(withdraw, MainActivity.class);

        // A new wallet instance is opened, so balance and records are fetched again rather than
        // read from the first screen.
        Activity again = open(new Intent().setClass(wallet, MoneyManageActivity.class));
        Steps.settle(server);
        assertEquals("￥70", ((TextView) again.findViewById(R.id.money)).getText().toString());
        assertTrue(Screens.texts(again).contains("-30"));
    }

    @Test
    public void anEmptyOrWrongCodeIsRefused() {
        Store.User u = Screens.login(server, "Li");
        // A type 2 account identified by an email address, the same kind the alipay test seeds
        // into cards.
        Intent intent = new Intent().putExtra("type", 2).putExtra("account", "li@example.com").putExtra("name", "Li");
        Activity auth = open(intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), AuthCodeActivity.class));
        // Makes sure a code is stored for this phone, so the wrong code below is compared against
        // a real one.
        smsCode(u);
        int before = server.requests().size();
        // An empty code is refused locally with the l20 toast, and no request reaches the server.
        auth.findViewById(R.id.next_btn).performClick();
        Steps.settle(server);
        assertEquals(auth.getString(R.string.l20), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());

        // "000000x" cannot match the stored code. The server's message is shown, no screen opens
        // and no card row is written for the user.
        Steps.type(auth, R.id.authCode_edit, "000000x");
        auth.findViewById(R.id.next_btn).performClick();
        Steps.settle(server);
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertFalse(server.store.table("cards").values().stream().anyMatch(c -> c.get("user_id").getAsString().equals(u.id)));
    }

    @Test
    public void anAccountWithAnEmptyFieldIsRefusedEvenWithTheRightCode() {
        Store.User u = Screens.login(server, "Zhou");
        Activity add = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddAccountActivity.class).putExtra("type", 1));
        // card_black is left empty, so the server rejects the card with "bank is required" even
        // though the code is right.
        Steps.type(add, R.id.card_edit, "6222000033334444");
        Steps.type(add, R.id.card_name, "Zhou");
        add.findViewById(R.id.next_btn).performClick();
        Activity auth = open(Steps.next(add, AuthCodeActivity.class));
        Steps.type(auth, R.id.authCode_edit, smsCode(u));
        auth.findViewById(R.id.next_btn).performClick();
        Steps.settle(server);
        assertEquals("bank is required", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefused() {
        Store.User u = Screens.login(server, "Zhao");
        fund(u, "20");
        // A ready-made type 2 card, which the alipay_rl entry selects.
        Steps.put(server, "cards", "user_id", u.id, "type", "2", "account", "zhao@example.com", "name", "Zhao");
        Activity choose = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TiXianActicity.class));
        choose.findViewById(R.id.alipay_rl).performClick();
        Activity withdraw = open(Steps.next(choose, TiXianBankCardActivity.class));
        assertTrue(Screens.texts(withdraw).contains("zhao@example.com"));
        // 25 exceeds the balance of 20, so the request is refused and the stored balance stays
        // "20".
        Steps.type(withdraw, R.id.money, "25");
        withdraw.findViewById(R.id.next_btn).performClick();
        Steps.settle(server);
        assertEquals("insufficient balance", ShadowToast.getTextOfLatestToast());
        assertEquals("20", server.store.table("funds").get(u.id).get("balance").getAsString());
    }

    @Test
    public void couponsListTheUsersOwn() {
        Store.User u = Screens.login(server, "Sun");
        // The coupon's code "3" is rendered on screen as "3人".
        Steps.put(server, "coupons", "user_id", u.id, "code", "3", "describe", "Invite three friends");
        Activity coupons = Robolectric.buildActivity(YouHuiTicketActivity.class).setup().get();
        Steps.settle(server);
        assertTrue(Screens.texts(coupons).contains("Invite three friends"));
        assertTrue(Screens.texts(coupons).contains("3人"));
    }

    private void fund(Store.User u, String balance) {
        JsonObject f = new JsonObject();
        f.addProperty("id", u.id);
        f.addProperty("balance", balance);
        // coupon_balance is set to "0" alongside the balance, completing the funds row the wallet
        // reads.
        f.addProperty("coupon_balance", "0");
        server.store.table("funds").put(u.id, f);
    }

    /** The code on the user's phone: the one the app had sent, else one sent now. */
    private String smsCode(Store.User u) {
        // Store keys end with a space and the phone. The first matching entry wins; otherwise
        // sendCode with country code "86" creates a new code and returns it.
        for (Map.Entry<String, String> e : server.store.smsCodes.entrySet()) {
            if (e.getKey().endsWith(" " + u.phone)) return e.getValue();
        }
        return server.store.sendCode("86", u.phone);
    }

    private Activity open(Intent intent) {
        return Steps.open(server, intent);
    }
}
