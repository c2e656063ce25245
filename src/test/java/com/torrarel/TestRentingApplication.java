package com.torrarel;

import com.torrarel.server.BackendServer;

/**
 * The application Robolectric creates in tests (it takes Test + the manifest's application class by name):
 * RentingApplication with the backend stand-in started first, so that HttpConstants, loaded once for the whole
 * run, already reads the stand-in's address from "renting.server" whichever test runs first.
 */
public class TestRentingApplication extends RentingApplication {
    static {
        BackendServer.start();
    }
}
