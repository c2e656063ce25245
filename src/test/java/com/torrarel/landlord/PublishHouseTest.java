/*
 * Drives the landlord's whole publishing flow and then checks the house record that the backend
 * store ends up holding. Each screen is built from the intent the previous screen started, so the
 * steps must run in this order. Dialogs and popups are reached through Robolectric's latest-shown
 * shadows. Landlord.until polls while idling the main looper, so the test can wait for work done
 * on the app's own threads, and clickFor waits until a request has reached the server. The album
 * reads the photo paths the test puts in Landlord.photos, which Landlord.Photos serves as the
 * media store.
 */
package com.torrarel.landlord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.UserInfoEditeReleaseActivity;
import com.torrarel.activity.house.CreatehouseTagActivity;
import com.torrarel.activity.house.HouseDesActivity;
import com.torrarel.activity.house.HouseDesPicActivity;
import com.torrarel.activity.house.HouseRentedActivity;
import com.torrarel.activity.house.HouseSucceedActivity;
import com.torrarel.activity.house.RoomAmenitiesActivity;
import com.torrarel.activity.house.SelectMapActivity;
import com.torrarel.dialog.AddressSelectDialog;
import com.torrarel.server.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Extends AppTest, which supplies the server field used throughout.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishHouseTest extends AppTest {

    /**
     * Holds the photo files. Landlord.photo names every file "file", so each photo gets its own
     * folder to keep the three paths distinct.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void publishesAHouseThroughEveryStep() throws Exception {
        Store.User landlord = Screens.login(server, "Lin");
        Screens.completeProfile(server, landlord);
        // MainActivity's publish button, then the landlord's profile step.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(server);
        main.findViewById(R.id.release).performClick();
        Screens.settle(server);
        // The publish button opens a popup window rather than an activity. Clicking that popup's
        // house entry is what starts the profile step.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.house).performClick();
        UserInfoEditeReleaseActivity profile = Robolectric.buildActivity(UserInfoEditeReleaseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Screens.settle(server);
        ((ViewGroup) profile.findViewById(R.id.language_auto)).getChildAt(0).performClick();
        ((EditText) profile.findViewById(R.id.info)).setText("Quiet landlord");
        // clickFor counts v1/me requests before the click and waits for one more. The next screen
        // starts only after the response is handled, so a second wait polls for the started
        // intent.
        Landlord.clickFor(server, profile.findViewById(R.id.next), "v1/me");
        Landlord.until(() -> shadowOf(profile).peekNextStartedActivity() != null);

        // Step 1: the city, the type, the rooms, floor, area and a tag.
        HouseDesActivity des = Robolectric.buildActivity(HouseDesActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // The city dialog shows itself once HouseDesActivity is up, so the test waits for it
        // before picking the first city and pressing finish.
        Landlord.until(() -> Landlord.latestDialog() instanceof AddressSelectDialog);
        Dialog cities = Landlord.latestDialog();
        Landlord.clickRow(Screens.find(cities.getWindow().getDecorView(), R.id.recyclerView, RecyclerView.class), 0);
        cities.findViewById(R.id.finish).performClick();
        // The type and room pickers are accepted as they open, through their sure buttons.
        des.findViewById(R.id.text_type).performClick();
        Landlord.latestDialog().findViewById(R.id.sure).performClick();
        des.findViewById(R.id.room_num).performClick();
        Landlord.latestDialog().findViewById(R.id.sure).performClick();
        ((EditText) des.findViewById(R.id.edit_floor)).setText("5");
        ((EditText) des.findViewById(R.id.room_size)).setText("60");
        des.findViewById(R.id.label_ll).performClick();
        // The tag screen is started for a result. The test builds it from the same intent, picks
        // the first tag, and passes its result intent back through receiveResult. It then idles so
        // HouseDesActivity handles that result before next is pressed.
        Intent tagIntent = shadowOf(des).getNextStartedActivity();
        CreatehouseTagActivity tags = Robolectric.buildActivity(CreatehouseTagActivity.class, tagIntent).setup().get();
        ((ViewGroup) tags.findViewById(R.id.tag)).getChildAt(0).performClick();
        tags.findViewById(R.id.switch_language).performClick();
        shadowOf(des).receiveResult(tagIntent, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        des.findViewById(R.id.next_btn).performClick();

        // Step 2: rent, deposit, district and address.
        HouseRentedActivity rented = Robolectric.buildActivity(HouseRentedActivity.class,
                shadowOf(des).getNextStartedActivity()).setup().get();
        // HouseRentedActivity requests house/filterType on start. Waiting for that request and
        // settling lets the district list load before the district row is clicked.
        Landlord.until(() -> Landlord.count(server, "house/filterType") > 0);
        Screens.settle(server);
        ((EditText) rented.findViewById(R.id.rent)).setText("5000");
        ((EditText) rented.findViewById(R.id.deposit)).setText("10000");
        rented.findViewById(R.id.district).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The district picker is an AlertDialog list, and its position 0 is chosen. The final
        // record is expected to hold "Pudong" as its district.
        AlertDialog districts = (AlertDialog) Landlord.latestDialog();
        districts.getListView().performItemClick(null, 0, 0);
        ((EditText) rented.findViewById(R.id.address)).setText("潍坊西路2弄");
        rented.findViewById(R.id.next_btn).performClick();

        // The map pin, found by the address.
        SelectMapActivity map = Robolectric.buildActivity(SelectMapActivity.class,
                shadowOf(rented).getNextStartedActivity()).setup().get();
        // Settling lets the map screen finish its work on the address before next is pressed. The
        // latitude asserted at the end comes from this step.
        Screens.settle(server);
        map.findViewById(R.id.next_btn).performClick();

        // Photos from the album, a description.
        HouseDesPicActivity pics = Robolectric.buildActivity(HouseDesPicActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        // Landlord.photos is static and shared across tests, so it is cleared before the three
        // paths are added. The provider is registered under the "media" authority so the album's
        // query reads them, and the granted permissions let the album open without a prompt.
        Landlord.photos.clear();
        for (int i = 1; i <= 3; i++) Landlord.photos.add(Landlord.photo(dir.newFolder("room" + i), "file"));
        Robolectric.setupContentProvider(Landlord.Photos.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Clicking the first cell of the photo grid opens the album as a dialog. Three item clicks
        // pick the photos, so the confirm text begins "Done (3/".
        Landlord.clickRow(pics.findViewById(R.id.recyclerView), 0);
        View album = Landlord.latestDialog().getWindow().getDecorView();
        GridView grid = Screens.find(album, View.NO_ID, GridView.class);
        for (int i = 0; i < 3; i++) grid.performItemClick(null, i, i);
        Landlord.withText(album, "Done (3/").performClick();
        RecyclerView grid4 = pics.findViewById(R.id.recyclerView);
        // After the three picks the grid's adapter reaches four items, which shows the photos have
        // arrived on the main thread.
        Landlord.until(() -> grid4.getAdapter().getItemCount() == 4);
        ((EditText) pics.findViewById(R.id.house_des)).setText("Bright flat by the river");
        pics.findViewById(R.id.next_btn).performClick();
        Landlord.until(() -> shadowOf(pics).peekNextStartedActivity() != null);

        // Facilities, then the house goes out.
        RoomAmenitiesActivity rooms = Robolectric.buildActivity(RoomAmenitiesActivity.class,
                shadowOf(pics).getNextStartedActivity()).setup().get();
        RecyclerView facilities = rooms.findViewById(R.id.recyclerView);
        // The facilities load asynchronously, so the adapter may still be null or empty when the
        // screen first starts.
        Landlord.until(() -> facilities.getAdapter() != null && facilities.getAdapter().getItemCount() > 0);
        Landlord.clickRow(facilities, 0);
        Landlord.clickFor(server, rooms.findViewById(R.id.next_btn), "house/add");
        Landlord.until(() -> shadowOf(rooms).peekNextStartedActivity() != null);

        Intent succeeded = shadowOf(rooms).getNextStartedActivity();
        assertEquals(HouseSucceedActivity.class.getName(), succeeded.getComponent().getClassName());
        // The new house is looked up by the HouseId extra that the success intent carries.
        JsonObject house = server.store.table("houses").get(succeeded.getStringExtra("HouseId"));
        assertEquals(landlord.id, house.get("userId").getAsString());
        assertEquals("潍坊西路2弄", house.get("address").getAsString());
        assertEquals("Pudong", house.get("district").getAsString());
        assertEquals("5000", house.get("rent").getAsString());
        assertEquals("[\"近地铁\"]", house.get("tags").toString());
        assertEquals(3, house.getAsJsonArray("imgs").size());
        for (JsonElement img : house.getAsJsonArray("imgs")) {
            assertTrue(server.store.files.containsKey(img.getAsString().replaceAll(".*/files/", "")));
        }
        assertEquals("空调", house.getAsJsonArray("devices").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(31.2319, house.get("latitude").getAsDouble(), 0.001);
        // Publishing also sends user/houseReleaseState, and the test checks that at least one such
        // request arrived.
        assertNotNull(Landlord.last(server, "user/houseReleaseState"));

        HouseSucceedActivity published = Robolectric.buildActivity(HouseSucceedActivity.class, succeeded).setup().get();
        Screens.settle(server);
        assertTrue(Screens.texts(published).contains("Published"));
    }
}
