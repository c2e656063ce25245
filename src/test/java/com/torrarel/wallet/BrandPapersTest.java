/*
 * Walks the brand papers screen through picking two pictures, uploading them and submitting,
 * ending on the top-up screen. Gallery is a content provider registered under the media authority
 * that answers every query with one row per file in its static pictures array. The picker
 * therefore lists exactly the PNGs that picture writes to the cache dir. pick opens the picker
 * from a screen button, finds its grid and Done button by walking the dialog's view tree, then
 * idles the main looper while the screen copies the picture. Uploads are counted from a baseline
 * taken before the first click, so only this flow's two uploads are compared.
 */
package com.torrarel.wallet;

import static org.junit.Assert.assertEquals;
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
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.brand.BrandDataActivity;
import com.torrarel.activity.brand.BrandPriceActivity;
import com.torrarel.profile.Steps;
import com.torrarel.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class BrandPapersTest extends AppTest {

    /** The device's gallery: two pictures. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before the provider is created. query reads its length, so
         * it must be set before the picker opens.
         */
        static File[] pictures;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row gets an _ID counting from 1 and the file's absolute path as DATA. For
            // example, licence.png at index 1 becomes _ID 2.
            MatrixCursor c = new MatrixCursor(new String[]{BaseColumns._ID, MediaStore.MediaColumns.DATA});
            for (int i = 0; i < pictures.length; i++) c.addRow(new Object[]{i + 1, pictures[i].getAbsolutePath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a PNG, whatever it names.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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
    public void thePapersAreUploadedAndSubmittedThenTheTopUpOpens() throws IOException {
        Store.User u = Screens.login(server, "Papers Co");
        Gallery.pictures = new File[]{picture("card.png"), picture("licence.png")};
        // "media" is the MediaStore authority, so the screen's gallery queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity papers = Steps.open(server, new Intent(RuntimeEnvironment.getApplication(), BrandDataActivity.class));
        // Baseline taken before the flow starts, so only uploads made after this point are
        // counted.
        long uploadsBefore = server.requests().stream().filter(r -> r.startsWith("qiniu/upload")).count();

        // Pressing next with no picture chosen only shows the brand_a55 dialog.
        Steps.click(papers.findViewById(R.id.next));
        assertTrue(Steps.dialogTexts().contains(papers.getString(R.string.brand_a55)));
        pick(papers, R.id.no_photo_card, 0);
        pick(papers, R.id.no_photo_license, 1);
        Steps.click(papers.findViewById(R.id.next));
        Steps.settle(server);
        // A second settle handles requests issued while the replies to the first were being
        // processed.
        Steps.settle(server);

        Steps.next(papers, BrandPriceActivity.class);
        JsonObject sent = server.store.table("brand_auth").get(u.id);
        // The user's brand_auth row holds both pictures as /files/ paths, not as the local cache
        // paths.
        assertTrue(sent.toString(), sent.get("cardFront").getAsString().contains("/files/"));
        assertTrue(sent.get("license").getAsString().contains("/files/"));
        assertEquals(2, server.requests().stream().filter(r -> r.startsWith("qiniu/upload")).count() - uploadsBefore);
    }

    /** Opens the picker from the button, ticks the picture and confirms; waits for the copy the screen makes. */
    private void pick(Activity papers, int button, int picture) {
        Steps.click(papers.findViewById(button));
        Dialog album = ShadowDialog.getLatestDialog();
        GridView grid = find(album.getWindow().getDecorView(), GridView.class);
        // The item's own view is passed together with the same index as position and id, as a real
        // tap would deliver it.
        grid.performItemClick(grid.getAdapter().getView(picture, null, grid), picture, picture);
        doneButton(album.getWindow().getDecorView()).performClick();
        // Up to 50 rounds of idling with a 20 ms sleep, about a second in total, give work on
        // other threads time to post its results back. An interrupt ends the wait early.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private File picture(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40×30 ARGB bitmap written as PNG. The quality value 100 does not affect PNG output.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static View doneButton(View root) {
        // Depth-first search that returns the first TextView, buttons included, whose text starts
        // with "Done", or null if none exists.
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().startsWith("Done")) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = doneButton(((ViewGroup) root).getChildAt(i));
                if (v != null) return v;
            }
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Pre-order depth-first search: the root itself wins if it matches, then the first match
        // in child order. It returns null when no view of that type exists.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
