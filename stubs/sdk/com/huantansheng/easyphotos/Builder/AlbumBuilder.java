// Stand-in for EasyPhotos' AlbumBuilder (com.huantansheng.easyphotos.Builder), which Maven Central does not
// serve here: start() opens a full-screen grid of the device's media-store images (or videos, with
// filter("video")), lets the user tick up to setCount() of them and hands them to the SelectCallback.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumBuilder {

    private final Activity activity;
    private final ImageEngine imageEngine;
    private int count = 1;
    private boolean video;

    public AlbumBuilder(Activity activity, ImageEngine imageEngine) {
        this.activity = activity;
        this.imageEngine = imageEngine;
    }

    /** Authority for camera shots; this album offers no camera, so it is not needed. */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    /** Most items that may be ticked. */
    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /** The original's puzzle screen; not offered here. */
    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    /** The original's "clear selection" menu; not offered here. */
    public AlbumBuilder setCleanMenu(boolean show) {
        return this;
    }

    /** With "video" the album lists videos instead of images. */
    public AlbumBuilder filter(String... types) {
        video = Arrays.asList(types).contains("video");
        return this;
    }

    public void start(final SelectCallback callback) {
        final List<Photo> photos = queryMediaStore();
        final ArrayList<Photo> selected = new ArrayList<>();
        // A full-screen Dialog over the calling activity, where the library opens its own album
        // Activity.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#333333"));
        TextView cancel = barText("Cancel");
        TextView title = barText(video ? "Videos" : "Photos");
        title.setGravity(Gravity.CENTER);
        final TextView done = barText("Done (0/" + count + ")");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        FrameLayout content = new FrameLayout(activity);
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        TextView empty = new TextView(activity);
        empty.setText(video ? "No videos" : "No photos");
        empty.setGravity(Gravity.CENTER);
        content.addView(grid);
        content.addView(empty);
        grid.setEmptyView(empty);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(activity);
                    int size = parent.getWidth() / 3;
                    cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : dp(120)));
                    ImageView image = new ImageView(activity);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    TextView mark = new TextView(activity);
                    mark.setTextColor(Color.WHITE);
                    mark.setGravity(Gravity.CENTER);
                    cell.addView(mark, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END));
                }
                Photo photo = photos.get(position);
                imageEngine.loadPhoto(activity, photo.uri, (ImageView) cell.getChildAt(0));
                TextView mark = (TextView) cell.getChildAt(1);
                int order = selected.indexOf(photo);
                mark.setText(order >= 0 ? String.valueOf(order + 1) : "");
                mark.setBackgroundColor(order >= 0 ? Color.parseColor("#20B6B6") : 0x66000000);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Photo photo = photos.get(position);
                if (selected.contains(photo)) {
                    selected.remove(photo);
                } else if (selected.size() < count) {
                    selected.add(photo);
                }
                done.setText("Done (" + selected.size() + "/" + count + ")");
                adapter.notifyDataSetChanged();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                callback.onCancel();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.isEmpty()) {
                    return;
                }
                dialog.dismiss();
                // isOriginal is always false here, while the library passes whether the user chose
                // the original images.
                callback.onResult(new ArrayList<>(selected), false);
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    /** Newest first, as content uris with their file paths. */
    private List<Photo> queryMediaStore() {
        List<Photo> photos = new ArrayList<>();
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {BaseColumns._ID, MediaStore.MediaColumns.DATA};
        try (Cursor cursor = activity.getContentResolver().query(collection, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                photos.add(new Photo(ContentUris.withAppendedId(collection, id), cursor.getString(1)));
            }
        } catch (RuntimeException e) {
            // No readable media store (permission missing or none present): the album shows empty.
        }
        return photos;
    }

    private TextView barText(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(14), 0, dp(14), 0);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
