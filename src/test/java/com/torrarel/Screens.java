package com.torrarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrarel.server.BackendServer;
import com.torrarel.server.Store;
import com.torrarel.sp.UserInfoPreUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: wait for the app's requests to the backend stand-in, and read what a screen shows. */
public class Screens {

    /** Runs the main looper until the stand-in has answered and the answers have been handled. */
    public static void settle(BackendServer server) {
        // Stops after 15 quiet passes in a row, at least about 300 ms (15 × 20 ms sleeps). It
        // gives up after 1000 passes, about 20 s, without failing.
        int quiet = 0;
        int seen = server.requests().size();
        for (int i = 0; i < 1000 && quiet < 15; i++) {
            // Handling answers first lets follow-up requests show up before the pass is judged
            // quiet.
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.requests().size();
            // A pass is quiet only with nothing being answered and no new request since the last
            // pass. Any activity resets the count to 0.
            quiet = server.busy.get() == 0 && now == seen ? quiet + 1 : 0;
            seen = now;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt returns at once, skipping the final idle.
                return;
            }
        }
        // Handles whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A registered user, logged in on this device as the app leaves a user after signing in. */
    public static Store.User login(BackendServer server, String name) {
        // The user exists both in the server's store and in the saved prefs, so the app starts
        // signed in without the login screens.
        Store.User u = new Store.User();
        u.id = server.store.nextId();
        u.name = name;
        u.phonePrefix = "+86";
        // Built from the id so phones never repeat, e.g. id 7 gives "13800007".
        u.phone = "1380000" + u.id;
        u.password = "secret123";
        u.imToken = u.id;
        server.store.users.put(u.id, u);
        UserInfoPreUtils prefs = UserInfoPreUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUserId(u.id);
        // The token comes from the store's own signIn, so the server accepts it.
        prefs.setAuthorization(server.store.signIn(u));
        prefs.setIMToken(u.imToken);
        prefs.setName(u.name);
        prefs.setUserPrefix(u.phonePrefix);
        prefs.setPhoneNumber(u.phone);
        return u;
    }

    /** Fills what the stand-in asks of a complete profile (name, gender, avatar, occupation, origin). */
    public static void completeProfile(BackendServer server, Store.User u) {
        u.gender = "1";
        u.avatar = "a.png";
        u.occupation = "Cook";
        com.google.gson.JsonObject profile = new com.google.gson.JsonObject();
        profile.addProperty("from", "Chile");
        // The origin lives in the "profiles" table under the user's id, not on the User.
        server.store.table("profiles").put(u.id, profile);
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The view with the id and type under the root: ids repeat across a screen's fragments. */
    public static <T extends View> T find(View root, int id, Class<T> type) {
        // Checks the root first, then children depth first, so the first match in layout order
        // wins. Returns null if nothing matches.
        if (root.getId() == id && type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), id, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view drops its whole subtree. Empty texts are never added.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
