// Stand-in for the video module's VideoUtil: where frames and trimmed videos are kept, and the
// content address of a video file (from the media store, else the file itself).
package com.yhx.video.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class VideoUtil {

    public static String getSaveEditThumbnailDir(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "video_thumbnails");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getTrimmedVideoDir(Context context, String dirName) {
        File base = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        File dir = new File(base, dirName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static Uri getVideoContentUri(Context context, String filePath) {
        if (filePath == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?",
                new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getLong(0)));
            }
        }
        return Uri.fromFile(new File(filePath));
    }
}
