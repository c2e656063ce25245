package com.torrarel.houses;


import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrarel.Screens;
import com.torrarel.server.BackendServer;

import java.time.Duration;
import java.util.List;

/** Helpers of the house tests: lay a screen or popup out as a phone would, and read or tap its rows. */
class Houses {

    /** The open cities of the reference data: the three featured ones of the city picker. */
    static final String SHANGHAI = "15102232786514309", BEIJING = "15102233103895305", HONG_KONG = "15625714357316195";

    /**
     * Screens.settle, then on until no request has reached the stand-in for a while: on a busy machine the app's
     * next request may leave only after Screens.settle has seen the stand-in idle.
     */
    static void settle(BackendServer server) {
        // Starting at -1 makes the first pass count as a change, which starts the quiet timer.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        // At most 200 passes of at least 30 ms each, so it gives up after roughly 6 s plus the
        // settle time, without failing.
        for (int i = 0; i < 200; i++) {
            Screens.settle(server);
            int now = server.requests().size();
            // A request still in progress restarts the quiet timer even when the request count is
            // unchanged.
            if (now != seen || server.busy.get() > 0) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Runs the pending frames (layout passes) and requests, then measures and lays the view out. */
    static View laidOut(BackendServer server, View root) {
        settle(server);
        // Runs the main looper tasks due within the next 100 ms, such as posted layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Measures at a fixed 1080 by 1920 phone size, so the rows that count as on screen are the
        // same on every machine.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return root;
    }

    static List<String> texts(BackendServer server, Activity activity) {
        return Screens.texts(laidOut(server, activity.getWindow().getDecorView()));
    }

    /** Scrolls a laid-out list to its end and lets it settle there, as a user's fling does. */
    static void scrollToEnd(BackendServer server, View root, RecyclerView list) {
        laidOut(server, root);
        // A million pixels is beyond any list here, so the scroll always reaches the end.
        list.scrollBy(0, 1000000);
        laidOut(server, root);
        // Reports the idle scroll state a fling ends in, which scrollBy alone does not report.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle(server);
    }

    /** A view of the screen's own layout (not of its list rows, which reuse ids): a direct child of its root. */
    static View bar(Activity activity, int id) {
        // The first child of android.R.id.content is the root of the screen's own layout.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) return root.getChildAt(i);
        }
        // Falls back to a search of the whole tree when no direct child has the id.
        return Screens.find(root, id, View.class);
    }

    /** The text of a view of each row of a list, bound from its adapter whether on screen or not. */
    @SuppressWarnings("unchecked")
    static List<String> column(RecyclerView list, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is made for each position, so rows off screen are bound too. Rows
            // without the view are skipped, so the result can be shorter than the item count.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            android.widget.TextView text = holder.itemView.findViewById(id);
            if (text != null) out.add(text.getText().toString());
        }
        return out;
    }

    /**
     * Turns ButterKnife's click debouncing back on. It turns itself off at a tap and on again from a message on the
     * main looper; a test that ends between the two (a tap not followed by an idle) leaves every later ButterKnife
     * click of the run ignored, as Robolectric drops the message with the test's looper.
     */
    static void clicksOn() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so it is set with a null receiver.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test, rather than leaving later clicks silently ignored.
            throw new IllegalStateException(e);
        }
    }

    /** Taps a view; ButterKnife's debouncing takes the next tap only once the main looper has idled. */
    static void click(View view) {
        view.performClick();
        // Idling after every tap lets debouncing turn back on before the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at the adapter position of a laid-out list. */
    static void tapRow(BackendServer server, View root, RecyclerView list, int position) {
        laidOut(server, root);
        // Throws NullPointerException if the position is not laid out on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
