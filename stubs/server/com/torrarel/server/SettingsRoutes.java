/*
 * The backend stand-in's settings paths: language, phone, e-mail, password, feedback.
 */
package com.torrarel.server;

class SettingsRoutes {

    static void register(BackendServer s) {
    }
}
