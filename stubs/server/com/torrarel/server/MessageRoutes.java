/*
 * The backend stand-in's message paths: notices, comments and likes received, IM users.
 */
package com.torrarel.server;

class MessageRoutes {

    static void register(BackendServer s) {
    }
}
