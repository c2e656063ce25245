/*
 * The backend stand-in's second-hand market paths.
 */
package com.torrarel.server;

class SecondHandRoutes {

    static void register(BackendServer s) {
    }
}
