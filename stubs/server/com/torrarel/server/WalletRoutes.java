/*
 * The backend stand-in's wallet, withdrawal, coupon and brand account paths.
 */
package com.torrarel.server;

class WalletRoutes {

    static void register(BackendServer s) {
    }
}
