package com.torrarel;

import butterknife.internal.DebouncingOnClickListener;

import com.payment.stub.Billing;
import com.torrarel.server.BackendServer;

import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;

/**
 * Base of the app's tests. The backend stand-in starts before the first application of the run is
 * created (HttpConstants reads its address once); each test starts with the stand-in's store holding
 * only its reference data, with the payment stand-in answering unpaid, and with ButterKnife's click guard
 * open (a test that ends right after a click leaves it closed).
 */
public abstract class AppTest {

    /**
     * Static so one server serves every test of the class.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Before
    public void startClean() throws ReflectiveOperationException {
        server.store.clear();
        Billing.setPaid(false);
        // This flag is static and outlives a test, so each test starts with the data load
        // unmarked.
        RentingApplication.isDataDone = false;
        // ButterKnife's static "enabled" flag is shared by every debounced click listener.
        // Reflection is needed to reach it.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
