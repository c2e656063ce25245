/*
 * Covers creating a post from the publish screen. A file is put into the device media store,
 * picked through the app's album dialog, and uploaded to the server's file store, and its URL is
 * sent in the create request. The helpers are used in one order: onDevice makes the media row and
 * its path, openPublish reaches the screen from the feed, pick chooses the album's first entry for
 * a slot, and await lets worker threads finish. The tests then read server.store for the created
 * post or draft, and the request log for what was sent. One test checks that text alone is refused
 * and that backing out with text saves a draft.
 */
package com.torrarel.lifestyle;

import static com.torrarel.lifestyle.LifestyleScreens.items;
import static com.torrarel.lifestyle.LifestyleScreens.recycler;
import static com.torrarel.lifestyle.LifestyleScreens.settleRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torrarel.AppTest;
import com.torrarel.R;
import com.torrarel.Screens;
import com.torrarel.activity.subject.LifestyleListActivity;
import com.torrarel.activity.subject.MyLifestyleActivity;
import com.torrarel.activity.subject.PublishLifestyleActivity;
import com.torrarel.dialog.SaveRemarkDialog;
import com.torrarel.server.BackendServer;
import com.torrarel.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.IOException;

/** Publishing a post: a photo through the album and the upload, text with a tag, then My lifestyle. */
@RunWith(RobolectricTestRunner.class)
public class PublishLifestyleTest extends AppTest {

    /** One file in the device's media store, as the album lists it: its path, to be written. */
    private static String onDevice(Uri collection, String name, String mime) {
        // The media store keeps the display name and MIME type; the caller writes the file itself
        // later, at the path returned.
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        Uri added = RuntimeEnvironment.getApplication().getContentResolver().insert(collection, row);
        String path;
        // The _data column of the new row holds the file path the resolver assigned. The cursor is
        // closed by try-with-resources.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(added, new String[]{"_data"}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        // The parent folders may not exist yet, so they are created before the caller opens the
        // path for writing.
        new File(path).getParentFile().mkdirs();
        // Storage and camera permissions are granted together with the file, so the album can read
        // what was added.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return path;
    }

    private static void photoOnDevice() throws IOException {
        try (OutputStream out = new FileOutputStream(onDevice(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "sea.png", "image/png"))) {
            // A 40 by 30 bitmap compressed to PNG gives the album a real image to decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The publish screen, as the feed's post button opens it. */
    private PublishLifestyleActivity openPublish() {
        // The feed is set up and refreshed first, because the publish screen is reached through
        // its post button.
        LifestyleListActivity feed = Robolectric.buildActivity(LifestyleListActivity.class).setup().get();
        settleRefresh(server);
        feed.findViewById(R.id.post).performClick();
        Screens.settle(server);
        Intent open = shadowOf(feed).getNextStartedActivity();
        // Checks that the button's intent targets the publish screen, then builds that screen from
        // the same intent so any extras set by the feed reach it.
        assertEquals(PublishLifestyleActivity.class.getName(), open.getComponent().getClassName());
        PublishLifestyleActivity page = Robolectric.buildActivity(PublishLifestyleActivity.class, open).setup().get();
        Screens.settle(server);
        return page;
    }

    /** Picks the album's first entry from the slot's album and closes it with done. */
    private void pick(PublishLifestyleActivity page, int slot) {
        slot(page, slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog album = ShadowDialog.getLatestDialog();
        // The album's GridView has no id, so Screens.find searches the dialog by type, using
        // View.NO_ID.
        GridView grid = Screens.find(album.getWindow().getDecorView(), View.NO_ID, GridView.class);
        grid.performItemClick(null, 0, 0);
        // The title bar is the first child of the first child of the dialog's content frame. Its
        // third child is the done button, whose label counts the chosen items against the limit.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Slot 0 allows one item and the other slots eleven, so one pick reads "Done (1/1)" or
        // "Done (1/11)". The video test uses slot 0 and the photo test slot 1.
        assertEquals(slot == 0 ? "Done (1/1)" : "Done (1/11)", ((TextView) bar.getChildAt(2)).getText().toString());
        bar.getChildAt(2).performClick();
        // Done starts work off the main thread, so await is used here rather than a single settle.
        await(server);
    }

    /** Runs the main looper and the app's worker threads until the screen has caught up. */
    private void await(BackendServer server) {
        // Ten rounds of settle, each followed by a 100 ms sleep, give worker threads about a
        // second. An interrupt ends the wait early without further settling.
        for (int i = 0; i < 10; i++) {
            Screens.settle(server);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static View slot(Activity page, int position) {
        // Measuring at 1080 wide and up to 1920 tall and then laying out creates the list's
        // children, which do not exist before layout.
        RecyclerView rv = recycler(page.findViewById(R.id.recyclerView));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        // Takes the child by index, which matches the slot's position while the list sits at its
        // top.
        return rv.getChildAt(position);
    }

    /**
     * Whether the stand-in reads a multipart part's name rather than its file name: until
     * BackendServer.multipart does, every upload through the Qiniu replacement is refused.
     */
    private boolean uploadsAreRead() throws IOException {
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "probe.bin", RequestBody.create(MediaType.parse("application/octet-stream"), new byte[]{1}))
                .build();
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(server.url + "/qiniu/upload").post(form).build()).execute()) {
            return answer.body().string().contains("\"ret\":true");
        }
    }

    @Test
    public void aPhotoPostIsUploadedCreatedAndListedInMyLifestyle() throws IOException {
        // The profile is completed, and the photo written into the media store, before the publish
        // screen and its album are opened.
        Store.User eve = Screens.login(server, "Eve");
        Screens.completeProfile(server, eve);
        photoOnDevice();
        PublishLifestyleActivity page = openPublish();
        pick(page, 1);

        ((EditText) page.findViewById(R.id.describle)).setText("Sea view from the pier #Travel ");
        ((EditText) page.findViewById(R.id.et_title)).setText("Pier");
        // The description ends in "#Travel " with a trailing space, and the stored tags come out
        // as ["Travel"]. The title field fills the post's title.
        page.findViewById(R.id.publish).performClick();
        await(server);

        JsonObject post = null;
        // Keeps the last post owned by the user. If none was created, the request log becomes the
        // failure message.
        for (JsonObject p : server.store.table("posts").values()) {
            if (eve.id.equals(p.get("user_id").getAsString())) post = p;
        }
        assertTrue(server.requests().toString(), post != null);
        assertEquals("Pier", post.get("title").getAsString());
        assertEquals("[\"Travel\"]", post.get("tags").toString());
        String img = post.getAsJsonArray("imgs").get(0).getAsString();
        // The image URL must sit under server.url/files/, and its last path segment must be a key
        // of store.files, so the upload and the create request name the same file.
        assertTrue(img, img.startsWith(server.url + "/files/") && server.store.files.containsKey(img.substring(img.lastIndexOf('/') + 1)));

        // After publishing, the app opens My lifestyle. Building that screen from the intent and
        // refreshing it shows the new post's title.
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(MyLifestyleActivity.class.getName(), open.getComponent().getClassName());
        Activity mine = Robolectric.buildActivity(MyLifestyleActivity.class, open).setup().get();
        settleRefresh(server);
        assertTrue(items(mine.findViewById(R.id.lifestyle1)).contains("Pier"));
    }

    @Test
    public void aVideoPostUploadsThePickedVideoAndSendsItsUrl() throws IOException {
        Store.User gus = Screens.login(server, "Gus");
        Screens.completeProfile(server, gus);
        // These bytes are written as the video file and later compared, byte for byte, with what
        // the server stored.
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        java.nio.file.Files.write(new File(onDevice(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "harbour.mp4", "video/mp4")).toPath(), clip);
        PublishLifestyleActivity page = openPublish();
        // Slot 0 is picked here, the slot with the one-item limit.
        pick(page, 0);

        ((EditText) page.findViewById(R.id.describle)).setText("Harbour at dusk #Travel ");
        page.findViewById(R.id.publish).performClick();
        await(server);
        String sent = LifestyleScreens.last(server, "v1/lifestyle/create");
        String url = sent.replaceAll(".*\"video\":\"([^\"]*)\".*", "$1");
        assertTrue(sent, url.startsWith(server.url + "/files/"));
        // The stored file's name is the URL's last segment, and its bytes must equal the clip
        // written on the device.
        assertTrue(java.util.Arrays.equals(clip, server.store.files.get(url.substring(url.lastIndexOf('/') + 1))));
        // The post is accepted as the app sends it: the video, no cover and no pictures.
        assertTrue(server.store.table("posts").values().stream().anyMatch(p -> gus.id.equals(p.get("user_id").getAsString())
                && url.equals(p.getAsJsonObject("video").get("video").getAsString())));
    }

    @Test
    public void publishingNeedsAPictureAndLeavingWithTextSavesADraft() {
        Store.User fay = Screens.login(server, "Fay");
        // Built directly, without an intent and without any picture picked.
        PublishLifestyleActivity page = Robolectric.buildActivity(PublishLifestyleActivity.class).setup().get();
        Screens.settle(server);
        ((EditText) page.findViewById(R.id.describle)).setText("Half-written note");
        // Counting requests first shows that the refusal happens before anything is sent.
        int before = server.requests().size();
        page.findViewById(R.id.publish).performClick();
        Screens.settle(server);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please add a video or a picture"));
        assertEquals(before, server.requests().size());

        // The back key goes straight to onKeyDown. With text in the description, it brings up a
        // SaveRemarkDialog.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof SaveRemarkDialog);
        // This view of the dialog confirms saving the draft.
        ask.findViewById(R.id.user_info_set_tv).performClick();
        Screens.settle(server);
        JsonObject draft = null;
        for (JsonObject p : server.store.table("posts").values()) {
            if (fay.id.equals(p.get("user_id").getAsString())) draft = p;
        }
        // The draft is a posts row for the user, with is_draft 1 and the typed text as its
        // content. Saving then opens My lifestyle.
        assertEquals(1, draft.get("is_draft").getAsInt());
        assertEquals("Half-written note", draft.get("content").getAsString());
        assertEquals(MyLifestyleActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
