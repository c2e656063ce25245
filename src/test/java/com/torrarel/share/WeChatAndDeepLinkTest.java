package com.torrarel.share;

import com.torrarel.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.torrarel.Screens;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.activity.house.HouseWebActivity;
import com.torrarel.activity.second_hand.SecondHandActivity;
import com.torrarel.activity.second_hand.SecondHandDetailActivity;
import com.torrarel.activity.subject.LifestyleDetailActivity;
import com.torrarel.activity.subject.LifestyleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import velrolor.dream.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class WeChatAndDeepLinkTest extends AppTest {

    /** The intent WeChat sends when the user opens a shared app message: a ShowMessageFromWX request. */
    static Intent fromWeChat(String extInfo) {
        // The app-extend object's extInfo carries the JSON that names the target screen. The
        // request is written into a bundle with toBundle, then joined by the message extras that
        // the WeChat SDK reads on the receiving side.
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = extInfo;
        WXMediaMessage msg = new WXMediaMessage(ext);
        msg.title = "Shared from the app";
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = msg;
        req.transaction = "t1";
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        String content = "weixin://sendreq?appid=wx";
        int sdkVersion = 0x27000D00;
        String pkg = "com.tencent.mm";
        return new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, pkg))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX);
    }

    @Test
    public void weChatMessageOpensTheScreenItsPathNames() {
        // Each row holds the path, the id or null, the expected screen, and the extra that must
        // hold the id. home, houseList and the unknown somethingNew all lead to MainActivity.
        Object[][] cases = {
                {"home", null, MainActivity.class, null},
                {"houseList", null, MainActivity.class, null},
                {"userDetail", "5", UserInfoActivity.class, "userId"},
                {"lifestyleDetail", "6", LifestyleDetailActivity.class, "lifestyle_id"},
                {"houseDetail", "7", HouseDetailActivity.class, "houseId"},
                {"usedDetail", "8", SecondHandDetailActivity.class, "id"},
                {"lifestyleList", null, LifestyleListActivity.class, null},
                {"usedList", null, SecondHandActivity.class, null},
                {"somethingNew", "9", MainActivity.class, null},
        };
        for (Object[] c : cases) {
            // For example, usedDetail with 8 gives {"path":"usedDetail","params":{"id":"8"}},
            // which must open SecondHandDetailActivity with extra id equal to 8.
            String ext = "{\"path\":\"" + c[0] + "\"" + (c[1] == null ? "" : ",\"params\":{\"id\":\"" + c[1] + "\"}") + "}";
            Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(ext)).setup().get();
            Intent next = shadowOf(entry).getNextStartedActivity();
            assertEquals((String) c[0], ((Class<?>) c[2]).getName(), next.getComponent().getClassName());
            if (c[3] != null) assertEquals((String) c[0], c[1], next.getStringExtra((String) c[3]));
            // The entry screen closes after it forwards, in every case.
            assertEquals(true, entry.isFinishing());
        }
    }

    @Test
    public void deepLinksOpenTheScreenTheyName() {
        // Each row holds the query key and value, the expected screen, the extra name and its
        // value; id=13 opens HouseWebActivity as articleId 13.
        String[][] cases = {
                {"houseId=11", HouseDetailActivity.class.getName(), "houseId", "11"},
                {"usedId=12", SecondHandDetailActivity.class.getName(), "id", "12"},
                {"id=13", HouseWebActivity.class.getName(), "articleId", "13"},
                {"subjectId=14", LifestyleDetailActivity.class.getName(), "lifestyle_id", "14"},
                {"userId=15", UserInfoActivity.class.getName(), "userId", "15"},
        };
        for (String[] c : cases) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rentapp://open?" + c[0] + "&from=share"));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(c[0], c[1], next.getComponent().getClassName());
            assertEquals(c[0], c[3], next.getStringExtra(c[2]));
            // The from value of the link is passed on as an extra of the same name.
            assertEquals("share", next.getStringExtra("from"));
        }
    }

    @Test
    public void aLinkWhileRunningOpensItsScreenAndNoLinkOpensNothing() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle(server);
        MainActivity main = controller.get();
        // A plain launch with no link starts nothing and keeps MainActivity open.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        // A link delivered through newIntent while MainActivity runs is routed the same way as one
        // given at launch.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("rentapp://open?houseId=21")));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("houseId"));
    }
}
