// Stand-in for the payment service the pay screens hand an order to (the charge the backend made for it).
// No payment can be made on this machine, so every order answers "unpaid". Only a test's own call to
// setPaid(true) makes the next answers "paid"; nothing in the app calls setPaid.
package com.payment.stub;

import android.app.Activity;

public final class Billing {

    public interface Callback {
        void onResult(boolean paid);
    }

    private static boolean paid;

    private Billing() {
    }

    /** For tests only: what pay() answers from now on. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Hands the charge to the payment service and reports whether it was paid. */
    public static void pay(Activity activity, String charge, Callback callback) {
        callback.onResult(paid);
    }
}
