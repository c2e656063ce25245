package com.torrarel.web;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.torrarel.server.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Shared helpers of the web-page tests: articles and events as the server holds them. */
public class WebTests {

    static JsonObject article(String title, String image) {
        JsonObject a = new JsonObject();
        a.addProperty("title", title);
        a.addProperty("image", image);
        return a;
    }

    static JsonObject event(int status, int order, int number) {
        JsonObject e = new JsonObject();
        e.addProperty("status", status);
        e.addProperty("order", order);
        e.addProperty("number", number);
        return e;
    }

    /** A tap on a view, once ButterKnife's debouncing lets taps through again. */
    public static void tap(View v) {
        // The first idle lets the debouncer's re-enable runnable run; the second runs what the
        // click itself posted.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the popup window shown last. */
    public static View popup(int id) {
        // Throws a NullPointerException if no popup window has been shown yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** One field of every record of a stand-in table, oldest first. */
    static List<String> column(BackendServer server, String table, String field) {
        // Keys must parse as longs, or this throws NumberFormatException; sorting numerically puts
        // "10" after "9". A record without the field gives null, so the list has one entry per
        // record.
        return new ArrayList<>(server.store.table(table).entrySet()).stream()
                .sorted((x, y) -> Long.compare(Long.parseLong(x.getKey()), Long.parseLong(y.getKey())))
                .map(e -> e.getValue().has(field) ? e.getValue().get(field).getAsString() : null)
                .collect(Collectors.toList());
    }
}
