/*
 * Exercises the phone-number screens end to end against the test BackendServer: registering with
 * an SMS code, choosing a country prefix, logging in with a password and resetting it by code.
 * Tests either seed users straight into server.store or register them through the screens. They
 * then check toasts shown as dialogs, the next started activity, the stored user and the
 * UserInfoPreUtils preferences. The click helper settles after every tap, and settle repeats
 * Screens.settle until no new request arrives, so each assertion sees the server's answer.
 * smsCodes is keyed by the prefix without a plus, a space, then the phone number.
 */
package com.torrarel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.ChooseCountryActivity;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.WebActivity;
import com.torrarel.activity.login.CantGetCodeActivity;
import com.torrarel.activity.login.FindPwdActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.activity.login.PhoneLoginActivity;
import com.torrarel.activity.login.RegisterActivity;
import com.torrarel.server.BackendServer;
import com.torrarel.server.Store;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.view.IconInputPasswordLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void registerWithPhoneAndCodeLandsOnMainLoggedIn() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.usePhone).performClick();
        RegisterActivity register = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        // The register screen starts with the +86 prefix.
        assertEquals("+86", ((TextView) register.findViewById(R.id.textView2)).getText().toString());

        // The privacy link opens a WebActivity whose url extra names the terms article.
        click(register, R.id.privacy);
        Intent terms = shadowOf(register).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(terms.getStringExtra("url").contains("article?id=15276651235195275"));

        String phone = "13911110001";
        // The code is passed as null so that fill leaves that field alone; it is typed after
        // getAuthCode below.
        fill(register, phone, null, "Lin", "pass1234", "pass1234");
        click(register, R.id.getAuthCode);
        // For this phone the key is "86 13911110001".
        String code = server.store.smsCodes.get("86 " + phone);
        assertNotNull("the stand-in sent a code", code);
        ((EditText) register.findViewById(R.id.authCode_edit)).setText(code);
        click(register, R.id.ll_agree);
        click(register, R.id.next_btn);

        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Store.User u = user("86", phone);
        assertEquals("Lin", u.name);
        UserInfoPreUtils prefs = UserInfoPreUtils.getInstance(register);
        assertEquals(u.id, prefs.getUsetId());
        assertEquals(u.token, prefs.getAuthorization());
        assertEquals(phone, prefs.getPhoneNumber());
        // Registration also records a push version of 1 on the user and requests the user detail.
        assertEquals(1, u.pushVersion);
        assertTrue(sent("user/getUserDetail"));
    }

    @Test
    public void registerWithAPhoneTypedWithSpacesAndDashes() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        settle(server);
        // The phone is typed as "139 1111-0003", yet the code is found under the digits-only
        // number, so spaces and dashes are removed before the code request.
        fill(register, "139 1111-0003", null, "Lin", "pass1234", "pass1234");
        click(register, R.id.getAuthCode);
        ((EditText) register.findViewById(R.id.authCode_edit)).setText(server.store.smsCodes.get("86 13911110003"));
        click(register, R.id.ll_agree);
        click(register, R.id.next_btn);
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Lin", user("86", "13911110003").name);
    }

    @Test
    public void registerRefusesEmptyFieldsUncheckedTermsAndAWrongCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        settle(server);
        // With an empty phone, asking for a code shows the l16 message.
        click(register, R.id.getAuthCode);
        assertEquals(register.getString(R.string.l16), toast());

        String phone = "13911110002";
        // An empty code, with everything else filled in, gives the l20 message.
        fill(register, phone, "", "Lin", "pass1234", "pass1234");
        click(register, R.id.ll_agree);
        click(register, R.id.next_btn);
        assertEquals(register.getString(R.string.l20), toast());

        ((EditText) register.findViewById(R.id.authCode_edit)).setText("000000");
        // Once a code is present, mismatched passwords give the l23 message.
        passwords(register, "pass1234", "pass9999");
        click(register, R.id.next_btn);
        assertEquals(register.getString(R.string.l23), toast());

        passwords(register, "pass1234", "pass1234");
        // This second tap on ll_agree unticks the box ticked earlier, so this attempt stops on the
        // screen's own message. The third tap ticks it again.
        click(register, R.id.ll_agree);
        click(register, R.id.next_btn);
        assertEquals("请先勾选同意事项", toast());

        click(register, R.id.ll_agree);
        click(register, R.id.next_btn);
        // Only now does the request reach the server, which rejects "000000". No user is stored
        // and no screen is started.
        assertEquals("wrong verification code", toast());
        assertNull(user("86", phone));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void chooseTheCountryPrefixTheCodeIsSentTo() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        settle(server);
        click(register, R.id.chooseCountry);
        Intent pick = shadowOf(register).getNextStartedActivity();
        ChooseCountryActivity countries = open(ChooseCountryActivity.class, pick);
        RecyclerView list = countries.findViewById(R.id.recyclerView);
        // Measuring and laying out the country list at 1080 by 1920 creates its view holders, so
        // position 1 can be read and tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("+852", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.countryCode)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(countries.isFinishing());
        // The chooser's result code and intent are handed to register by hand through
        // receiveResult.
        shadowOf(register).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());

        assertEquals("+852", ((TextView) register.findViewById(R.id.textView2)).getText().toString());
        ((EditText) register.findViewById(R.id.phone_edit)).setText("61234567");
        click(register, R.id.getAuthCode);
        // The code request uses the chosen prefix, so its key is "852 61234567".
        assertNotNull(server.store.smsCodes.get("852 61234567"));
    }

    @Test
    public void phoneLoginSignsInAndLoadsTheProfile() {
        // registered puts the user straight into the store without a token, so logging in has to
        // supply one.
        Store.User u = registered("13911110003", "pass1234");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login).performClick();
        PhoneLoginActivity phoneLogin = open(PhoneLoginActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) phoneLogin.findViewById(R.id.phone_edit)).setText(u.phone);
        password(phoneLogin, R.id.password, "pass1234");
        click(phoneLogin, R.id.login);

        assertTrue(phoneLogin.isFinishing());
        UserInfoPreUtils prefs = UserInfoPreUtils.getInstance(phoneLogin);
        assertEquals(u.id, prefs.getUsetId());
        assertEquals(u.token, prefs.getAuthorization());
        assertEquals(u.name, prefs.getName());
        // After login the app loads the profile and sends its language.
        assertTrue(sent("v1/me") && sent("user/getUserDetail") && sent("user/operationChangeLang"));
    }

    @Test
    public void phoneLoginRefusesAnEmptyFieldAndAWrongPassword() {
        Store.User u = registered("13911110004", "pass1234");
        PhoneLoginActivity phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        settle(server);
        // An empty phone gives l29, an empty password gives l21, and a wrong password gives the
        // server's message.
        click(phoneLogin, R.id.login);
        assertEquals(phoneLogin.getString(R.string.l29), toast());

        ((EditText) phoneLogin.findViewById(R.id.phone_edit)).setText(u.phone);
        click(phoneLogin, R.id.login);
        assertEquals(phoneLogin.getString(R.string.l21), toast());

        password(phoneLogin, R.id.password, "wrong-one");
        click(phoneLogin, R.id.login);
        assertEquals("wrong phone number or password", toast());
        assertFalse(phoneLogin.isFinishing());
        assertTrue(UserInfoPreUtils.getInstance(phoneLogin).getAuthorization().isEmpty());
        // The failed attempts leave the seeded user without a token.
        assertNull(u.token);
    }

    @Test
    public void findPasswordByCodeThenLogInWithTheNewOne() {
        Store.User u = registered("13911110005", "old-pass");
        PhoneLoginActivity phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        phoneLogin.findViewById(R.id.textView4).performClick();
        FindPwdActivity find = open(FindPwdActivity.class, shadowOf(phoneLogin).getNextStartedActivity());
        ((EditText) find.findViewById(R.id.phone_edit)).setText(u.phone);
        click(find, R.id.getAuthCode);
        ((EditText) find.findViewById(R.id.authCode_edit)).setText(server.store.smsCodes.get("86 " + u.phone));
        passwords(find, "new-pass", "new-pass");
        click(find, R.id.next_btn);
        assertTrue(find.isFinishing());
        // The new password is written onto the same Store.User object, and a fresh login with it
        // succeeds.
        assertEquals("new-pass", u.password);

        PhoneLoginActivity again = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        settle(server);
        ((EditText) again.findViewById(R.id.phone_edit)).setText(u.phone);
        password(again, R.id.password, "new-pass");
        click(again, R.id.login);
        assertTrue(again.isFinishing());
        assertEquals(u.id, UserInfoPreUtils.getInstance(again).getUsetId());
    }

    @Test
    public void findPasswordRefusesAWrongCodeAndKeepsTheOldPassword() {
        Store.User u = registered("13911110006", "old-pass");
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        settle(server);
        ((EditText) find.findViewById(R.id.phone_edit)).setText(u.phone);
        click(find, R.id.getAuthCode);
        ((EditText) find.findViewById(R.id.authCode_edit)).setText("wrong");
        passwords(find, "new-pass", "new-pass");
        click(find, R.id.next_btn);
        // A wrong code leaves the screen open and the password unchanged.
        assertFalse(find.isFinishing());
        assertEquals("old-pass", u.password);
    }

    @Test
    public void cantGetTheCodeOpensTheHelpPage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.cantgetcode);
        CantGetCodeActivity help = open(CantGetCodeActivity.class, shadowOf(register).getNextStartedActivity());
        // The help page only has to show some text.
        assertFalse(Screens.texts(help).isEmpty());
    }

    // --- helpers for the login screens ---

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks the intent's target before building the activity from it, so the extras pass
        // through. Settling afterwards lets the activity's first requests finish.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle(server);
        return a;
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle(server);
    }

    private static void fill(Activity a, String phone, String code, String name, String pass1, String pass2) {
        ((EditText) a.findViewById(R.id.phone_edit)).setText(phone);
        // null leaves the code field as it is, while "" clears it; the refusal test uses "" to get
        // the empty-code message.
        if (code != null) ((EditText) a.findViewById(R.id.authCode_edit)).setText(code);
        ((EditText) a.findViewById(R.id.name_edit)).setText(name);
        passwords(a, pass1, pass2);
    }

    private static void passwords(Activity a, String pass1, String pass2) {
        password(a, R.id.password1_edit, pass1);
        password(a, R.id.password2_edit, pass2);
    }

    public static void password(Activity a, int id, String text) {
        // The password fields are IconInputPasswordLayout views. The text goes into the EditText
        // inside, found by its id.
        IconInputPasswordLayout field = a.findViewById(id);
        Screens.find(field, R.id.icon_input_password_edit, EditText.class).setText(text);
    }

    /**
     * Screens.settle, repeated until no new request has reached the stand-in for a while: a first request can take
     * longer to arrive than Screens.settle waits for a quiet stand-in.
     */
    public static void settle(BackendServer server) {
        // seen starts at -1, so the first round always runs. If a round starts at 2 requests and
        // ends at 3, another round runs; the loop stops once a round ends at the count it started
        // with. There are at most 20 rounds, about 3 seconds of sleep.
        int seen = -1;
        for (int i = 0; i < 20 && seen != server.requests().size(); i++) {
            seen = server.requests().size();
            Screens.settle(server);
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                return;
            }
            // Settling again after the sleep handles responses that arrived during it, before the
            // count is compared.
            Screens.settle(server);
        }
    }

    /** The text of the latest ToastDialog (BaseActivity.showToast). */
    public static String toast() {
        // Toasts are shown as dialogs, so the message is the last text in the latest dialog's view
        // tree. With no text the index is -1 and get throws.
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> texts = Screens.texts(d.getWindow().getDecorView());
        return texts.get(texts.size() - 1);
    }

    private Store.User registered(String phone, String password) {
        Store.User u = new Store.User();
        // nextId supplies the id, which is reused for the name "User<id>" and for imToken. No
        // token is set.
        u.id = server.store.nextId();
        u.name = "User" + u.id;
        u.phonePrefix = "86";
        u.phone = phone;
        u.password = password;
        u.imToken = u.id;
        server.store.users.put(u.id, u);
        return u;
    }

    private Store.User user(String prefix, String phone) {
        for (Store.User u : server.store.users.values()) {
            // The stored prefix is compared with any "+" removed, so "+86" and "86" both match
            // "86". Returns null when no user has that phone.
            if (phone.equals(u.phone) && prefix.equals(u.phonePrefix.replace("+", ""))) return u;
        }
        return null;
    }

    private boolean sent(String path) {
        // Each log entry is the path, then a space, then the body, so the space stops "v1/me" from
        // matching a longer path such as "v1/meta".
        for (String r : server.requests()) if (r.startsWith(path + " ")) return true;
        return false;
    }
}
