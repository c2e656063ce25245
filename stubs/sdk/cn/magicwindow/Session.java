// Stand-in for MagicWindow's Session: tracks which screen is in the foreground instead of reporting
// sessions to the vendor.
package cn.magicwindow;

import android.content.Context;

public class Session {

    static Context current;

    public static void onResume(Context context) {
        current = context;
    }

    public static void onPause(Context context) {
        if (current == context) {
            current = null;
        }
    }
}
