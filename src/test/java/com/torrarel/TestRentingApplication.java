package com.torrarel;

import com.torrarel.server.BackendServer;

/**
 * The application under Robolectric (found by its name, Test + the manifest's application): starts the backend
 * stand-in before RentingApplication.onCreate, whose first request reads HttpConstants.BaseURL, so the app is
 * pointed at the stand-in rather than at the default address.
 */
public class TestRentingApplication extends RentingApplication {

    @Override
    public void onCreate() {
        BackendServer.start();
        super.onCreate();
    }
}
