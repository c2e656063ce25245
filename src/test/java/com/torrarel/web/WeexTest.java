/*
 * Robolectric tests for WeexActicity, the screen that hosts a Weex script, and for the modules a
 * script calls through WXSDKInstance.callModule. The page helper opens the screen with a LoadFile
 * and a title and lets the server settle. The next helper reads screens started from the
 * application context, which is how most modules start them. Several results live in static
 * fields: the list of open pages, the current page, the picker callback, a share address and
 * isDataDone. The tests set or read these directly, so their values carry from one step to the
 * next.
 */
package com.torrarel.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.Screens;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.WeexActicity;
import com.torrarel.activity.house.HouseDesActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.activity.qianyue.QianYueActivity;
import com.torrarel.activity.subject.SubjectDesActivity;
import com.torrarel.adapter.ImageAdapter;
import com.torrarel.dialog.ImageUploadDialog;
import com.torrarel.server.BackendServer;
import com.torrarel.sp.UserInfoPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WeexTest extends AppTest {

    private ActivityController<WeexActicity> page(String file) {
        ActivityController<WeexActicity> c = Robolectric.buildActivity(WeexActicity.class,
                new Intent().putExtra("LoadFile", file).putExtra("title", "Edit")).setup();
        Screens.settle(server);
        return c;
    }

    /** The next screen started from the application context, as the modules start them. */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void weexPageHostsTheInstanceAndIsKeptWhileOpen() {
        // The Weex configuration is expected to hold the app's ImageAdapter for images before any
        // page opens.
        assertTrue(WXSDKEngine.getConfig().getImgAdapter() instanceof ImageAdapter);
        ActivityController<WeexActicity> c = page("edit.js");
        WeexActicity page = c.get();
        assertTrue(RentingApplication.weexActicities.contains(page));
        assertEquals(page, WeexActicity.weexActicity);
        ViewGroup root = page.findViewById(R.id.rootView);
        // The root holds two views, and the second is the loading image.
        assertEquals(2, root.getChildCount());
        assertEquals(R.id.loading, root.getChildAt(1).getId());
        // the script hides the loading image once it has loaded
        new WXSDKInstance(page).callModule("LoadingModule", "openURL", "finish");
        assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());
        // Destroying the page removes it from the static list, so the page stays listed only while
        // it is open.
        c.pause().stop().destroy();
        assertFalse(RentingApplication.weexActicities.contains(page));
    }

    @Test
    public void modulesOpenTheScreensTheScriptAsksFor() {
        WeexActicity page = page("subjectUserDetail.js").get();
        WXSDKInstance weex = new WXSDKInstance(page);
        // An empty user id counts as signed out, so the login and signing modules both lead to
        // LoginActivity.
        UserInfoPreUtils.getInstance(RuntimeEnvironment.getApplication()).setUserId("");
        List<Object> answers = new ArrayList<>();

        weex.callModule("LoginModule", "openURL", "", (com.taobao.weex.bridge.JSCallback) answers::add);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        weex.callModule("SignOnlineModule", "openURL", "31");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        weex.callModule("NavigationToRootModule", "openURL", "");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        Screens.login(server, "Uma");
        // With isDataDone false, signing opens another Weex page with online "qianyue" and the
        // house id. With true, it opens QianYueActivity directly.
        RentingApplication.isDataDone = false;
        weex.callModule("SignOnlineModule", "openURL", "31");
        Intent edit = next();
        assertEquals(WeexActicity.class.getName(), edit.getComponent().getClassName());
        assertEquals("qianyue", edit.getStringExtra("online"));
        assertEquals("31", edit.getStringExtra("houseId"));
        RentingApplication.isDataDone = true;
        weex.callModule("SignOnlineModule", "openURL", "31");
        assertEquals(QianYueActivity.class.getName(), next().getComponent().getClassName());

        // The JSON argument picks a screen by its online field: "fabuhouse" opens HouseDesActivity
        // with personalDesc and isUpdate 1.
        weex.callModule("UpdateUserInfoModule", "openURL", "{\"online\":\"fabuhouse\",\"introduce\":\"Quiet tenant\",\"houseId\":\"32\"}");
        Intent house = next();
        assertEquals(HouseDesActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("Quiet tenant", house.getStringExtra("personalDesc"));
        assertEquals(1, house.getIntExtra("isUpdate", 0));
        // A comma-separated online value starting with "im" gives the chat Uri its targetId and
        // title query parameters.
        weex.callModule("UpdateUserInfoModule", "openURL", "{\"online\":\"im,55,Lena\"}");
        Intent chat = next();
        assertEquals("55", chat.getData().getQueryParameter("targetId"));
        assertEquals("Lena", chat.getData().getQueryParameter("title"));

        weex.callModule("PushModule", "openURL", "42");
        Intent subject = next();
        assertEquals(SubjectDesActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("42", subject.getStringExtra("sid"));

        weex.callModule("HouseListModule", "openURL", "https://www.renthub.example/share/list");
        // The share address is only stored in a static field; no screen is started.
        assertEquals("https://www.renthub.example/share/list", WeexActicity.housListShareUrl);
    }

    @Test
    public void modulesPickImagesShowPicturesAndAskForLogin() {
        WeexActicity page = page("edit.js").get();
        WXSDKInstance weex = new WXSDKInstance(page);
        List<Object> answers = new ArrayList<>();
        weex.callModule("PickerImageModule", "openURL", "3", (com.taobao.weex.bridge.JSCallback) answers::add);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker shows the limit passed in, 3, as "Done (0/3)". Its callback is kept
        // statically to answer the script later.
        assertTrue(Screens.texts(picker.getWindow().getDecorView()).contains("Done (0/3)"));
        assertNotNull(WeexActicity.callback);
        picker.cancel();

        weex.callModule("ShowPictureModule", "openURL", "{\"imgs\":[\"http://img/a.jpg\",\"http://img/b.jpg\"]}");
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing() && preview != picker);
        preview.dismiss();
        weex.callModule("ShowPictureModule", "openURL", "{\"imgs\":[],\"video\":\"http://img/v.mp4\"}");
        // A video with an empty image list starts the player from the page itself, so it is read
        // from the page's shadow rather than from next().
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(com.yhx.video.activity.PLVideoViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://img/v.mp4", video.getStringExtra("path"));

        UserInfoPreUtils.getInstance(RuntimeEnvironment.getApplication()).setUserId("");
        weex.callModule("IMEventModule", "openURL", "{\"userId\":\"5\",\"name\":\"Lena\"}");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void uploadSendsEachLocalImageAndAnswersTheirAddresses() throws Exception {
        WeexActicity page = page("edit.js").get();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            // Two cache files whose first bytes are 0 and 1, so a stored upload can be matched to
            // its source file.
            File f = new File(dir, "pic" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{(byte) i, 1, 2, 3});
            }
            paths[i] = f.getPath();
        }
        List<Object> answers = new ArrayList<>();
        new WXSDKInstance(page).callModule("UploadImageModule", "openURL",
                "http://img/kept.jpg&&&" + paths[0] + "&&&" + paths[1], (com.taobao.weex.bridge.JSCallback) answers::add);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ImageUploadDialog);
        // Up to 50 settle rounds, stopping as soon as the callback has answered.
        for (int i = 0; i < 50 && answers.isEmpty(); i++) Screens.settle(server);

        assertEquals(1, answers.size());
        @SuppressWarnings("unchecked")
        List<String> urls = (List<String>) ((Map<String, Object>) answers.get(0)).get("data");
        // The answer keeps the input order: the kept address first, then one address for each
        // uploaded file, three in all.
        assertEquals("http://img/kept.jpg", urls.get(0));
        assertEquals(3, urls.size());
        assertFalse(progress.isShowing());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("tools/getToken") && r.contains("num=2")));
        // The stored file is looked up by the last path segment of the third address, and its
        // first byte of 1 shows it came from the second local file.
        byte[] stored = server.store.files.get(urls.get(2).substring(urls.get(2).lastIndexOf('/') + 1));
        assertNotNull(stored);
        assertEquals(1, stored[0]);

        // A path that is no file cannot be sent: the page is answered that the upload failed.
        answers.clear();
        // A directory is not a file, so the page is answered with ret false.
        new WXSDKInstance(page).callModule("UploadImageModule", "openURL", dir.getPath(), (com.taobao.weex.bridge.JSCallback) answers::add);
        for (int i = 0; i < 50 && answers.isEmpty(); i++) Screens.settle(server);
        assertEquals(1, answers.size());
        assertEquals(false, ((Map<?, ?>) answers.get(0)).get("ret"));
    }
}
