package com.torrarel.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.ComplaintActivity;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.dialog.PromptDialog;
import com.torrarel.server.BackendServer;
import com.torrarel.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HouseComplaintTest {

    private final BackendServer server = BackendServer.start();

    @Test
    public void reportingAHouseFromItsShareSheetSendsTheChosenReasonAndThanks() {
        Store.User me = Screens.login(server, "Rea");
        ComplaintActivity report = openFromDetail("9002");
        List<String> shown = Houses.texts(server, report);
        assertTrue(shown.toString(), shown.containsAll(List.of("False information", "Fraud", "Other")));
        Houses.tapRow(server, report.getWindow().getDecorView(), report.findViewById(R.id.recyclerView), 1);
        ((EditText) report.findViewById(R.id.detail)).setText("The photos are of another flat.");
        Houses.click(report.findViewById(R.id.submit));
        Screens.settle(server);

        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks instanceof PromptDialog && thanks.isShowing());
        JsonObject sent = complaintOf(me);
        assertEquals("502", sent.get("complainedUserId").getAsString());
        assertEquals("2", sent.get("complaintTypeId").getAsString());
        assertEquals("1", sent.get("source").getAsString());
        assertEquals("9002", sent.get("sourceObjId").getAsString());
        Houses.click(thanks.findViewById(R.id.sure));
        assertTrue(report.isFinishing());
    }

    @Test
    public void anEmptyReasonIsRefusedAndNothingIsFiled() {
        Store.User me = Screens.login(server, "Ned");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class)
                .putExtra("complainedUserId", "501").putExtra("houseId", "9001");
        ComplaintActivity report = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        Screens.settle(server);
        ((EditText) report.findViewById(R.id.detail)).setText("   ");
        Houses.click(report.findViewById(R.id.submit));
        Screens.settle(server);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertFalse(report.isFinishing());
        assertEquals(null, complaintOf(me));
    }

    private ComplaintActivity openFromDetail(String houseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra("houseId", houseId);
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        Screens.settle(server);
        Houses.click(detail.findViewById(R.id.share));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Houses.click(sheet.getContentView().findViewById(R.id.complaint));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), next.getComponent().getClassName());
        ComplaintActivity report = Robolectric.buildActivity(ComplaintActivity.class, next).setup().get();
        Screens.settle(server);
        return report;
    }

    private JsonObject complaintOf(Store.User u) {
        for (JsonObject c : server.store.table("complaints").values()) {
            if (u.id.equals(c.get("userId").getAsString())) return c;
        }
        return null;
    }
}
