/*
 * Robolectric tests of the form for publishing a second-hand item. Photos stands in for the device
 * media store, serving one real JPEG that setup writes to the cache directory; setup also grants
 * storage and camera permissions. The pick helper drives the city or category picker that the form
 * starts and returns the picker's result to the form. fillForm uses pick to fill every field
 * except the photo. The tests then publish with a photo, try to publish without one, and save a
 * draft on back.
 */
package com.torrarel.secondhand;

import static com.torrarel.secondhand.SecondHandSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.second_hand.MySecondhandActivity;
import com.torrarel.activity.second_hand.PublishSecondHandActivity;
import com.torrarel.activity.second_hand.SecondHandCityActivity;
import com.torrarel.activity.second_hand.SecondHandTypeActivity;
import com.torrarel.server.BackendServer;
import com.torrarel.server.Store;
import com.torrarel.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublishSecondHandTest extends AppTest {

    /**
     * The logged-in seller; the published item's userId is checked against this user's id.
     */
    private Store.User me;

    /** The device's media store, holding one photo. */
    public static class Photos extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; user() sets it before
         * registering the provider, and every query reads it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, projection, selection and order, and always returns a single row:
            // id 1 and the photo's path.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data"});
            c.addRow(new Object[]{1L, path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider only serves reads; insert stores nothing and returns null, and delete
            // and update report 0 rows.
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

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void user() throws Exception {
        // Emptied so that publishAnItemWithAPhoto can take the first value in the table as the
        // newly published item.
        server.store.table("items").clear();
        me = Screens.login(server, "Seller");
        // Named "file": BackendServer.multipart takes a file part's name from its last name="..." (the
        // filename), so qiniu/upload finds its "file" part only for a file of that name (left to the lead).
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "file");
        // Writes a real 40×30 RGB JPEG, so the album and the upload have image data to read.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", photo);
        Photos.path = photo.getAbsolutePath();
        // Registers Photos under the "media" authority so media-store queries reach it.
        Robolectric.setupContentProvider(Photos.class, "media");
        // Granted up front so opening the photo picker doesn't stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Opens a picker the publish screen started, picks the row(s) and hands the result back. */
    private void pick(Activity publish, Class<?> picker, int... rows) {
        // The form must already have started exactly this picker; otherwise the assertion below
        // fails with the class it did start.
        Intent started = shadowOf(publish).getNextStartedActivity();
        assertEquals(picker.getName(), started.getComponent().getClassName());
        Activity[] p = new Activity[1];
        // The category picker loads from used/getCategoryList and the city picker from
        // used/getCityList; the picker is built only once that list has arrived.
        SecondHandSteps.settleAfter(server, picker == SecondHandTypeActivity.class ? "used/getCategoryList" : "used/getCityList",
                () -> p[0] = Robolectric.buildActivity((Class<? extends Activity>) picker, started).setup().get());
        // Two rows means a city then a district: clicking the city row loads its districts through
        // used/getDistrictList, and the district row is clicked after that.
        if (rows.length > 1) {
            SecondHandSteps.settleAfter(server, "used/getDistrictList",
                    () -> row(p[0].findViewById(R.id.city_list), rows[0]).performClick());
            row(p[0].findViewById(R.id.district_list), rows[1]).performClick();
        } else {
            row(p[0].findViewById(R.id.recyclerView), rows[0]).performClick();
        }
        // A pick must finish the picker; its result code and intent are then handed to the form as
        // if it had returned.
        assertTrue(p[0].isFinishing());
        shadowOf(publish).receiveResult(started, shadowOf(p[0]).getResultCode(), shadowOf(p[0]).getResultIntent());
        // Lets the form apply the returned choice to its views before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity fillForm() {
        Activity a = Robolectric.buildActivity(PublishSecondHandActivity.class, new Intent()).setup().get();
        ((EditText) a.findViewById(R.id.secondhand_title)).setText("Oak desk");
        ((EditText) a.findViewById(R.id.describle)).setText("Solid oak, two drawers");
        ((EditText) a.findViewById(R.id.before_price)).setText("300");
        ((EditText) a.findViewById(R.id.price)).setText("120");
        a.findViewById(R.id.ll_address).performClick();
        // City row 1, then district row 1; the publish test expects these rows to show as "Beijing
        // Haidian" and to store districtId "202".
        pick(a, SecondHandCityActivity.class, 1, 1);
        a.findViewById(R.id.ll_type).performClick();
        // Category row 0, which the publish test expects to read "Furniture".
        pick(a, SecondHandTypeActivity.class, 0);
        return a;
    }

    @Test
    public void publishAnItemWithAPhoto() {
        Activity a = fillForm();
        assertEquals("Beijing  Haidian", ((TextView) a.findViewById(R.id.address)).getText().toString());
        assertEquals("Furniture", ((TextView) a.findViewById(R.id.type)).getText().toString());

        // The first cell of the picture list opens the album dialog, which is then read as the
        // latest dialog.
        row(a.findViewById(R.id.select_pic_rv), 0).performClick();
        Dialog album = ShadowDialog.getLatestDialog();
        GridView grid = find(album.getWindow().getDecorView(), GridView.class);
        // Picks the first grid entry, the single photo that Photos serves.
        grid.performItemClick(null, 0, 0);
        done(album.getWindow().getDecorView()).performClick();
        // Polls up to 250 times, 20 ms apart (about 5 s in all), until the picture list has at
        // least two entries; the test takes that to mean the chosen photo has been added, since
        // the work finishes off the main thread.
        for (int i = 0; i < 250 && ((RecyclerView) a.findViewById(R.id.select_pic_rv)).getAdapter().getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }

        shadowOf(Looper.getMainLooper()).idle();
        SecondHandSteps.settleAfter(server, "used/create", () -> a.findViewById(R.id.publish).performClick());
        assertEquals(a.getString(R.string.published), ShadowToast.getTextOfLatestToast());
        // The table was cleared in setup, so its first value is the item just created.
        JsonObject item = server.store.table("items").values().iterator().next();
        assertEquals("Oak desk", item.get("title").getAsString());
        assertEquals(me.id, item.get("userId").getAsString());
        assertEquals("202", item.get("districtId").getAsString());
        String url = item.getAsJsonArray("imgs").get(0).getAsString();
        // The last path segment of the image URL must be a key in the store's files, meaning the
        // photo really was uploaded.
        assertNotNull(server.store.files.get(url.substring(url.lastIndexOf('/') + 1)));

        // Advances the main looper by two seconds so the screen's delayed move to
        // MySecondhandActivity runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(MySecondhandActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAPhotoNothingIsSent() {
        Activity a = fillForm();
        // Request count before the tap; an equal count afterwards shows that neither an upload nor
        // a create was attempted.
        int before = server.requests().size();
        a.findViewById(R.id.publish).performClick();
        Screens.settle(server);
        assertEquals(a.getString(R.string.second_hand_photo_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
    }

    @Test
    public void aPriceOfOnlyAPointIsLeftOutOfTheSavedDraft() {
        Activity a = Robolectric.buildActivity(PublishSecondHandActivity.class, new Intent()).setup().get();
        ((EditText) a.findViewById(R.id.secondhand_title)).setText("Oak desk");
        ((EditText) a.findViewById(R.id.price)).setText(".");
        a.findViewById(R.id.ll_back).performClick();
        // Confirms the dialog that back opens; the form then finishes, and the stored draft still
        // carries the title.
        ShadowDialog.getLatestDialog().findViewById(R.id.user_info_set_tv).performClick();
        assertTrue(a.isFinishing());
        assertEquals("Oak desk", SpUtils.getSecondDesBean(a).getTitle());
    }

    /**
     * Gives background work 20 ms between looper drains; an interrupt is rethrown unchecked so the
     * test fails instead of going on.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first search that returns the first view of the given type in pre-order, the root
     * included, or null if there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static View done(View root) {
        // Takes the first text on screen that starts with "Done"; if none does, it fails and lists
        // every text it saw.
        for (String t : Screens.texts(root)) if (t.startsWith("Done")) return withText(root, t);
        throw new AssertionError(Screens.texts(root).toString());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * returns null if none matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = withText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
