// Stand-in for MagicWindow's MLink: the app-store (YYB) deferred deep link is never present here, so
// checkYYB always reports failure, as the real one does when the app was not opened from such a link.
package cn.magicwindow;

import android.content.Context;

import cn.magicwindow.mlink.YYBCallback;

public class MLink {

    public void checkYYB(Context context, YYBCallback callback) {
        if (callback != null) {
            callback.onFailed(context);
        }
    }
}
