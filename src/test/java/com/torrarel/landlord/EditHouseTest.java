/*
 * Covers editing a landlord's published house and the empty-field checks of the publishing steps.
 * The first test checks that a row's update button opens the profile step with the house id. It
 * then builds step 1 with the extras that step passes on, changes the floor, saves, and checks the
 * stored house. The second test saves a house whose devices array is empty. The third picks a new
 * avatar in the profile step and expects one more upload and the introduction prompt. The last
 * taps next on empty step screens and checks each refusal message. Step 1's GetHouseInfo is built
 * from LandlordRoutes.houseInfo, so the screen gets the same data the server would send.
 */
package com.torrarel.landlord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.UserInfoEditeReleaseActivity;
import com.torrarel.activity.house.HouseDesActivity;
import com.torrarel.activity.house.HouseRentedActivity;
import com.torrarel.activity.house.HouseSucceedActivity;
import com.torrarel.activity.house.MyFaBuHouseActivity;
import com.torrarel.bean.GetHouseInfo;
import com.torrarel.server.LandlordRoutes;
import com.torrarel.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditHouseTest extends AppTest {


    @Test
    public void editsAPublishedHouse() throws Exception {
        Store.User landlord = Screens.login(server, "Lin");
        JsonObject house = Landlord.publish(server, landlord, "River Road 5");
        // "My houses" is built directly here instead of through the main screen's Me tab.
        MyFaBuHouseActivity list = Robolectric.buildActivity(MyFaBuHouseActivity.class).setup().get();
        Landlord.until(() -> Landlord.rows(list.findViewById(R.id.recyclerView)).size() == 1);
        // Taps the update button of the single row.
        Landlord.rows(list.findViewById(R.id.recyclerView)).get(0).findViewById(R.id.update).performClick();
        // The profile step is read from the application's started activities, because the row's
        // tap starts it.
        Intent profile = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoEditeReleaseActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(house.get("id").getAsString(), profile.getStringExtra("id"));

        // Step 1 of editing, as the profile step hands it on with the house's info.
        GetHouseInfo info = new Gson().fromJson(LandlordRoutes.houseInfo(server.store, house), GetHouseInfo.class);
        // With isUpdate 1, step 1 saves through house/update, as the click below expects.
        Intent edit = new Intent().putExtra("id", house.get("id").getAsString()).putExtra("isUpdate", 1)
                .putExtra("personalDesc", "hi").putExtra("GetHouseInfo", info);
        HouseDesActivity des = Robolectric.buildActivity(HouseDesActivity.class, edit).setup().get();
        // switch_language becomes visible once the screen has loaded, and in edit mode it is the
        // button that saves.
        Landlord.until(() -> des.findViewById(R.id.switch_language).getVisibility() == View.VISIBLE);
        // The floor field starts at "5", the floor the published house was given.
        assertEquals("5", ((EditText) des.findViewById(R.id.edit_floor)).getText().toString());
        ((EditText) des.findViewById(R.id.edit_floor)).setText("7");
        // clickFor taps save and then waits for the house/update request.
        Landlord.clickFor(server, des.findViewById(R.id.switch_language), "house/update");
        // Waits until the success screen has been started, because the save answers
        // asynchronously.
        Landlord.until(() -> shadowOf(des).peekNextStartedActivity() != null);
        Intent done = shadowOf(des).getNextStartedActivity();
        assertEquals(HouseSucceedActivity.class.getName(), done.getComponent().getClassName());
        // The success screen gets the id under the extra "HouseId", with a capital H.
        assertEquals(house.get("id").getAsString(), done.getStringExtra("HouseId"));
        // The stored house now has floor "7" and still holds its three pictures.
        assertEquals("7", server.store.table("houses").get(house.get("id").getAsString()).get("floor").getAsString());
        assertEquals(3, server.store.table("houses").get(house.get("id").getAsString()).getAsJsonArray("imgs").size());
    }

    @Test
    public void editsAHouseWithoutDevices() throws Exception {
        Store.User landlord = Screens.login(server, "Lin");
        JsonObject house = Landlord.publish(server, landlord, "River Road 5");
        // The house's devices are replaced by an empty array before the info is built, so step 1
        // opens with no devices.
        house.add("devices", new JsonArray());
        GetHouseInfo info = new Gson().fromJson(LandlordRoutes.houseInfo(server.store, house), GetHouseInfo.class);
        Intent edit = new Intent().putExtra("id", house.get("id").getAsString()).putExtra("isUpdate", 1)
                .putExtra("personalDesc", "hi").putExtra("GetHouseInfo", info);
        HouseDesActivity des = Robolectric.buildActivity(HouseDesActivity.class, edit).setup().get();
        Landlord.until(() -> des.findViewById(R.id.switch_language).getVisibility() == View.VISIBLE);
        Landlord.clickFor(server, des.findViewById(R.id.switch_language), "house/update");
        Landlord.until(() -> shadowOf(des).peekNextStartedActivity() != null);
        // Even with no devices, the save still leads to the success screen.
        assertEquals(HouseSucceedActivity.class.getName(), shadowOf(des).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theProfileStepUploadsANewAvatarThenAsksForTheIntroduction() throws Exception {
        Screens.login(server, "Lin");
        MyFaBuHouseActivity list = Robolectric.buildActivity(MyFaBuHouseActivity.class).setup().get();
        Screens.settle(server);
        // On the list screen, switch_language opens the profile step.
        list.findViewById(R.id.switch_language).performClick();
        UserInfoEditeReleaseActivity profile = Robolectric.buildActivity(UserInfoEditeReleaseActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Screens.settle(server);
        Landlord.photos.clear();
        // A single photo in the cache dir is enough for the album.
        Landlord.photos.add(Landlord.photo(profile.getCacheDir(), "file"));
        Robolectric.setupContentProvider(Landlord.Photos.class, "media");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        profile.findViewById(R.id.avatar).performClick();
        View album = Landlord.latestDialog().getWindow().getDecorView();
        Screens.find(album, View.NO_ID, android.widget.GridView.class).performItemClick(null, 0, 0);
        // "Done (1/" is the start of the Done label once one photo is picked.
        Landlord.withText(album, "Done (1/").performClick();
        // A user's taps come frames apart: the picture's compression ends, and ButterKnife's guard of one tap a
        // frame lets the next tap through. ("next" in the same looper turn as the avatar tap is dropped.)
        Landlord.until(() -> !Landlord.latestDialog().isShowing());
        ((android.view.ViewGroup) profile.findViewById(R.id.language_auto)).getChildAt(0).performClick();
        ((EditText) profile.findViewById(R.id.zhiye)).setText("Teacher");
        ((EditText) profile.findViewById(R.id.form)).setText("Canada");

        // Uploads are counted before next is tapped, so the check below counts only the avatar
        // upload that next sends.
        long uploads = Landlord.count(server, "qiniu/upload");
        profile.findViewById(R.id.next).performClick();
        // After the upload, the profile step asks for the introduction with user_e48.
        Landlord.until(() -> Landlord.dialogTexts().contains(profile.getString(R.string.user_e48)));
        assertTrue(Landlord.dialogTexts().contains(profile.getString(R.string.user_e48)));
        assertEquals(uploads + 1, Landlord.count(server, "qiniu/upload"));
    }

    @Test
    public void publishingStepsRefuseEmptyFields() throws Exception {
        Screens.login(server, "Lin");
        // Step 1 without a tag.
        HouseDesActivity des = Robolectric.buildActivity(HouseDesActivity.class).setup().get();
        // Step 1 waits until the cities have been requested, then settles so that tapping next
        // meets a loaded screen.
        Landlord.until(() -> Landlord.count(server, "house/getAllCity") > 0);
        Screens.settle(server);
        des.findViewById(R.id.next_btn).performClick();
        // Next with no tag is refused with the n29 toast.
        assertEquals(des.getString(R.string.n29), ShadowToast.getTextOfLatestToast());

        // Step 2 without the rent.
        HouseRentedActivity rented = Robolectric.buildActivity(HouseRentedActivity.class).setup().get();
        Screens.settle(server);
        rented.findViewById(R.id.next_btn).performClick();
        // With no rent entered, the step asks for the rent first.
        assertEquals(rented.getString(R.string.act_b_enter_rent), ShadowToast.getTextOfLatestToast());
        ((EditText) rented.findViewById(R.id.rent)).setText("5000");
        ((EditText) rented.findViewById(R.id.deposit)).setText("5000");
        rented.findViewById(R.id.next_btn).performClick();
        // With rent and deposit filled in, the next refusal asks for a district.
        assertEquals(rented.getString(R.string.act_b_choose_district), ShadowToast.getTextOfLatestToast());

        // The landlord profile step without an avatar.
        UserInfoEditeReleaseActivity profile = Robolectric.buildActivity(UserInfoEditeReleaseActivity.class).setup().get();
        Screens.settle(server);
        // Idling runs the pending looper message that re-enables ButterKnife taps, so the tap on
        // next is not dropped.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        profile.findViewById(R.id.next).performClick();
        // This refusal is a literal string in the dialog, not a string resource.
        assertTrue(Landlord.dialogTexts().contains("请选择头像"));
    }
}
