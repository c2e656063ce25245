/*
 * Robolectric tests of the house detail screen for the seeded houses 9001 to 9004. They cover the
 * shown facts, the media viewer and landlord profile, collecting, sharing and posters, the daily
 * chat limit, and signing. open builds HouseDetailActivity from a houseId extra and calls
 * Houses.settle before returning, so each test starts from a settled screen. Outcomes are read
 * from started Intents, from the server's tables and from server.requests(), the strings of the
 * requests the app sent.
 */
package com.torrarel.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torrarel.AppTest;
import com.google.gson.JsonObject;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.ChatActivity;
import com.torrarel.activity.PosterActivity;
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.activity.VideoPhotoViewActivity;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.activity.qianyue.QianYueActivity;
import com.torrarel.dialog.CountingDialog;
import com.torrarel.fragment.PhotoFragment;
import com.torrarel.fragment.VideoFragment;
import com.torrarel.server.Store;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HouseDetailTest extends AppTest {

    @Before
    public void clicksOn() {
        Houses.clicksOn();
    }

    @Test
    public void aHouseShowsItsDetailsFacilitiesAndLandlordAndAPhotoOpensTheViewer() {
        HouseDetailActivity detail = open("9001");
        List<String> shown = Houses.texts(server, detail);
        assertTrue(shown.toString(), shown.containsAll(List.of("Pudong 88 Century Avenue", "Line 2", "Near subway", "Balcony",
                "Wi-Fi", "Washer", "Anna Li", "Whole flat/Long term", "Bright two-bedroom flat by the river.")));
        // Air conditioner must be absent, so only the house's own facilities may be listed.
        assertFalse(shown.contains("Air conditioner"));

        // Instantiates page 2 of the pager directly instead of swiping; its first child is the
        // view that opens the viewer.
        ViewGroup page = (ViewGroup) ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter()
                .instantiateItem((ViewGroup) detail.findViewById(R.id.viewpager), 2);
        Houses.click(page.getChildAt(0));
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        // TAG carries the tapped position 2, and videoPath points at the server's video file for
        // house 9001.
        assertEquals(2, viewer.getIntExtra("TAG", 0));
        assertEquals(server.url + "/files/house-9001.mp4", viewer.getStringExtra("videoPath"));

        VideoPhotoViewActivity photos = Robolectric.buildActivity(VideoPhotoViewActivity.class, viewer).setup().get();
        ViewPager pager = photos.findViewById(R.id.fragment_continer);
        // There are three media items, and the viewer must open at the tapped position 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        List<Class<?>> kinds = new ArrayList<>();
        for (androidx.fragment.app.Fragment f : photos.getSupportFragmentManager().getFragments()) kinds.add(f.getClass());
        assertTrue(kinds.contains(PhotoFragment.class));
        assertTrue(kinds.contains(VideoFragment.class));

        Houses.click(detail.findViewById(R.id.ll_userinfo));
        Intent landlord = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), landlord.getComponent().getClassName());
        // 501 is expected as the landlord of house 9001.
        assertEquals("501", landlord.getStringExtra("userId"));
    }

    @Test
    public void collectingAHouseCountsItAndPutsItInTheSavedTabUntilUncollected() {
        Store.User me = Screens.login(server, "Lea");
        HouseDetailActivity detail = open("9002");
        Houses.click(detail.findViewById(R.id.collection));
        Houses.settle(server);
        // collection_total must read 1 after a single collect.
        assertEquals("1", ((TextView) detail.findViewById(R.id.collection_total)).getText().toString());
        // The houseCollects key is the user id and the house id joined by one space.
        assertTrue(server.store.table("houseCollects").containsKey(me.id + " 9002"));

        com.torrarel.activity.MainActivity main = Robolectric.buildActivity(com.torrarel.activity.MainActivity.class).setup().get();
        Houses.settle(server);
        // Searching by class finds the FragmentTab with that id, not some other view that shares
        // R.id.collection.
        Houses.click(Screens.find(main.getWindow().getDecorView(), R.id.collection, com.torrarel.utils.fragment.FragmentTab.class));
        List<String> saved = Houses.texts(server, main);
        // This address is expected for the collected house 9002.
        assertTrue(saved.toString(), saved.contains("12 Tianyaoqiao Road"));

        Houses.click(detail.findViewById(R.id.collection));
        Houses.settle(server);
        assertEquals("0", ((TextView) detail.findViewById(R.id.collection_total)).getText().toString());
        assertFalse(server.store.table("houseCollects").containsKey(me.id + " 9002"));
        // A freshly opened detail screen must also read 0, so the count comes from the server and
        // not only from the old screen.
        assertEquals("0", ((TextView) open("9002").findViewById(R.id.collection_total)).getText().toString());
    }

    @Test
    public void sharingToAPlatformLogsTheShareAndThePosterShowsTheHousesPoster() {
        HouseDetailActivity detail = open("9003");
        Houses.click(detail.findViewById(R.id.share));
        Houses.click(latestPopup().getContentView().findViewById(R.id.wx));
        Houses.settle(server);
        ShareAction shared = ShareAction.shared.get(ShareAction.shared.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        // The share must be logged with houseId 9003 and type 2 in the JSON body.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("house/shareLog") && r.contains("\"houseId\":\"9003\"") && r.contains("\"type\":2")));

        Houses.click(detail.findViewById(R.id.share));
        Houses.click(latestPopup().getContentView().findViewById(R.id.poster));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(PosterActivity.class, next).setup();
        Houses.settle(server);
        String last = server.requests().get(server.requests().size() - 1);
        // last serves only as the failure message; the check passes if any request for the 9003
        // poster was sent.
        assertTrue(last, server.requests().stream().anyMatch(r -> r.startsWith("v1/tools/poster/house/9003")));
    }

    @Test
    public void contactingALandlordOpensTheChatUntilTheDaysNewLandlordsAreUsedUp() {
        Store.User me = Screens.login(server, "Max");
        Screens.completeProfile(server, me);
        HouseDetailActivity first = open("9001");
        Houses.click(first.findViewById(R.id.chat));
        Houses.settle(server);
        Intent chat = shadowOf(first).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("501", chat.getStringExtra("targetId"));

        // perDay comes from the server's reference data. The loop adds that many
        // conversationSources rows for this user, each with a different landlord and dated one
        // second ago, so the day's quota is used up before house 9004.
        int perDay = server.store.reference.getAsJsonObject("messages").get("chatsPerDay").getAsInt();
        for (int i = 0; i < perDay; i++) {
            JsonObject started = new JsonObject();
            started.addProperty("userId", me.id);
            started.addProperty("landlordUserId", "other" + i);
            started.addProperty("time", System.currentTimeMillis() - 1000);
            server.store.table("conversationSources").put("other" + i, started);
        }
        HouseDetailActivity second = open("9004");
        Houses.click(second.findViewById(R.id.chat));
        Houses.settle(server);
        // No chat may start for house 9004; a CountingDialog shows instead.
        assertNull(shadowOf(second).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CountingDialog && dialog.isShowing());
    }

    @Test
    public void signingOpensTheSigningScreenOfTheHouse() {
        Screens.completeProfile(server, Screens.login(server, "Ida"));
        HouseDetailActivity detail = open("9004");
        Houses.click(detail.findViewById(R.id.qianyu));
        Houses.settle(server);
        // Read from the application shadow, which records activity starts from any context, not
        // only from this activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QianYueActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9004", next.getStringExtra("houseId"));
        Activity sign = Robolectric.buildActivity(QianYueActivity.class, next).setup().get();
        // The signing screen must show the address of house 9004.
        assertTrue(Houses.texts(server, sign).contains("3 Sanlitun Road"));
    }

    private HouseDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra("houseId", id);
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        Houses.settle(server);
        return detail;
    }

    /**
     * Share sheets are PopupWindows, so the newest one is taken from the application shadow.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
