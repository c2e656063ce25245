package com.torrarel.lifestyle;

import static com.torrarel.lifestyle.LifestyleScreens.item;
import static com.torrarel.lifestyle.LifestyleScreens.items;
import static com.torrarel.lifestyle.LifestyleScreens.settleRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.subject.LifestyleDetailActivity;
import com.torrarel.server.BackendServer;
import com.torrarel.server.LifestyleRoutes;
import com.torrarel.server.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** A post's page: what it shows, collecting it, comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class LifestyleDetailTest {

    private final BackendServer server = BackendServer.start();

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    static JsonObject post(BackendServer server, Store.User author, String title) {
        return LifestyleRoutes.addPost(server, author, title, "Fresh bread #Food every morning", "Shanghai Xuhui",
                Collections.singletonList("Food"), Collections.singletonList("p.jpg"));
    }

    static LifestyleDetailActivity open(BackendServer server, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifestyleDetailActivity.class);
        intent.putExtra("lifestyle_id", id);
        LifestyleDetailActivity page = Robolectric.buildActivity(LifestyleDetailActivity.class, intent).setup().get();
        settleRefresh(server);
        return page;
    }

    /** Types the text into the latest input sheet and sends it. */
    static void type(BackendServer server, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) sheet.findViewById(R.id.input)).setText(text);
        sheet.findViewById(R.id.sure).performClick();
        Screens.settle(server);
    }

    @Test
    public void aPostShowsItsTextAndIsCollectedCommentedAndRepliedTo() {
        Store.User ann = Screens.login(server, "Ann");
        String id = post(server, ann, "Bakery").get("id").getAsString();
        Store.User bob = Screens.login(server, "Bob");

        LifestyleDetailActivity page = open(server, id);
        List<String> shown = Screens.texts(page);
        assertTrue(shown.toString(), shown.contains("Bakery") && shown.contains("Ann") && shown.contains("Shanghai Xuhui"));
        assertEquals("Fresh bread #Food every morning", ((TextView) page.findViewById(R.id.describle)).getText().toString());

        page.findViewById(R.id.ll_collect).performClick();
        Screens.settle(server);
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_collect)).getText().toString());
        assertTrue(server.store.table("collects").containsKey(bob.id + ":" + id));

        page.findViewById(R.id.ll_comment).performClick();
        type(server, "Which street?");
        assertTrue(items(page.findViewById(R.id.comment_rv)).contains("Which street?    Just now"));

        Screens.login(server, "Ann");
        page = open(server, id);
        item(page.findViewById(R.id.comment_rv), "Bob").performClick();
        type(server, "Wukang Road");
        page = open(server, id);
        shown = items(page.findViewById(R.id.comment_rv));
        assertTrue(shown.toString(), shown.indexOf("Which street?") < 0 && shown.contains("Bob") && shown.contains("Ann"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Wukang Road")));
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_comment)).getText().toString());
    }
}
