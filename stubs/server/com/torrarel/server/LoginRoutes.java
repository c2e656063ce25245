/*
 * The backend stand-in's login, registration and password paths.
 */
package com.torrarel.server;

class LoginRoutes {

    static void register(BackendServer s) {
    }
}
