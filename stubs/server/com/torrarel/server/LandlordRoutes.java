/*
 * The backend stand-in's landlords' paths: publishing and editing houses, certification, promotion, applications and signing.
 */
package com.torrarel.server;

class LandlordRoutes {

    static void register(BackendServer s) {
    }
}
