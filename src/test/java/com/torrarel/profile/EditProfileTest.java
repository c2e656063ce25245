/*
 * Tests the two-step profile editor, what it refuses, and the route from another user's page into
 * it when the profile is incomplete. The first test fills step one and moves on to step two, where
 * it adds a language and a typed tag. It then saves and checks both the user record in the
 * server's store and the public page built from that record. withPhoto seeds an avatar file and
 * URL so step one accepts the photo. chip finds an option inside a chip group by its text.
 */
package com.torrarel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.activity.UserInfoEdite2Activity;
import com.torrarel.activity.UserInfoEditeActivity;
import com.torrarel.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends AppTest {

    @Before
    public void profilePaths() {
    }

    @Test
    public void editBothStepsAndThePublicPageShowsTheNewProfile() {
        // Step one refuses to move on without a photo, so the user gets one first.
        Store.User u = withPhoto(Screens.login(server, "Lin"));
        Activity step1 = Steps.open(server, new Intent(RuntimeEnvironment.getApplication(), UserInfoEditeActivity.class));
        assertEquals("Lin", ((EditText) step1.findViewById(R.id.name)).getText().toString());
        Steps.type(step1, R.id.name, "Lin Yu");
        Steps.type(step1, R.id.age, "28");
        Steps.type(step1, R.id.zhiye, "Teacher");
        Steps.type(step1, R.id.form, "Canada");
        Steps.type(step1, R.id.info, "I like quiet flats.");
        Steps.click(step1.findViewById(R.id.man));
        Steps.click(step1.findViewById(R.id.next));
        // next asserts that step one started UserInfoEdite2Activity, and open builds that screen
        // from the intent and waits for its requests.
        Activity step2 = Steps.open(server, Steps.next(step1, UserInfoEdite2Activity.class));
        assertTrue(step1.isFinishing());

        Steps.click(chip(step2, R.id.language_auto, "English"));
        Steps.click(step2.findViewById(R.id.tag_add));
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.input)).setText("Plays piano");
        Steps.click(input.getContentView().findViewById(R.id.sure));
        assertTrue(chip(step2, R.id.tag_auto, "Plays piano").isSelected());
        Steps.click(step2.findViewById(R.id.next));
        Steps.settle(server);
        assertTrue(step2.isFinishing());
        // u is the same object the server's store holds, so these fields show that the save
        // reached the server; clicking man is expected to store gender "1".
        assertEquals("Teacher", u.occupation);
        assertEquals("1", u.gender);
        Activity page = Steps.open(server, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("userId", u.id));
        List<String> texts = Screens.texts(page);
        assertTrue(texts.toString(), texts.contains("Lin Yu"));
        // Age and country are expected to be joined into one text behind separators.
        assertTrue(texts.contains(" · 28 · Canada"));
        assertTrue(texts.contains("I like quiet flats."));
        assertTrue(texts.contains("English"));
        assertTrue(texts.contains("Plays piano"));
    }

    @Test
    public void stepOneRefusesAMissingPhotoOrRequiredField() {
        Store.User u = Screens.login(server, "Gao");
        Activity step1 = Steps.open(server, new Intent(RuntimeEnvironment.getApplication(), UserInfoEditeActivity.class));
        Steps.click(step1.findViewById(R.id.next));
        // With no photo, step one is expected to show user_e35.
        assertTrue(Steps.dialogTexts().contains(step1.getString(R.string.user_e35)));

        withPhoto(u);
        step1 = Steps.open(server, new Intent(RuntimeEnvironment.getApplication(), UserInfoEditeActivity.class));
        // Age and occupation are left empty here, so the tap must be refused with user_e38 and
        // must start no screen.
        Steps.type(step1, R.id.form, "Peru");
        Steps.type(step1, R.id.info, "Hello");
        Steps.click(step1.findViewById(R.id.next));
        assertTrue(Steps.dialogTexts().contains(step1.getString(R.string.user_e38)));
        assertEquals(null, shadowOf(step1).getNextStartedActivity());
    }

    @Test
    public void chatFromAPageSendsAnIncompleteProfileToTheEditor() {
        // The owner is put in the store directly, without a login, so the user logged in next is
        // the one whose profile is judged.
        Store.User owner = new Store.User();
        owner.id = server.store.nextId();
        owner.name = "Host";
        server.store.users.put(owner.id, owner);
        Screens.login(server, "New");
        // Clearing this static flag marks the logged-in profile as not done, so the chat tap is
        // expected to show the dialog.
        com.torrarel.RentingApplication.isDataDone = false;
        Activity page = Steps.open(server, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("userId", owner.id));
        Steps.click(page.findViewById(R.id.chat));
        Steps.settle(server);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Steps.click(dialog.findViewById(R.id.user_info_set_tv));
        // The assertion inside next is the check here: the dialog's button must start the editor's
        // first step.
        Steps.next(page, UserInfoEditeActivity.class);
    }

    /** The user with one photo already kept, their avatar. */
    private Store.User withPhoto(Store.User u) {
        // One byte is enough for a file to exist under the name the avatar URL points at.
        server.store.files.put("avatar-" + u.id + ".png", new byte[]{1});
        u.avatar = server.url + "/files/avatar-" + u.id + ".png";
        return u;
    }

    /** The chip with the text in the group. */
    private static View chip(Activity a, int group, String text) {
        // Only the group's direct children are checked; a child matches when any text under it
        // equals the wanted one.
        ViewGroup g = a.findViewById(group);
        for (int i = 0; i < g.getChildCount(); i++) {
            if (Screens.texts(g.getChildAt(i)).contains(text)) return g.getChildAt(i);
        }
        // The message lists the group's texts, so a failure shows which options were there.
        throw new AssertionError(text + " not in " + Screens.texts(g));
    }
}
