// Stand-in for MagicWindow's YYBCallback: the result of a deferred deep-link check.
package cn.magicwindow.mlink;

import android.content.Context;

public interface YYBCallback {

    void onFailed(Context context);

    void onSuccess();
}
