package com.torrarel.landlord;


import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrarel.server.BackendServer;
import com.torrarel.server.Store;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Shared helpers of the landlord tests. */
class Landlord {

    /** The device's photos as the media store lists them, for the EasyPhotos album. */
    static final List<String> photos = new ArrayList<>();

    /** Media-store provider over {@link #photos}. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data"});
            // Ids start at 1 and rows follow the order of `photos`, so album position 0 is the
            // first path added.
            for (int i = 0; i < photos.size(); i++) c.addRow(new Object[]{i + 1, photos.get(i)});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports JPEG, whatever the file holds.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is read-only: insert gives null, and delete and update change nothing.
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

    /**
     * A photo file on the device. Tests name it "file": the stand-in's multipart reading takes a part's name from
     * the last name="..." of its header, which is the filename, and qiniu/upload looks for the part "file".
     */
    static String photo(File dir, String name) throws IOException {
        File f = new File(dir, name);
        try (OutputStream out = new FileOutputStream(f)) {
            // The body is "photo " plus the name, e.g. "photo file", 10 bytes. It is never empty,
            // so uploads always carry content.
            out.write(("photo " + name).getBytes(StandardCharsets.UTF_8));
        }
        return f.getAbsolutePath();
    }

    /** Clicks the row at the position of a laid-out RecyclerView. */
    static void clickRow(RecyclerView list, int position) {
        // View holders exist only once measured and laid out. A position below 4000 px gives a
        // null holder and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idles so the click's posted work, such as a dialog or a started activity, has run on
        // return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible text view under the root whose text starts with the prefix. */
    static TextView withText(View root, String prefix) {
        // Searches depth first, first match in child order. Gives null when nothing matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Idles the main looper until the condition holds (work on the app's own threads), at most 10 s. */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms make the 10 s cap. On timeout it returns quietly, so callers assert
        // afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The rows of the "my houses" list, top first. */
    static List<View> rows(RecyclerView list) {
        // 20000 px tall lays out every row at once. Only children holding `apply_person` count, so
        // other item types are left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(com.torrarel.R.id.apply_person) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A house the user published, sent to the stand-in's house/add as the publishing steps send it. */
    static JsonObject publish(BackendServer server, Store.User user, String address) throws IOException {
        // Brackets are percent-encoded, e.g. tags%5B0%5D is tags[0]. Edit tests rely on floor 5
        // and the three images at indices 1–3.
        String form = "userId=" + user.id + "&rentTypeId=1&timeTypeId=1&floor=5&cityId=15102232786514309&districtId=101"
                + "&address=" + URLEncoder.encode(address, "UTF-8") + "&bedroom=2&bathroom=1&area=60&rent=5000"
                + "&deposit=10000&longitude=121.49974&latitude=31.239703&desc=bright&personalDesc=hi&areaUnit=m2"
                + "&currencyUnit=CNY&tags%5B0%5D=1&imgs%5B1%5D=http%3A%2F%2Fa%2F1&imgs%5B2%5D=http%3A%2F%2Fa%2F2"
                + "&imgs%5B3%5D=http%3A%2F%2Fa%2F3&devices%5B0%5D=1";
        String id = post(server, "house/add", form).getAsJsonObject("data").get("houseId").getAsString();
        return server.store.table("houses").get(id);
    }

    /** A tenant's application for the house, sent to the stand-in as ContractDesActivity sends it. */
    static String apply(BackendServer server, Store.User tenant, JsonObject house) throws IOException {
        JsonObject answer = post(server, "house/operationApply", "userId=" + tenant.id + "&houseId="
                + house.get("id").getAsString() + "&occupyTime=2030-1-1&quitTime=2030-6-30");
        return answer.getAsJsonObject("data").get("applyId").getAsString();
    }

    static JsonObject post(BackendServer server, String path, String form) throws IOException {
        // The status is never checked. An error answer makes getInputStream throw IOException, and
        // the body must be a JSON object.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The texts of the latest dialog (BaseActivity.showToast shows a ToastDialog). */
    static List<String> dialogTexts() {
        return com.torrarel.Screens.texts(latestDialog().getWindow().getDecorView());
    }

    /** Clicks the view and waits until the app's request for the path has reached the stand-in and been handled. */
    static void clickFor(BackendServer server, View view, String path) throws InterruptedException {
        long before = count(server, path);
        view.performClick();
        // Waits for the count to pass its value from before the click, then settles so the
        // response is handled.
        until(() -> count(server, path) > before);
        com.torrarel.Screens.settle(server);
    }

    static long count(BackendServer server, String path) {
        // The trailing space keeps "house/add" from matching a longer path that starts the same
        // way.
        return server.requests().stream().filter(r -> r.startsWith(path + " ")).count();
    }

    /** The latest request that reached the stand-in on the path. */
    static String last(BackendServer server, String path) {
        String found = null;
        // Each match overwrites the last, so the latest wins. Gives null when none matched.
        for (String r : server.requests()) if (r.startsWith(path + " ")) found = r;
        return found;
    }
}
