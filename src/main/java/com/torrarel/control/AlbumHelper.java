/*
 * Callers take the shared instance, call init with a context before the first execute, set the
 * listener and then call execute. The loaded list is cached in the instance and reused until a
 * refreshing call replaces it.
 */
package com.torrarel.control;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.torrarel.bean.PhotoUpImageBucket;
import com.torrarel.bean.PhotoUpImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取手机相册：按相册分组的图片，新的在前，在后台线程读取，在主线程回调
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    private Context context;
    private GetAlbumList getAlbumList;
    private List<PhotoUpImageBucket> buckets;

    public interface GetAlbumList {
        void getAlbumList(List<PhotoUpImageBucket> list);
    }

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the application context is kept, so the singleton holds no reference to any
        // activity.
        this.context = context.getApplicationContext();
    }

    public void setGetAlbumList(GetAlbumList getAlbumList) {
        this.getAlbumList = getAlbumList;
    }

    /**
     * @param refresh false 时已读过的相册直接返回
     */
    public void execute(final boolean refresh) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (refresh || buckets == null) {
                    buckets = loadBuckets();
                }
                // The list is captured in a local, so the callback delivers this run's result even
                // if another run replaces buckets first.
                final List<PhotoUpImageBucket> result = buckets;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the callback runs, so one set after execute
                        // but before delivery still gets the list.
                        if (getAlbumList != null) {
                            getAlbumList.getAlbumList(result);
                        }
                    }
                });
            }
        }).start();
    }

    private List<PhotoUpImageBucket> loadBuckets() {
        // LinkedHashMap keeps buckets in the order first seen; rows come newest first, so e.g.
        // Camera(a), Screenshots(b), Camera(c) yields [Camera: a, c] then [Screenshots: b].
        LinkedHashMap<String, PhotoUpImageBucket> map = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                // Indices 0 and 1 follow the order of the columns array.
                String path = cursor.getString(0);
                String name = cursor.getString(1);
                PhotoUpImageBucket bucket = map.get(name);
                if (bucket == null) {
                    bucket = new PhotoUpImageBucket();
                    bucket.setBucketName(name);
                    bucket.setImageList(new ArrayList<PhotoUpImageItem>());
                    map.put(name, bucket);
                }
                PhotoUpImageItem item = new PhotoUpImageItem();
                item.setImagePath(path);
                bucket.getImageList().add(item);
                bucket.setCount(bucket.getImageList().size());
            }
        } catch (Exception e) {
            // On any failure the stack trace is printed and the buckets read so far are still
            // returned; a null cursor gives an empty list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>(map.values());
    }
}
