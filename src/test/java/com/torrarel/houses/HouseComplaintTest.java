/*
 * Robolectric tests of the complaint screen: reaching it from a house detail's share sheet,
 * picking a reason, attaching an album photo, and refusing an empty description. Each test logs in
 * a user, opens ComplaintActivity, fills the detail field and taps submit. It then reads what the
 * server stored in its "complaints" table through complaintOf, which matches on the logged-in
 * user's id. MediaStoreWithOnePhoto is registered under the MediaStore authority so that the album
 * lists one real JPEG file. doneOf finds the album's confirm button by its text.
 */
package com.torrarel.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.ComplaintActivity;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.dialog.PromptDialog;
import com.torrarel.server.BackendServer;
import com.torrarel.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HouseComplaintTest extends AppTest {

    @Before
    public void clicksOn() {
        Houses.clicksOn();
    }

    @Test
    public void reportingAHouseFromItsShareSheetSendsTheChosenReasonAndThanks() {
        Store.User me = Screens.login(server, "Rea");
        // House 9002 is opened through its detail screen, so the complaint carries the ids that
        // screen passes on.
        ComplaintActivity report = openFromDetail("9002");
        List<String> shown = Houses.texts(server, report);
        assertTrue(shown.toString(), shown.containsAll(List.of("False information", "Fraud", "Other")));
        // Row 1 is the second reason, and the stored complaintTypeId is then expected to be "2".
        Houses.tapRow(server, report.getWindow().getDecorView(), report.findViewById(R.id.recyclerView), 1);
        ((EditText) report.findViewById(R.id.detail)).setText("The photos are of another flat.");
        Houses.click(report.findViewById(R.id.submit));
        Houses.settle(server);

        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks instanceof PromptDialog && thanks.isShowing());
        JsonObject sent = complaintOf(me);
        // The test never passes 502, only the house id, so this value must come from the detail
        // screen's Intent.
        assertEquals("502", sent.get("complainedUserId").getAsString());
        assertEquals("2", sent.get("complaintTypeId").getAsString());
        assertEquals("1", sent.get("source").getAsString());
        // sourceObjId must be the id of the house that was opened.
        assertEquals("9002", sent.get("sourceObjId").getAsString());
        // Confirming the thanks dialog is expected to finish the complaint screen.
        Houses.click(thanks.findViewById(R.id.sure));
        assertTrue(report.isFinishing());
    }

    @Test
    public void aReportCarriesItsPhotosUploadedToTheStandIn() throws Exception {
        Store.User me = Screens.login(server, "Pia");
        // Writes a real 40x30 JPEG into the cache dir so the path the provider returns points at a
        // decodable file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "flat.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaStoreWithOnePhoto.path = photo.getAbsolutePath();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Registering the provider under MediaStore.AUTHORITY makes the app's media queries
        // resolve to it inside Robolectric.
        Robolectric.buildContentProvider(MediaStoreWithOnePhoto.class).create(info);
        // Grants storage and camera permissions up front so the picker's permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        // The intent sets complainedUserId and houseId directly and skips the detail screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class)
                .putExtra("complainedUserId", "501").putExtra("houseId", "9001");
        ComplaintActivity report = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        Houses.laidOut(server, report.getWindow().getDecorView());
        RecyclerView tiles = report.findViewById(R.id.select_pic_rv);
        // Position 0 of select_pic_rv is the tile whose image opens the album dialog.
        Houses.click(tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_pic_img));
        Dialog album = ShadowDialog.getLatestDialog();
        GridView grid = Screens.find(album.getWindow().getDecorView(), View.NO_ID, GridView.class);
        // Selects the first and only grid item; a null view with id 0 is enough for
        // performItemClick to reach the grid's item listener.
        grid.performItemClick(null, 0, 0);
        // Confirms the one selected photo with the album's Done button.
        doneOf(album.getWindow().getDecorView()).performClick();
        Houses.settle(server);
        ((EditText) report.findViewById(R.id.detail)).setText("Not as shown.");
        Houses.click(report.findViewById(R.id.submit));
        Houses.settle(server);

        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        JsonObject sent = complaintOf(me);
        assertEquals(1, sent.getAsJsonArray("imgs").size());
        String url = sent.getAsJsonArray("imgs").get(0).getAsString();
        // The stored url contains "/files/" and then the file key. Adding 7 skips the seven
        // characters of "/files/", so the rest must be a key in the server's files map. For
        // example, ".../files/abc.jpg" leaves "abc.jpg".
        assertTrue(url, server.store.files.containsKey(url.substring(url.indexOf("/files/") + 7)));
    }

    /** The device's media store holding one photo, for the album. */
    public static class MediaStoreWithOnePhoto extends ContentProvider {
        /**
         * Set by the test before the provider is created; query returns it as the DATA column of
         * its single row.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, projection, selection and order, so every query gets the same
            // one-row cursor with _ID 1 and the file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID, MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{1L, path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported here: insert returns null, and delete and update report
            // zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void anEmptyReasonIsRefusedAndNothingIsFiled() {
        Store.User me = Screens.login(server, "Ned");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class)
                .putExtra("complainedUserId", "501").putExtra("houseId", "9001");
        ComplaintActivity report = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        Houses.settle(server);
        ((EditText) report.findViewById(R.id.detail)).setText("   ");
        Houses.click(report.findViewById(R.id.submit));
        Houses.settle(server);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertFalse(report.isFinishing());
        // complaintOf returns null when no stored complaint has this user's id.
        assertEquals(null, complaintOf(me));
    }

    /**
     * Opens the house's detail screen, taps share and then complaint in the popup sheet, and
     * builds ComplaintActivity from the Intent the detail screen started. It asserts on the way
     * that this Intent targets ComplaintActivity.
     */
    private ComplaintActivity openFromDetail(String houseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra("houseId", houseId);
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        Houses.settle(server);
        Houses.click(detail.findViewById(R.id.share));
        // The share sheet is a PopupWindow, so it is fetched from the application shadow rather
        // than from ShadowDialog.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Houses.click(sheet.getContentView().findViewById(R.id.complaint));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), next.getComponent().getClassName());
        ComplaintActivity report = Robolectric.buildActivity(ComplaintActivity.class, next).setup().get();
        Houses.settle(server);
        return report;
    }

    /** The album's "Done (n/m)" button. */
    private static View doneOf(View v) {
        // Searches depth-first and returns the first TextView whose text starts with "Done", so a
        // label such as "Done (1/9)" also matches; returns null when there is none.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("Done")) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = doneOf(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private JsonObject complaintOf(Store.User u) {
        // Returns the first complaint filed by the user in the table's iteration order; each test
        // here files at most one.
        for (JsonObject c : server.store.table("complaints").values()) {
            if (u.id.equals(c.get("userId").getAsString())) return c;
        }
        return null;
    }
}
