// Stand-in for Qiniu short video's PLShortVideoEnv: the native recorder/encoder is not here; init
// only records the application context.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoEnv {

    static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }
}
