// Stand-in for Tencent Bugly: no crash or upgrade reporting threads are started; init only records
// the app id and the debug flag.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static String appId;
    public static boolean debug;

    public static synchronized void init(Context context, String id, boolean isDebug) {
        appId = id;
        debug = isDebug;
    }
}
