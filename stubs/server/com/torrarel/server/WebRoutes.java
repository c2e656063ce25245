/*
 * The backend stand-in's web page, article, event and share-log paths.
 */
package com.torrarel.server;

class WebRoutes {

    static void register(BackendServer s) {
    }
}
