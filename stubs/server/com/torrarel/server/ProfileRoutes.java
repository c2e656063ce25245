/*
 * The backend stand-in's profile, profile editing, share card, poster and invitation paths.
 */
package com.torrarel.server;

class ProfileRoutes {

    static void register(BackendServer s) {
    }
}
