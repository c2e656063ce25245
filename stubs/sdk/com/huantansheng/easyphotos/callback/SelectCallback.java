// Stand-in for EasyPhotos' SelectCallback (com.huantansheng.easyphotos.callback), which Maven Central does
// not serve here: receives the picked photos, or the cancel, from the album.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    public abstract void onCancel();
}
