package com.torrarel.lifestyle;

import static com.torrarel.lifestyle.LifestyleScreens.item;
import static com.torrarel.lifestyle.LifestyleScreens.settleRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.subject.LifestyleDetailActivity;
import com.torrarel.activity.subject.MyLifestyleActivity;
import com.torrarel.server.BackendServer;
import com.torrarel.server.Store;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** One's own posts: listed in My lifestyle, closed and deleted from their page. */
@RunWith(RobolectricTestRunner.class)
public class MyLifestyleTest {

    private final BackendServer server = BackendServer.start();

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /** ButterKnife takes clicks again only once the looper has run: leave it so for the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View sheet() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void ownPostIsClosedThenDeletedFromItsPage() {
        Store.User cara = Screens.login(server, "Cara");
        String id = LifestyleDetailTest.post(server, cara, "Balcony garden").get("id").getAsString();
        MyLifestyleActivity mine = Robolectric.buildActivity(MyLifestyleActivity.class).setup().get();
        settleRefresh(server);
        item(mine.findViewById(R.id.lifestyle1), "Balcony garden").performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("isSelf", false));

        LifestyleDetailActivity page = Robolectric.buildActivity(LifestyleDetailActivity.class, open).setup().get();
        settleRefresh(server);
        assertEquals(View.VISIBLE, page.findViewById(R.id.edite).getVisibility());
        page.findViewById(R.id.edite).performClick();
        sheet().findViewById(R.id.update).performClick();
        Screens.settle(server);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Done"));
        assertEquals(2, server.store.table("posts").get(id).get("status").getAsInt());
        assertTrue(server.requests().contains("v1/lifestyle/change/" + id + "/2 {}"));

        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.edite).performClick();
        sheet().findViewById(R.id.delete).performClick();
        Screens.settle(server);
        assertTrue(page.isFinishing());
        assertFalse(server.store.table("posts").containsKey(id));
    }
}
