// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which Maven Central does not serve here: the entry
// point that opens the album picker.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {

    private EasyPhotos() {
    }

    /**
     * Album over the device's media store. isShowCamera and useWidth are accepted for the original's
     * signature: this album offers no camera cell and reads no picture sizes.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, imageEngine);
    }
}
