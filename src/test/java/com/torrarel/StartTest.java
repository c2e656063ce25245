/*
 * Robolectric tests of the app's start and main screen, each starting from the clean state that
 * AppTest sets up before every test. They check the first-run guide and its skip button, the
 * one-second splash delay for a returning user, and that each bottom tab shows its fragment. They
 * also check that publishing sends a logged-out user to login and sends a logged-in user with an
 * incomplete profile to a prompt. Screens.settle follows steps that make the app call the backend
 * server, so the answers are handled before the asserts.
 */
package com.torrarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torrarel.activity.MainActivity;
import com.torrarel.activity.SplashActivity;
import com.torrarel.activity.UserInfoEditeActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.fragment.CollecttionFragment;
import com.torrarel.fragment.HomeFragment;
import com.torrarel.fragment.MineFragment;
import com.torrarel.fragment.NoticeListFragment;
import com.torrarel.utils.fragment.FragmentTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /**
     * A first run has no guide flag, so the splash shows a five-page guide with Skip; skipping
     * starts MainActivity and stores guide=false in the config preferences.
     */
    @Test
    public void firstRunShowsTheGuideAndSkipOpensMain() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(5, ((ViewPager) splash.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(Screens.texts(splash).contains("Skip"));
        splash.findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(splash.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("guide", true));
    }

    @Test
    public void returningUserReachesMainAfterOneSecond() {
        // commit writes the flag synchronously, so the splash built next already reads
        // guide=false.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("guide", false).commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(Screens.texts(splash).contains("Skip"));
        // Nothing starts at once; the switch to main waits until the main looper's clock advances.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // idleFor moves the paused main looper's clock forward one second and runs the delayed
        // tasks that are due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(server);
        // tabs and screens are parallel arrays, so the tab at index i must show the fragment at
        // index i.
        int[] tabs = {R.id.home, R.id.message, R.id.collection, R.id.mine};
        Class<?>[] screens = {HomeFragment.class, NoticeListFragment.class, CollecttionFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // find is used instead of findViewById because these ids can repeat across the
            // screen's fragments, and the type filter picks the FragmentTab.
            Screens.find(main.getWindow().getDecorView(), tabs[i], FragmentTab.class).performClick();
            Screens.settle(server);
            assertTrue(screens[i].getSimpleName(), visible(main, screens[i]));
        }
    }

    @Test
    public void publishSendsALoggedOutUserToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.release).performClick();
        // Idling runs any work posted by the click before the latest popup is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        window.getContentView().findViewById(R.id.house).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void publishAsksAnIncompleteProfileToBeCompletedFirst() {
        // login stores a user on the backend server and writes its id and token into the app's
        // preferences, so MainActivity starts logged in; the profile stays incomplete because
        // completeProfile is not called.
        Screens.login(server, "Kim");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(server);
        main.findViewById(R.id.release).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lifestyle).performClick();
        // Choosing lifestyle makes the app call the backend, so settle waits for the answer that
        // brings up the prompt dialog.
        Screens.settle(server);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The expected value is the prompt's visible texts in layout order, compared as one
        // string.
        assertEquals("[Please complete your profile first, Later, OK]", Screens.texts(prompt.getWindow().getDecorView()).toString());
        prompt.findViewById(R.id.user_info_set_tv).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoEditeActivity.class.getName(), edit.getComponent().getClassName());
        // Building the edit activity from the started intent checks that it starts without
        // throwing.
        Robolectric.buildActivity(UserInfoEditeActivity.class, edit).setup();
    }

    /**
     * True when any fragment held by the manager is of the given type and is visible.
     */
    private static boolean visible(MainActivity main, Class<?> screen) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f) && f.isVisible()) return true;
        }
        return false;
    }
}
