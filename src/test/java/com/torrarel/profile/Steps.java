package com.torrarel.profile;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.torrarel.Screens;
import com.torrarel.server.BackendServer;

import org.robolectric.Robolectric;

/** Test helpers of the profile and wallet tests: follow a screen to the next one, put records in the Store. */
public class Steps {

    /**
     * Screens.settle, then once more: the stand-in counts a request done once it has sent the answer, while the
     * app's OkHttp thread may still be reading it before it posts to the main looper.
     */
    public static void settle(BackendServer server) {
        Screens.settle(server);
        try {
            // The 150 ms gives the app's OkHttp thread time to finish reading the answer and post
            // its callback, which the second settle then runs.
            Thread.sleep(150);
        } catch (InterruptedException ignored) {
        }
        Screens.settle(server);
    }

    /** The activity the screen started last, checked to be of the class. */
    public static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent compares as a null class name, so the assertion fails with a message
        // instead of a NullPointerException.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen the intent names, as the system would, and waits for its requests. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(BackendServer server, Intent intent) {
        try {
            // The screen's class comes from the intent's component; the cast takes the type the
            // caller expects.
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T a = Robolectric.buildActivity(c, intent).setup().get();
            settle(server);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks the view as a user would. ButterKnife's DebouncingOnClickListener shuts every bound click off until
     * a runnable it posts runs; one posted at the end of an earlier test is dropped with that test's main looper,
     * which would leave the clicks of all later tests off, so they are switched on first.
     */
    public static void click(View v) {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so no instance is passed.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        // Idling runs what the click posted, including the listener's own switch back on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The texts of the dialog shown last (BaseActivity.showToast shows its message in a ToastDialog). */
    public static java.util.List<String> dialogTexts() {
        return Screens.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A record of the table with a new id and the given fields, as another screen would have sent it. */
    public static JsonObject put(BackendServer server, String table, Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("id", server.store.nextId());
        // The arguments are key and value pairs; an odd count throws on the missing value.
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            // Numbers stay numbers and JSON elements are nested as they are; anything else, null
            // included, is stored as its string.
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof com.google.gson.JsonElement) o.add((String) kv[i], (com.google.gson.JsonElement) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        // The record is keyed by its id as a string, the same id the returned object carries.
        server.store.table(table).put(o.get("id").getAsString(), o);
        return o;
    }
}
