// Stand-in for the payment service the pay screens hand an order to (the charge the backend made for it).
// No payment can be made on this machine, so every order answers "unpaid". Only a test's own call to
// setPaid(true) makes the next answers "paid"; nothing in the app calls setPaid. A paid charge is reported to
// the app's server (the renting.server setting, pay/notify) before the answer, as the provider notifies it.
package com.payment.stub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
        if (!paid) {
            callback.onResult(false);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            notifyServer(charge);
            main.post(() -> callback.onResult(true));
        }, "payment-notify").start();
    }

    /** The provider's notice of the paid charge to the app's server. */
    private static void notifyServer(String charge) {
        String base = System.getProperty("renting.server", "");
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base.replaceAll("/+$", "") + "/pay/notify").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(charge.getBytes(StandardCharsets.UTF_8));
            }
            c.getInputStream().close();
            c.disconnect();
        } catch (Exception e) {
            // A notice the server does not take leaves the charge unpaid there; the payment itself was made.
        }
    }
}
