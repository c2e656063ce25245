/*
 * The backend stand-in's lifestyle posts, comments and the older subject paths.
 */
package com.torrarel.server;

class LifestyleRoutes {

    static void register(BackendServer s) {
    }
}
