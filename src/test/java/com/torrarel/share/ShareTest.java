/*
 * Robolectric tests of the share sheet as reached from an article page, from the user card screen,
 * and by building SharePopWindow2 directly. Each share is read from ShareAction.shared by indexing
 * at its size taken before the tap, so only the share that tap produced is checked. Sheet views
 * are looked up with WebTests.popup and tapped with WebTests.tap. The tests check which rows each
 * caller shows, the platform and media sent, the copied link, and which listener methods a tap
 * reaches.
 */
package com.torrarel.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.UserInfoShareActivity;
import com.torrarel.activity.house.HouseWebActivity;
import com.torrarel.bean.LoginUserInfo;
import com.torrarel.dialog.SharePopWindow2;
import com.torrarel.web.WebTests;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTest {

    @Test
    public void articleSharesItsLinkToTheChosenPlatformOrCopiesIt() {
        com.google.gson.JsonObject a = new com.google.gson.JsonObject();
        a.addProperty("title", "Renting with pets");
        a.addProperty("image", "http://img/41.jpg");
        // Article 41 is put in the server's articles table so the page loads this title and image.
        server.store.table("articles").put("41", a);
        HouseWebActivity page = Robolectric.buildActivity(HouseWebActivity.class, new Intent().putExtra("articleId", "41")).setup().get();
        Screens.settle(server);

        WebTests.tap(page.findViewById(R.id.share_btn));
        // The article's sheet hides the poster row but shows the copy-link row.
        assertEquals(View.GONE, WebTests.popup(R.id.poster).getVisibility());
        assertEquals(View.VISIBLE, WebTests.popup(R.id.link).getVisibility());
        // ShareAction.shared collects shares across the run, so the new share sits at the old
        // size.
        int before = ShareAction.shared.size();
        WebTests.tap(WebTests.popup(R.id.wx_circle));
        ShareAction share = ShareAction.shared.get(before);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getPlatform());
        UMWeb web = (UMWeb) share.getMedia();
        // The link is the server's h5 activity page for id 41, ending in &from=App; the title and
        // thumbnail come from the article.
        assertTrue(web.toUrl(), web.toUrl().startsWith(server.url + "/h5/index/app/activity?id=41&"));
        assertTrue(web.toUrl().endsWith("&from=App"));
        assertEquals("Renting with pets", web.getTitle());
        assertEquals("http://img/41.jpg", web.getThumbImage().toUrl());

        WebTests.tap(page.findViewById(R.id.share_btn));
        // Copy-link puts the same URL on the clipboard and shows a dialog containing
        // copy_link_success.
        WebTests.tap(WebTests.popup(R.id.link));
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().startsWith(server.url + "/h5/index/app/activity?id=41&"));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(page.getString(R.string.copy_link_success)));
    }

    @Test
    public void userCardGoesToWeChatAsAMiniProgramWithItsImage() {
        // A user with id 77 and name Ravi is passed in through the LoginUserInfo extra.
        LoginUserInfo me = new Gson().fromJson("{\"id\":\"77\",\"name\":\"Ravi\",\"house_num\":2,\"like_num\":1}", LoginUserInfo.class);
        Activity card = Robolectric.buildActivity(UserInfoShareActivity.class, new Intent().putExtra("LoginUserInfo", me)).setup().get();
        // The card screen opens its sheet without a tap, after a delay that 1.5 seconds of idle
        // time covers.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // Both the poster and the link rows are hidden on this screen.
        assertEquals(View.GONE, WebTests.popup(R.id.poster).getVisibility());
        assertEquals(View.GONE, WebTests.popup(R.id.link).getVisibility());
        int before = ShareAction.shared.size();
        WebTests.tap(WebTests.popup(R.id.wx));
        // A WeChat tap sends a mini-program, not a web link.
        UMMin mini = (UMMin) ShareAction.shared.get(before).getMedia();
        // The mini-program path ends with the user's id, the title is share_lifestyle_remark1
        // filled in with the name, and the thumbnail is a bitmap with width greater than zero.
        assertEquals("/page/user/detail/index?id=77", mini.getPath());
        assertEquals(String.format(card.getString(R.string.share_lifestyle_remark1), "Ravi"), mini.getTitle());
        assertTrue(mini.getThumbImage().asBitmap().getWidth() > 0);
    }

    @Test
    public void detailSheetOffersEveryRowAndReportsComplaintAndClose() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // Built with the arguments 4 and "Share"; in this form poster, link, facebook and weibo
        // are all visible.
        SharePopWindow2 sheet = new SharePopWindow2(host, 4, "Share");
        sheet.setOnSureListener(new SharePopWindow2.OnSureListener() {
            @Override public void onItemClick(SHARE_MEDIA media) { calls.add(media.name()); }
            @Override public void onLinkClick() { calls.add("link"); }
            @Override public void onPosterClick() { calls.add("poster"); }
            @Override public void onComplaintClick() { calls.add("complaint"); }
        });
        sheet.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        for (int id : new int[]{R.id.poster, R.id.link, R.id.facebook, R.id.weibo}) {
            assertEquals(View.VISIBLE, WebTests.popup(id).getVisibility());
        }
        // Complaint calls onComplaintClick and closes the sheet.
        WebTests.tap(WebTests.popup(R.id.complaint));
        assertFalse(sheet.isShowing());
        sheet.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Close shuts the sheet without calling any listener, so the calls list holds only
        // "complaint".
        WebTests.tap(WebTests.popup(R.id.close));
        assertFalse(sheet.isShowing());
        assertEquals(List.of("complaint"), calls);
    }
}
