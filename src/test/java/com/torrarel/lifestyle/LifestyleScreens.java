package com.torrarel.lifestyle;

import com.torrarel.AppTest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torrarel.Screens;
import com.torrarel.server.BackendServer;
import com.torrarel.server.Store;
import com.torrarel.sp.UserInfoPreUtils;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Test helpers of the lifestyle area. */
final class LifestyleScreens {

    /**
     * Only static helpers; never instantiated.
     */
    private LifestyleScreens() {
    }

    /** Signs the registered user in again on this device, as Screens.login leaves a new one. */
    static void signInAgain(BackendServer server, Store.User u) {
        UserInfoPreUtils prefs = UserInfoPreUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUserId(u.id);
        prefs.setAuthorization(server.store.signIn(u));
        prefs.setIMToken(u.imToken);
        prefs.setName(u.name);
    }

    /** Lets SmartRefresh's auto-refresh animation run to its listener, waits for the stand-in, then lets it close. */
    static void settleRefresh(BackendServer server) {
        Screens.settle(server);
        // Advancing the main looper's clock lets the delayed auto-refresh reach its listener, and
        // the next settle waits for the load it sends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Screens.settle(server);
        // The spinner's closing animation: a refresh is refused until it is done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The newest request to the stand-in whose path starts so, or "". */
    static String last(BackendServer server, String prefix) {
        List<String> all = server.requests();
        // Scans from the newest request. It returns "" and not null, so a caller's contains check
        // fails instead of throwing.
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).startsWith(prefix)) return all.get(i);
        return "";
    }

    /** Clicks the item of a list (the first RecyclerView under root) that shows the text. */
    static void clickItem(View root, String text) {
        View item = item(root, text);
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The laid-out item of the first RecyclerView under root that shows the text. */
    static View item(View root, String text) {
        RecyclerView rv = recycler(root);
        // Measuring 1080 wide and up to 1920 high, and laying out at least 1920 high, makes the
        // RecyclerView bind the items that fit. Items below that height are not children and are
        // never found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 1920));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Screens.texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        // The failure lists everything the list did show.
        throw new AssertionError("no item " + text + " in " + Screens.texts(rv));
    }

    /** The texts of every laid-out item of the first RecyclerView under root. */
    static List<String> items(View root) {
        RecyclerView rv = recycler(root);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 1920));
        return Screens.texts(rv);
    }

    /**
     * Depth-first, in child order, so it returns the first RecyclerView found. Returns null if
     * there is none, and the callers then fail on it.
     */
    static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
