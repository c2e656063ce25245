package com.torrarel;

import com.torrarel.server.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * The application Robolectric creates for each test (it takes "Test" + the manifest's application name when such
 * a class exists). It starts the backend stand-in before the app's first class reads HttpConstants, so every test,
 * the first of the run included, talks to the stand-in; and it lets clicks through again: ButterKnife's debouncing
 * is static, and a test that ends between a click and the next idle of the looper would leave it off for the rest
 * of the run.
 */
public class TestRentingApplication extends RentingApplication {

    static {
        BackendServer.start();
    }

    @Override
    public void onCreate() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
