/*
 * Tests sharing a user's card and a house poster. Each test opens the screen, takes the share
 * board popup and taps a platform, then reads the ShareAction the app built from
 * ShareAction.shared. The @Before empties that list, so its first entry belongs to the current
 * test.
 */
package com.torrarel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.PosterActivity;
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.activity.UserInfoShareActivity;
import com.torrarel.server.Store;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareCardTest extends AppTest {

    @Before
    public void profilePaths() {
        ShareAction.shared.clear();
    }

    @Test
    public void theShareCardShowsThePublicNumbersAndSharesToWeChat() {
        Store.User u = Screens.login(server, "Hu");
        // One house with collectNum 5 and one post are expected back as the card's totals of 1, 1
        // and 5.
        Steps.put(server, "houses", "user_id", u.id, "address", "3 Hill Lane", "collectNum", 5);
        Steps.put(server, "posts", "user_id", u.id, "title", "My balcony");
        Activity page = Steps.open(server, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("userId", u.id));
        Steps.click(page.findViewById(R.id.top_share));
        Activity card = Steps.open(server, Steps.next(page, UserInfoShareActivity.class));
        assertEquals("1", Screens.texts(card.findViewById(R.id.house_total)).get(0));
        assertEquals("1", Screens.texts(card.findViewById(R.id.lifestyle_total)).get(0));
        assertEquals("5", Screens.texts(card.findViewById(R.id.collection_total)).get(0));

        // Advances the main-looper clock by 1.5 seconds so a popup posted with a delay is shown
        // before the latest one is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Steps.click(board.getContentView().findViewById(R.id.wx));
        ShareAction shared = ShareAction.shared.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        // The WeChat share is a mini-program page whose path carries the user id.
        assertEquals("/page/user/detail/index?id=" + u.id, ((UMMin) shared.getMedia()).getPath());
    }

    @Test
    public void theHousePosterComesFromTheServerAndIsShared() {
        Store.User u = Screens.login(server, "Dong");
        // Steps.put returns the record, and its generated id keys both the poster request and the
        // stored file.
        JsonObject house = Steps.put(server, "houses", "user_id", u.id, "address", "21 Bay Road", "rent", "5100");
        String id = house.get("id").getAsString();
        Activity poster = Steps.open(server, new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class)
                .putExtra("type", "house").putExtra("id", id));
        // Each entry in the request log is the path and the body, here an empty JSON object.
        assertTrue(server.requests().contains("v1/tools/poster/house/" + id + " {}"));
        // The generated poster is kept in the server's file store under a name built from the
        // house id.
        assertTrue(server.store.files.containsKey("poster-house-" + id + ".png"));
        Steps.click(poster.findViewById(R.id.share));
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Steps.click(board.getContentView().findViewById(R.id.wx_circle));
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.shared.get(0).getPlatform());
        // The circle share sends the poster as an image, not as a mini-program page.
        assertTrue(ShareAction.shared.get(0).getMedia() instanceof UMImage);
    }
}
