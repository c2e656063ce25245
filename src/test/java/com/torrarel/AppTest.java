package com.torrarel;

import butterknife.internal.DebouncingOnClickListener;

import com.torrarel.server.BackendServer;

import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;

/**
 * Base of the app's tests. The backend stand-in starts before the first application of the run is
 * created (HttpConstants reads its address once), and ButterKnife's click guard, which a test that
 * ends right after a click leaves closed, is open at each test's start.
 */
public abstract class AppTest {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Before
    public void openClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
