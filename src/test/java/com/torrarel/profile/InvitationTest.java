/*
 * Checks the invite-friends screens reached from the Me tab: the records list with its totals, the
 * rule dialog, and the poster with its QR code. One invitation record from the logged-in user to a
 * friend is seeded, and the screens are then followed through clicks and started intents. The
 * assertions are backed by the server's request log and its stored reference data.
 */
package com.torrarel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.user_fission.InvitationActivity;
import com.torrarel.activity.user_fission.InvitationPosterActivity;
import com.torrarel.fragment.MineFragment;
import com.torrarel.server.Store;
import com.torrarel.utils.fragment.FragmentTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InvitationTest extends AppTest {

    @Before
    public void profilePaths() {
    }

    @Test
    public void inviteFriendsShowsTheRecordsTheRuleAndThePosterWithItsCode() {
        Store.User u = Screens.login(server, "Qian");
        Store.User friend = new Store.User();
        friend.id = server.store.nextId();
        friend.name = "Invited Friend";
        server.store.users.put(friend.id, friend);
        // One record links the inviter to the friend; the person and price totals below are
        // expected from this single record.
        Steps.put(server, "invitations", "inviter_user_id", u.id, "invitee_user_id", friend.id, "status", 1,
                "created_at", 1700000000);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Steps.settle(server);
        Steps.click(Screens.find(main.getWindow().getDecorView(), R.id.mine, FragmentTab.class));
        Steps.settle(server);
        // The Me tab's views belong to MineFragment, so its root view is taken from the fragment
        // list and not from the activity.
        View mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        Steps.click(mine.findViewById(R.id.invitation));
        Activity invitation = Steps.open(server, Steps.next(main, InvitationActivity.class));
        List<String> texts = Screens.texts(invitation);
        assertEquals("1", Screens.texts(invitation.findViewById(R.id.person_total)).get(0));
        assertEquals("11", Screens.texts(invitation.findViewById(R.id.price_total)).get(0));
        assertTrue(texts.toString(), texts.contains("Invited Friend"));

        Steps.click(invitation.findViewById(R.id.circle));
        Dialog rule = ShadowDialog.getLatestDialog();
        // The rule text must equal the notice kept in the server's reference data, so the dialog
        // shows what the server sent.
        assertTrue(Screens.texts(rule.getWindow().getDecorView()).contains(
                server.store.reference.getAsJsonObject("invitationRule").get("notice").getAsString()));
        rule.dismiss();

        Steps.click(invitation.findViewById(R.id.Poster));
        Activity poster = Steps.open(server, Steps.next(invitation, InvitationPosterActivity.class));
        // The user id travels URL-encoded, "userId=" appearing as userId%3D, so the code is
        // generated for this user.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("v1/tools/qrcode/wechat/generate")
                && r.contains("userId%3D" + u.id)));
        // The code shows the image of the answer, decoded (not a drawable of the app's resources, as the placeholder).
        android.graphics.drawable.Drawable code = ((android.widget.ImageView) poster.findViewById(R.id.code)).getDrawable();
        assertTrue(code instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals(-1, shadowOf(code).getCreatedFromResId());
        assertTrue(Screens.texts(poster).contains(poster.getString(R.string.invitation_30, "5")));
        // Saving reports success in a dialog, which dialogTexts reads.
        Steps.click(poster.findViewById(R.id.save));
        assertTrue(Steps.dialogTexts().contains(poster.getString(R.string.save_success)));
    }
}
