// Stand-in for the video module's album screen: lists the video files in the shared Movies and DCIM
// folders; picking one returns its path in the extra "videoPath" with RESULT_OK.
package com.yhx.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoAlbumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> videos = new ArrayList<>();
        findVideos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), videos);
        findVideos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), videos);
        if (videos.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("No videos found");
            setContentView(empty);
            return;
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, videos));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("videoPath", videos.get(position)));
            finish();
        });
        setContentView(list);
    }

    private static void findVideos(File dir, List<String> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory()) {
                findVideos(f, out);
            } else if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv")
                    || name.endsWith(".webm") || name.endsWith(".mov")) {
                out.add(f.getAbsolutePath());
            }
        }
    }
}
