/*
 * Tests the tenant's signing flow: QianYueActivity leads to the date screen, then to
 * ContractDesActivity, whose confirm posts house/operationApply and opens the tenant's
 * applications. Each test first stores a house owned by another user through Landlord.publish,
 * then logs the tenant in. The second test checks the two date rules the date screen enforces.
 */
package com.torrarel.landlord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.apply.MyApplyActivity;
import com.torrarel.activity.qianyue.ContractDesActivity;
import com.torrarel.activity.qianyue.QianYueActivity;
import com.torrarel.activity.qianyue.SelectQianYueActivity;
import com.torrarel.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SigningTest extends AppTest {


    /**
     * The landlord is put straight into the store, not logged in, so the later Screens.login
     * leaves the tenant as the device's user.
     */
    private JsonObject someonesHouse() throws Exception {
        Store.User landlord = new Store.User();
        landlord.id = server.store.nextId();
        landlord.name = "Lin";
        server.store.users.put(landlord.id, landlord);
        return Landlord.publish(server, landlord, "River Road 5");
    }

    /** Picks a date in the picker the row opens; month is 0-based as DatePicker has it. */
    private void date(SelectQianYueActivity screen, int row, int year, int month, int day) {
        // The row click opens a DatePickerDialog as the latest dialog. Pressing its positive
        // button delivers the date, and idling lets the screen apply it.
        screen.findViewById(row).performClick();
        DatePickerDialog picker = (DatePickerDialog) Landlord.latestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds QianYueActivity with the houseId extra, presses next, and builds the date screen from
     * the intent that click started.
     */
    private SelectQianYueActivity dates(String houseId) {
        Intent intent = new Intent().putExtra("houseId", houseId);
        QianYueActivity start = Robolectric.buildActivity(QianYueActivity.class, intent).setup().get();
        Screens.settle(server);
        start.findViewById(R.id.next_btn).performClick();
        SelectQianYueActivity select = Robolectric.buildActivity(SelectQianYueActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        Screens.settle(server);
        return select;
    }

    @Test
    public void signsForAHouseAndSeesTheApplication() throws Exception {
        JsonObject house = someonesHouse();
        Store.User tenant = Screens.login(server, "Ann");
        // Using next year keeps both dates in the future. Months are 0-based in the picker, so
        // month 0, day 10 must arrive in the store as "Y-1-10" and month 5, day 30 as "Y-6-30".
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        SelectQianYueActivity select = dates(house.get("id").getAsString());
        date(select, R.id.enter_time_ll, next, 0, 10);
        date(select, R.id.out_time_ll, next, 5, 30);
        select.findViewById(R.id.next_btn).performClick();
        Intent contract = shadowOf(select).getNextStartedActivity();
        // The date screen asks the contract page to show its confirm button, which the test checks
        // next.
        assertEquals(1, contract.getIntExtra("isShow", 0));

        ContractDesActivity page = Robolectric.buildActivity(ContractDesActivity.class, contract).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.sure_btn).getVisibility());
        Landlord.clickFor(server, page.findViewById(R.id.sure_btn), "house/operationApply");
        // The application is found by the tenant's id, since only the tenant applied.
        JsonObject apply = server.store.table("applies").values().stream()
                .filter(a -> a.get("userId").getAsString().equals(tenant.id)).findFirst().get();
        assertEquals(next + "-1-10", apply.get("occupyTime").getAsString());
        assertEquals(next + "-6-30", apply.get("quitTime").getAsString());

        MyApplyActivity mine = Robolectric.buildActivity(MyApplyActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // The list loads after the screen starts, so the test waits for the house's address to
        // appear before checking the status text.
        Landlord.until(() -> Screens.texts(mine).contains("River Road 5"));
        assertTrue(Screens.texts(mine).toString(), Screens.texts(mine).contains(mine.getString(R.string.act_b_apply_status_1)));
    }

    /**
     * Today's date as the move-in is refused with n74. A move-in of March 1 after a move-out of
     * February 1 is refused with n75.
     */
    @Test
    public void refusesAMoveInBeforeNowOrAfterTheMoveOut() throws Exception {
        JsonObject house = someonesHouse();
        Screens.login(server, "Ann");
        Calendar now = Calendar.getInstance();
        SelectQianYueActivity select = dates(house.get("id").getAsString());
        date(select, R.id.enter_time_ll, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        date(select, R.id.out_time_ll, now.get(Calendar.YEAR) + 1, 0, 1);
        select.findViewById(R.id.next_btn).performClick();
        assertEquals(select.getString(R.string.n74), ShadowToast.getTextOfLatestToast());

        date(select, R.id.enter_time_ll, now.get(Calendar.YEAR) + 1, 2, 1);
        date(select, R.id.out_time_ll, now.get(Calendar.YEAR) + 1, 1, 1);
        select.findViewById(R.id.next_btn).performClick();
        assertEquals(select.getString(R.string.n75), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes started intents in turn, so null means neither attempt
        // started the contract screen.
        assertNull(shadowOf(select).getNextStartedActivity());
    }
}
