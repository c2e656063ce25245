// Stand-in for EasyPhotos' Photo (com.huantansheng.easyphotos.models.album.entity), which Maven Central does
// not serve here: one picked media-store item, by content uri and file path.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

public class Photo {

    public Uri uri;
    public String path;

    public Photo(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }
}
