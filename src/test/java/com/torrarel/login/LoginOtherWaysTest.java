/*
 * Covers login paths other than phone and password: switching the app language from the login
 * screen, and signing in with WeChat or Facebook through UMShareAPI accounts that the tests set.
 * When no user has a platform sign-in's id yet, the sign-in opens RegisterActivity with the
 * profile's fields. Registering there binds the id, so the next sign-in with the same account logs
 * that user in and finishes the login screen. Platform accounts are set before a click and cleared
 * after each test. A temporary SecurityManager catches System.exit, so a restart does not end the
 * test JVM.
 */
package com.torrarel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.SplashActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.activity.login.RegisterActivity;
import com.torrarel.server.Store;
import com.torrarel.sp.UserInfoPreUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginOtherWaysTest extends AppTest {

    @After
    public void signOutOfPlatforms() {
        // UMShareAPI holds signed-in accounts across tests, so clearing them stops one test's
        // platform account from signing in during the next.
        UMShareAPI.setSignedInAccount(SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.setSignedInAccount(SHARE_MEDIA.FACEBOOK, null);
    }

    @Test
    public void switchingTheLanguageStoresItAndRestartsTheSplash() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The language button opens a popup list. Position 1 is the entry that stores "en", as the
        // assertion below shows.
        login.findViewById(R.id.switch_language).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        boolean exited = chooseItem(popup, 1);

        assertTrue("the app ends its process to restart in the language", exited);
        assertEquals("en", UserInfoPreUtils.getInstance(login).getLanguage());
        Intent restart = shadowOf(login).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task, so the splash starts over with the stored language.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void weChatSignInIsNotAvailableByDefault() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No account has been set with setSignedInAccount, so the sign-in ends in the generic
        // error toast and no authorization is stored.
        login.findViewById(R.id.useWeixin).performClick();
        LoginTest.settle(server);
        assertEquals(login.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertTrue(UserInfoPreUtils.getInstance(login).getAuthorization().isEmpty());
    }

    @Test
    public void weChatSignInLogsInABoundUserAndSendsANewOneToRegister() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Set before the click, so the WeChat sign-in returns this profile.
        weChat("wx-new-1", "Mei", "女");
        login.findViewById(R.id.useWeixin).performClick();
        LoginTest.settle(server);
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The register screen receives the profile's name, union id and avatar URL, and the
        // profile's gender arrives as "2".
        assertEquals("Mei", register.getStringExtra("name"));
        assertEquals("wx-new-1", register.getStringExtra("unionid"));
        assertEquals("2", register.getStringExtra("gender"));
        assertEquals("http://img/wx-new-1", register.getStringExtra("avatar"));

        // Registering there binds the union id: the next WeChat sign-in logs that user in.
        register(register, "Mei", "13911110010");

        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.useWeixin).performClick();
        LoginTest.settle(server);
        // The user is found by the id the second sign-in stored in preferences. Its phone and
        // gender come from the registration.
        Store.User u = server.store.users.get(UserInfoPreUtils.getInstance(again).getUsetId());
        assertEquals("13911110010", u.phone);
        assertEquals("2", u.gender);
        assertEquals(u.token, UserInfoPreUtils.getInstance(again).getAuthorization());
        assertTrue(again.isFinishing());
    }

    @Test
    public void facebookSignInOfAnUnknownAccountOpensRegister() {
        Map<String, String> profile = new HashMap<>();
        profile.put("id", "fb-77");
        profile.put("name", "Noor");
        profile.put("gender", "female");
        profile.put("iconurl", "http://img/fb-77");
        UMShareAPI.setSignedInAccount(SHARE_MEDIA.FACEBOOK, profile);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.useFacebook).performClick();
        LoginTest.settle(server);
        // The login request carries the Facebook id as fbUnionid. With no matching user, the app
        // opens register and stores no authorization.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("user/login ") && r.contains("fbUnionid=fb-77")));
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("Noor", register.getStringExtra("name"));
        assertEquals("fb-77", register.getStringExtra("fbUnionid"));
        assertTrue(UserInfoPreUtils.getInstance(login).getAuthorization().isEmpty());

        // Registering there binds the Facebook id: the next Facebook sign-in logs that user in.
        register(register, "Noor", "13911110011");
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.useFacebook).performClick();
        LoginTest.settle(server);
        assertEquals("13911110011", server.store.users.get(UserInfoPreUtils.getInstance(again).getUsetId()).phone);
        assertTrue(again.isFinishing());
    }

    /** Fills the register screen the sign-in opened, registers, and signs out again. */
    private void register(Intent register, String name, String phone) {
        // Checking the name field against the intent's name shows that the sign-in profile reached
        // the form.
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        LoginTest.settle(server);
        assertEquals(name, ((android.widget.EditText) screen.findViewById(R.id.name_edit)).getText().toString());
        ((android.widget.EditText) screen.findViewById(R.id.phone_edit)).setText(phone);
        screen.findViewById(R.id.getAuthCode).performClick();
        LoginTest.settle(server);
        ((android.widget.EditText) screen.findViewById(R.id.authCode_edit)).setText(server.store.smsCodes.get("86 " + phone));
        LoginTest.password(screen, R.id.password1_edit, "pass1234");
        LoginTest.password(screen, R.id.password2_edit, "pass1234");
        // Ticks the agreement box. Idling the main looper lets that change apply before next is
        // tapped.
        screen.findViewById(R.id.ll_agree).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.next_btn).performClick();
        LoginTest.settle(server);
        // Logging out ends the session from registration, so the following sign-in starts signed
        // out.
        UserInfoPreUtils.getInstance(screen).logout();
    }

    private static void weChat(String unionId, String name, String gender) {
        Map<String, String> profile = new HashMap<>();
        profile.put("unionid", unionId);
        profile.put("name", name);
        profile.put("gender", gender);
        profile.put("iconurl", "http://img/" + unionId);
        UMShareAPI.setSignedInAccount(SHARE_MEDIA.WEIXIN, profile);
    }

    /** Taps the popup's list item; true when the app then tried to end its process (System.exit). */
    public static boolean chooseItem(PopupWindow popup, int position) {
        View content = popup.getContentView();
        // The popup's content is measured at 1080 wide and up to 1920 tall, then laid out at its
        // measured height so the list's view holders exist. Without this layout,
        // findViewHolderForAdapterPosition returns null.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        RecyclerView list = Screens.find(content, R.id.recyclerView, RecyclerView.class);
        // The tap runs inside exits because choosing a language can call System.exit.
        return exits(() -> list.findViewHolderForAdapterPosition(position).itemView.performClick());
    }

    /** Runs the action with System.exit refused; true when the action called it. */
    @SuppressWarnings("removal")
    public static boolean exits(Runnable action) {
        // The current manager is saved here and put back in finally, even when the action throws.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission check keeps the rest of the action, and restoring the old
            // manager, from being refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit into an exception, so the JVM keeps running and the catch
                // below records the attempt.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }
}
