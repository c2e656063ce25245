package com.torrarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.torrarel.activity.MainActivity;
import com.torrarel.activity.SplashActivity;
import com.torrarel.utils.fragment.FragmentTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Robolectric, the host, creates RentingApplication from the manifest and launches the
 * launcher activity with the backend stand-in running; the run goes through the splash guide to
 * MainActivity and its four tabs, printing each screen reached and the texts visible on it.
 * Run it with: mvn -B -q test -Dtest=AppStart -DtrimStackTrace=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTest {

    @Test
    public void start() {
        // setup() takes the splash through create, start, resume and visible, so its views exist
        // before settling.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.settle(server);
        show(splash);
        splash.findViewById(R.id.skip).performClick();
        // Robolectric only records the started intent, so MainActivity is built by hand from that
        // same intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Screens.settle(server);
        show(main.get());
        // Home comes last so it is switched to from another tab like the rest.
        int[] tabs = {R.id.message, R.id.collection, R.id.mine, R.id.home};
        for (int tab : tabs) {
            // The id alone is not enough: the type picks the tab view among repeated ids.
            Screens.find(main.get().getWindow().getDecorView(), tab, FragmentTab.class).performClick();
            Screens.settle(server);
            show(main.get());
        }
        System.out.println("Requests to the backend stand-in: " + server.requests());
    }

    /**
     * Prints e.g. "== MainActivity / HomeFragment", naming every visible fragment, then the
     * visible texts.
     */
    private static void show(Activity activity) {
        String name = activity.getClass().getSimpleName();
        if (activity instanceof FragmentActivity) {
            for (androidx.fragment.app.Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) name += " / " + f.getClass().getSimpleName();
            }
        }
        System.out.println("== " + name);
        System.out.println("   " + Screens.texts(activity));
    }
}
