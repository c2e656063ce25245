/*
 * The backend stand-in's finding a house: lists, filters, search, map, detail, report and poster paths.
 */
package com.torrarel.server;

class HouseRoutes {

    static void register(BackendServer s) {
    }
}
