/*
 * Robolectric tests that drive the settings screens against the test BackendServer and check both
 * what the user sees and what the server's Store records. Each test logs a user in with
 * Screens.login, then reaches screens by clicking a row and rebuilding the intent that click
 * started. It asserts toasts and whether the screen finished, then reads the Store.User fields or
 * server tables. The helpers settings, open, click and phoneLogin each call settle after acting,
 * so server replies are handled before any assert runs. Gallery answers media-store queries so the
 * feedback image picker finds one real PNG file. The @After hook clears the static WeChat sign-in
 * so one test's account does not carry into the next.
 */
package com.torrarel.settings;

import static com.torrarel.login.LoginTest.password;
import static com.torrarel.login.LoginTest.settle;
import static com.torrarel.login.LoginTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.widget.GridView;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.SplashActivity;
import com.torrarel.activity.WebActivity;
import com.torrarel.activity.login.PhoneLoginActivity;
import com.torrarel.activity.set.BindEmailActivity;
import com.torrarel.activity.set.BindNewPhoneActivity1;
import com.torrarel.activity.set.BindNewPhoneActivity2;
import com.torrarel.activity.set.ChangePasswordActivity;
import com.torrarel.activity.set.SetingActivity;
import com.torrarel.activity.set.SetingOtherActivity;
import com.torrarel.activity.set.SuggentionActivity;
import com.torrarel.activity.set.SwitchLanguageActivity;
import com.torrarel.activity.set.SystemActivity;
import com.torrarel.login.LoginOtherWaysTest;
import com.torrarel.login.LoginTest;
import com.torrarel.server.BackendServer;
import com.torrarel.server.Store;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.fragment.FragmentTab;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import io.rong.imlib.RongIMClient;

/**
 * Extends AppTest, which supplies the server field that every helper here settles against.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    /**
     * Runs after every test, because bindWeChatIsNotAvailableUnlessAnAccountIsSignedIn signs an
     * account in through a static call.
     */
    @After
    public void signOutOfWeChat() {
        UMShareAPI.setSignedInAccount(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void changePasswordThenTheOldOneNoLongerLogsIn() {
        // Users created by Screens.login start with the password secret123, as the refused-change
        // test confirms by reading u.password afterwards.
        Store.User u = Screens.login(server, "Ana");
        SetingActivity settings = settings();
        ChangePasswordActivity change = open(ChangePasswordActivity.class, settings, R.id.changePassword);
        // The three fields are the old password, the new one and its repeat; the new password
        // reaches the server's user record, which line-level checks read back as u.password.
        password(change, R.id.password1_edit, "secret123");
        password(change, R.id.password2_edit, "fresh456");
        password(change, R.id.password3_edit, "fresh456");
        click(change, R.id.next_btn);
        assertTrue(change.isFinishing());
        assertEquals("fresh456", u.password);

        // Signs out locally, so that phoneLogin starts from a logged-out state.
        UserInfoPreUtils.getInstance(change).logout();
        // A failed login leaves the login screen open and returns the toast text, so the old
        // password now yields the server's refusal message.
        assertEquals("wrong phone number or password", phoneLogin(u.phone, "secret123"));
        assertNull(phoneLogin(u.phone, "fresh456"));
    }

    @Test
    public void changePasswordRefusesMismatchedFieldsAndAWrongOldPassword() {
        Store.User u = Screens.login(server, "Ben");
        // Builds the screen straight from an empty intent rather than through settings; the screen
        // needs nothing from the caller.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // With every field empty, the s18 message is shown.
        click(change, R.id.next_btn);
        assertEquals(change.getString(R.string.s18), toast());
        // The old password is wrong and the two new ones differ, yet the expected message is s17,
        // the mismatch one.
        password(change, R.id.password1_edit, "not-it");
        password(change, R.id.password2_edit, "fresh456");
        password(change, R.id.password3_edit, "fresh789");
        click(change, R.id.next_btn);
        assertEquals(change.getString(R.string.s17), toast());
        // Once the repeat matches, the server checks the old password and refuses it, so the
        // screen stays open and the stored password is unchanged.
        password(change, R.id.password3_edit, "fresh456");
        click(change, R.id.next_btn);
        assertEquals("wrong old password", toast());
        assertFalse(change.isFinishing());
        assertEquals("secret123", u.password);
    }

    @Test
    public void changeThePhoneNumberThenTheNewOneLogsIn() {
        Store.User u = Screens.login(server, "Cai");
        // The prefix is set on both the server user and the local preferences: the step-one screen
        // shows "+86" from the preferences, and the server keys SMS codes as prefix, space, phone.
        u.phonePrefix = "86";
        UserInfoPreUtils.getInstance(settings()).setUserPrefix("86");
        BindNewPhoneActivity1 step1 = open(BindNewPhoneActivity1.class, settings(), R.id.bindPhone);
        // Step one pre-fills the current number and prefix, so only the password has to be typed.
        assertEquals(u.phone, ((TextView) step1.findViewById(R.id.phone_edit)).getText().toString());
        assertEquals("+86", ((TextView) step1.findViewById(R.id.textView2)).getText().toString());
        ((EditText) step1.findViewById(R.id.password_edit)).setText("secret123");
        // Step two receives its extras from step one; the refusal test builds the same intent with
        // oldPhone and password.
        BindNewPhoneActivity2 step2 = open(BindNewPhoneActivity2.class, step1, R.id.next_btn);

        String phone = "13922220001";
        ((EditText) step2.findViewById(R.id.phone_edit)).setText(phone);
        // Requesting a code makes the server store it in smsCodes under "86 13922220001", and the
        // test reads that exact key back to type the right code.
        click(step2, R.id.getAuthCode);
        ((EditText) step2.findViewById(R.id.authCode_edit)).setText(server.store.smsCodes.get("86 " + phone));
        click(step2, R.id.next_btn);
        assertTrue(step2.isFinishing());
        assertEquals(phone, u.phone);
        // Both the server record and the locally saved phone number now hold the new number.
        assertEquals(phone, UserInfoPreUtils.getInstance(step2).getPhoneNumber());

        UserInfoPreUtils.getInstance(step2).logout();
        // The password is unchanged, so secret123 works with the new number.
        assertNull(phoneLogin(phone, "secret123"));
    }

    @Test
    public void changeThePhoneNumberRefusesAnEmptyPasswordAndAWrongCode() {
        Store.User u = Screens.login(server, "Dai");
        String oldPhone = u.phone;
        BindNewPhoneActivity1 step1 = Robolectric.buildActivity(BindNewPhoneActivity1.class).setup().get();
        // With no password, the screen shows a toast and starts no next step.
        click(step1, R.id.next_btn);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step1).getNextStartedActivity());

        // These are the extras step one would pass, so step two can be tested on its own.
        Intent intent = new Intent().putExtra("oldPhone", u.phone).putExtra("password", "secret123");
        BindNewPhoneActivity2 step2 = Robolectric.buildActivity(BindNewPhoneActivity2.class, intent).setup().get();
        settle(server);
        ((EditText) step2.findViewById(R.id.phone_edit)).setText("13922220002");
        // A phone number without a code is caught before any request is made.
        click(step2, R.id.next_btn);
        assertEquals("请输入手机号和验证码", ShadowToast.getTextOfLatestToast());
        click(step2, R.id.getAuthCode);
        ((EditText) step2.findViewById(R.id.authCode_edit)).setText("123");
        click(step2, R.id.next_btn);
        assertEquals("wrong verification code", toast());
        assertEquals(oldPhone, u.phone);
    }

    @Test
    public void bindAnEmailFromSettingsAndFromOtherSettings() {
        Store.User u = Screens.login(server, "Eve");
        BindEmailActivity bind = open(BindEmailActivity.class, settings(), R.id.bindEmail);
        ((EditText) bind.findViewById(R.id.contentEdit)).setText("not an address");
        click(bind, R.id.next_btn);
        assertEquals(bind.getString(R.string.a0), ShadowToast.getTextOfLatestToast());
        assertEquals("", u.email);
        ((EditText) bind.findViewById(R.id.contentEdit)).setText("eve@mail.example");
        click(bind, R.id.next_btn);
        assertTrue(bind.isFinishing());
        assertEquals("eve@mail.example", u.email);

        // The other-settings screen has its own bindEmail row that opens the same screen, and a
        // second bind replaces the first address.
        SetingOtherActivity other = open(SetingOtherActivity.class, settings(), R.id.other_rl);
        BindEmailActivity again = open(BindEmailActivity.class, other, R.id.bindEmail);
        ((EditText) again.findViewById(R.id.contentEdit)).setText("eve2@mail.example");
        click(again, R.id.next_btn);
        assertEquals("eve2@mail.example", u.email);
    }

    @Test
    public void sendFeedbackRefusesAnEmptyTextThenSendsIt() {
        Store.User u = Screens.login(server, "Flo");
        SuggentionActivity feedback = open(SuggentionActivity.class, settings(), R.id.feedback_rl);
        // rightText is the send button; with no text, it shows n52 and sends nothing.
        feedback.rightText.performClick();
        settle(server);
        assertEquals(feedback.getString(R.string.n52), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.contentEdit)).setText("The map is slow");
        feedback.rightText.performClick();
        settle(server);
        assertTrue(feedback.isFinishing());
        // On success the screen closes, shows a75, and the opinions table gains a row carrying the
        // user's id and the typed content.
        assertEquals(feedback.getString(R.string.a75), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("opinions").values().stream().anyMatch(o ->
                o.get("userId").getAsString().equals(u.id) && o.get("content").getAsString().equals("The map is slow")));
    }

    @Test
    public void sendFeedbackWithAnImage() throws Exception {
        Store.User u = Screens.login(server, "Fay");
        // A real 40 by 30 PNG is written to the cache directory so the picker, compression and
        // upload all have real bytes to work on.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "window.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Gallery.query reads path when it is called, so path is set before the provider is
        // registered under the media-store authority.
        Gallery.path = photo.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The storage and camera permissions are granted up front so the picker opens without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        SuggentionActivity feedback = open(SuggentionActivity.class, settings(), R.id.feedback_rl);
        RecyclerView images = feedback.findViewById(R.id.recyclerView);
        // Position 0 of the image list opens the album dialog; after one pick the adapter holds
        // two rows.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        View album = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridView grid = Screens.find(album, View.NO_ID, GridView.class);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The album's confirm control is found by its text starting with "Done", among every
        // TextView in the dialog.
        for (TextView t : textViews(album)) if (t.getText().toString().startsWith("Done")) t.performClick();
        // The picked image is processed off the main thread, so the test polls until the list
        // grows instead of settling once.
        waitFor(() -> images.getAdapter().getItemCount() == 2);

        ((EditText) feedback.findViewById(R.id.contentEdit)).setText("The window does not close");
        feedback.rightText.performClick();
        // Sending uploads the image before posting the opinion, which is slower than a single
        // settle.
        waitFor(feedback::isFinishing);
        JsonObject sent = server.store.table("opinions").values().stream()
                .filter(o -> o.get("userId").getAsString().equals(u.id)).findFirst().get();
        assertEquals("The window does not close", sent.get("content").getAsString());
        // The first image URL must point into the server's /files/ path, and the name after that
        // prefix must map to stored bytes that are not empty.
        String url = sent.getAsJsonArray("imgs").get(0).getAsString();
        assertTrue(url, url.startsWith(server.url + "/files/"));
        assertTrue(server.store.files.get(url.substring((server.url + "/files/").length())).length > 0);
    }

    /** The device's photo album as the media store answers it: one image file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets the file
         * path from outside before any query runs.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{BaseColumns._ID, MediaStore.MediaColumns.DATA});
            if (uri.toString().contains("images")) c.addRow(new Object[]{1L, path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/png, matching the one file served.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not used by the picker, so insert returns null and does nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Reports that no rows were deleted.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports that no rows were updated.
            return 0;
        }
    }

    /**
     * Collects depth first, parent before children, so v itself comes first when it is a TextView;
     * Buttons count too, since they extend TextView.
     */
    private static java.util.List<TextView> textViews(View v) {
        java.util.List<TextView> out = new java.util.ArrayList<>();
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(textViews(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Idles the main looper until the condition holds (background work: compression, uploads). */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            settle(server);
        }
        // On timeout, the failure message is the server's request log, which shows how far the
        // flow got.
        assertTrue(server.requests().toString(), done.getAsBoolean());
    }

    @Test
    public void systemInfoAndTheWebPages() {
        Screens.login(server, "Gus");
        SystemActivity system = open(SystemActivity.class, settings(), R.id.system_rl);
        // Only checks that a version string is shown, not what it is.
        assertFalse(((TextView) system.findViewById(R.id.version)).getText().toString().isEmpty());

        // These arrays are read in parallel: row i must open WebActivity with a url containing
        // urls[i].
        int[] rows = {R.id.privacy_rl, R.id.about_rl, R.id.tiaokuan_rl};
        String[] urls = {"article?id=15276651235195275", "app/about", "article?id=15210079555425993"};
        for (int i = 0; i < rows.length; i++) {
            // A new settings screen is built on each round, so each click is read from a screen
            // that has started nothing else.
            SetingActivity settings = settings();
            settings.findViewById(rows[i]).performClick();
            Intent web = shadowOf(settings).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains(urls[i]));
        }
        SetingOtherActivity other = open(SetingOtherActivity.class, settings(), R.id.other_rl);
        // The zhuxiao row opens a web page whose url ends with the logged-in user's id after
        // /m/user/logout?id=.
        other.findViewById(R.id.zhuxiao_rl).performClick();
        Intent deletion = shadowOf(other).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), deletion.getComponent().getClassName());
        assertTrue(deletion.getStringExtra("url").contains("/m/user/logout?id=" + UserInfoPreUtils.getInstance(other).getUsetId()));
    }

    @Test
    public void bindWeChatIsNotAvailableUnlessAnAccountIsSignedIn() {
        Store.User u = Screens.login(server, "Hal");
        SetingActivity settings = settings();
        // With no WeChat account signed in, binding fails with a toast.
        click(settings, R.id.bindWeixin);
        assertEquals("发生未知错误", ShadowToast.getTextOfLatestToast());

        // Signs in a WeChat account with unionid wx-hal; the second click then reports the account
        // as bound.
        UMShareAPI.setSignedInAccount(SHARE_MEDIA.WEIXIN, Collections.singletonMap("unionid", "wx-hal"));
        click(settings, R.id.bindWeixin);
        assertEquals("已经绑定微信", ShadowToast.getTextOfLatestToast());
        // After logout, logging in with WeChat resolves to the same user id, which shows the bind
        // was stored on the server against that unionid.
        UserInfoPreUtils.getInstance(settings).logout();
        Activity login = Robolectric.buildActivity(com.torrarel.activity.login.LoginActivity.class).setup().get();
        click(login, R.id.useWeixin);
        assertEquals(u.id, UserInfoPreUtils.getInstance(login).getUsetId());
    }

    @Test
    public void logOutClearsTheSessionAndTheMeTabShowsLoggedOut() {
        Screens.login(server, "Ivy");
        // The controller is kept so the same MainActivity can be stopped and restarted around the
        // settings screen.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        settle(server);
        Screens.find(main.getWindow().getDecorView(), R.id.mine, FragmentTab.class).performClick();
        settle(server);
        View mine = main.getWindow().getDecorView();
        // While logged in, the not-logged-in view on the Me tab is hidden, and the chat client's
        // current user is the saved IM token.
        assertEquals(View.GONE, Screens.find(mine, R.id.no_login, View.class).getVisibility());
        assertEquals(UserInfoPreUtils.getInstance(main).getIMToken(), RongIMClient.getInstance().getCurrentUserId());
        Screens.find(mine, R.id.seting, View.class).performClick();
        // Main is paused and stopped, as it would be while settings covers it, so the later
        // restart runs its resume path.
        app.pause().stop();
        SetingActivity settings = Robolectric.buildActivity(SetingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(settings, R.id.out_rl);

        assertTrue(settings.isFinishing());
        // Logging out clears the saved user id and leaves the chat client with no current user.
        assertNull(UserInfoPreUtils.getInstance(main).getUsetId());
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        // The same decor view is read again after restart, and the not-logged-in view is now
        // visible.
        app.restart().start().resume();
        settle(server);
        assertEquals(View.VISIBLE, Screens.find(mine, R.id.no_login, View.class).getVisibility());
    }

    @Test
    public void switchTheLanguageRestartsTheSplashAndLaterRequestsCarryIt() {
        SwitchLanguageActivity choose = open(SwitchLanguageActivity.class, settings(), R.id.switch_language_rl);
        // The ll3 row selects the language saved as "TW".
        click(choose, R.id.ll3);
        // The confirm click runs inside LoginOtherWaysTest.exits, which must report true;
        // afterwards the splash screen is the next activity.
        assertTrue(LoginOtherWaysTest.exits(() -> choose.findViewById(R.id.sure).performClick()));
        assertEquals("TW", UserInfoPreUtils.getInstance(choose).getLanguage());
        Intent restart = shadowOf(choose).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        Store.User u = Screens.login(server, "Jo");
        BindEmailActivity bind = open(BindEmailActivity.class, settings(), R.id.bindEmail);
        ((EditText) bind.findViewById(R.id.contentEdit)).setText("jo@mail.example");
        click(bind, R.id.next_btn);
        // The last request is the email update, and it carries lang=3 for the TW choice along with
        // the user id.
        String sent = server.requests().get(server.requests().size() - 1);
        assertTrue(sent, sent.startsWith("user/updateEmail") && sent.contains("lang=3") && sent.contains("userId=" + u.id));
    }

    @Test
    public void eachLanguageChosenInSettingsOrAtLoginShowsOnTheScreensThatFollow() {
        Screens.login(server, "Kai");
        // The guide flag in the config preferences is set to false before any splash screen in
        // this test is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("guide", false).commit();
        // where it is chosen, the row's words (settings) or list position (login), then what home, Me and settings show
        String[][] steps = {
                {"settings", "Simplified Chinese", "在这个城市找房", "设置", "语言"},
                {"login", "2", "在這個城市找房", "設定", "語言"},
                {"login", "0", "在这个城市找房", "设置", "语言"},
                {"settings", "繁體中文", "在這個城市找房", "設定", "語言"},
                {"settings", "English", "Find a house in this city", "Settings", "Language"}};
        // Each round later replaces this with the settings screen reached from that round's
        // MainActivity, so the next settings step starts from the language just applied.
        SetingActivity settings = settings();
        for (String[] step : steps) {
            Activity from;
            if (step[0].equals("settings")) {
                SwitchLanguageActivity choose = open(SwitchLanguageActivity.class, settings, R.id.switch_language_rl);
                // Rows are matched by their shown text, which follows the current language:
                // "Simplified Chinese" is clicked while the app is in English, and "繁體中文" while it
                // is in Chinese.
                for (TextView t : textViews(choose.getWindow().getDecorView())) if (t.getText().toString().equals(step[1])) t.performClick();
                settle(server);
                assertTrue(LoginOtherWaysTest.exits(() -> choose.findViewById(R.id.sure).performClick()));
                from = choose;
            } else {
                from = Robolectric.buildActivity(com.torrarel.activity.login.LoginActivity.class).setup().get();
                from.findViewById(R.id.switch_language).performClick();
                // The login popup picks by list position: position 2 gives the traditional strings
                // of the next row, and position 0 gives the simplified ones.
                assertTrue(LoginOtherWaysTest.chooseItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), Integer.parseInt(step[1])));
            }
            // The splash screen is built from the intent that the chooser started, and one second
            // of idle time lets it start MainActivity.
            Activity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            settle(server);
            // Home text, then the Me tab, then the settings screen must all show the strings for
            // that step, which checks that the language applies to every later screen.
            assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains(step[2]));
            Screens.find(main.getWindow().getDecorView(), R.id.mine, FragmentTab.class).performClick();
            settle(server);
            assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains(step[3]));
            settings = open(SetingActivity.class, main, R.id.seting);
            assertTrue(Screens.texts(settings).toString(), Screens.texts(settings).containsAll(java.util.Arrays.asList(step[3], step[4])));
        }
    }

    // --- helpers ---

    private SetingActivity settings() {
        // Settling lets the screen's first server calls finish before the caller reads it.
        SetingActivity s = Robolectric.buildActivity(SetingActivity.class).setup().get();
        settle(server);
        return s;
    }

    /**
     * Clicks the row and checks that the started intent targets the given type. It then builds the
     * screen from that intent so the extras carry over, and settles so its requests are answered.
     */
    private <T extends Activity> T open(Class<T> type, Activity from, int row) {
        from.findViewById(row).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle(server);
        return a;
    }

    /**
     * Every click is followed by settle, so toasts and server-driven results are in place for the
     * next assert.
     */
    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle(server);
    }

    /** Logs in on the phone login screen; null when it worked, else the message shown. */
    private String phoneLogin(String phone, String pass) {
        // A new screen on each call, so a screen left by an earlier failed attempt is never
        // reused.
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        settle(server);
        ((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
        password(login, R.id.password, pass);
        click(login, R.id.login);
        // Success is read as the screen finishing; otherwise the latest toast explains the
        // failure.
        return login.isFinishing() ? null : toast();
    }
}
