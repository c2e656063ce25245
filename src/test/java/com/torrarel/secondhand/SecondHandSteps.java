package com.torrarel.secondhand;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torrarel.R;
import com.torrarel.server.BackendServer;
import com.torrarel.server.Store;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Shared steps of the second-hand tests (and of other areas' tests that need items or another user's calls). */
public class SecondHandSteps {

    /** Ids of the one city list (the house cities of reference.json). */
    public static final String SHANGHAI = "15102232786514309", BEIJING = "15102233103895305";

    /** A form post to the stand-in as the user, as the app sends it. */
    public static void call(BackendServer server, Store.User user, String path, String body) throws Exception {
        // The user's token goes in the Authorization header unchanged.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", user.token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response completes the call. HttpURLConnection throws here on an error
        // status, so a rejected call fails the test.
        c.getInputStream().close();
    }

    /** An item the seller posted before, sent to the stand-in as the publish screen sends it. */
    public static JsonObject post(BackendServer server, Store.User seller, String title, String categoryId, String cityId,
                           String districtId) throws Exception {
        // imgs is a JSON array of one URL, form-encoded. cover is sent empty.
        String body = "title=" + enc(title) + "&content=" + enc(title + " in good shape") + "&originalPrice=100"
                + "&presentPrice=60&cityId=" + cityId + "&districtId=" + districtId + "&categoryId=" + categoryId
                + "&isDraft=0&platform=android&imgs=" + enc("[\"" + server.url + "/files/x.jpg\"]") + "&cover=";
        call(server, seller, "used/create", body);
        JsonObject newest = null;
        // Ids are numeric strings, and the highest is taken as the newest. parseInt throws on a
        // non-numeric id or one beyond int range.
        for (JsonObject i : server.store.table("items").values()) {
            if (newest == null || Integer.parseInt(i.get("id").getAsString()) > Integer.parseInt(newest.get("id").getAsString())) newest = i;
        }
        return newest;
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * Screens.settle, after the path has reached the stand-in once more than before: the first requests of a
     * test may leave later than settle's quiet spell.
     */
    static void settleAfter(BackendServer server, String path, Runnable action) {
        // Counted before the action, so a request the action itself sends is the one waited for.
        long before = count(server, path);
        action.run();
        // Polls for up to 500 x 20 ms = 10 s, then settles even if the request never came.
        for (int i = 0; i < 500 && count(server, path) <= before; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Returns without settling when interrupted.
                return;
            }
        }
        com.torrarel.Screens.settle(server);
    }

    private static long count(BackendServer server, String path) {
        // Entries start with the path and a space, so "used/get" does not also count
        // "used/getInfo".
        return server.requests().stream().filter(r -> r.startsWith(path + " ")).count();
    }

    /** Lays the list out so its rows exist, and returns the row at the position. */
    static View row(RecyclerView list, int position) {
        // 1080 x 6000 gives room for many rows to be bound. findViewHolderForAdapterPosition
        // returns null for a row not laid out, and this throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls a short list to its end and lets it come to rest, as a user's fling does. */
    static void scrollToEnd(RecyclerView list) {
        // Only 400 tall, so even a short list can scroll. The huge scrollBy stops at the end, and
        // the idle state is what triggers loading more.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The list of the popup shown last. */
    static RecyclerView popupList() {
        // Throws if no popup has been shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(R.id.recyclerView);
    }
}
