// Stand-in for the in-house video module's Application base (com.yhx.video): a plain Application
// that the app's own Application extends; the module needs no start-up work here.
package com.yhx.video;

import android.app.Application;

public class VideoApplicatioin extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
