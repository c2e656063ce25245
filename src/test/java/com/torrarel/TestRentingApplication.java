package com.torrarel;

import com.torrarel.server.BackendServer;

/**
 * The application Robolectric creates for every test (its "Test" + application name rule): the backend
 * stand-in is started first, so the app's server address (HttpConstants.BaseURL, read once when the
 * application starts its first request) points at it whichever test runs first.
 */
public class TestRentingApplication extends RentingApplication {

    @Override
    public void onCreate() {
        BackendServer.start();
        super.onCreate();
    }
}
