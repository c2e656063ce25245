package com.torrarel.secondhand;

import com.torrarel.server.BackendServer;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * RobolectricTestRunner with the backend stand-in started before the sandbox exists. The application, created
 * with the sandbox before any test code runs, reads HttpConstants.BaseURL from "renting.server" once; with the
 * plain runner that property is still unset then (the app talks to port 8080, nothing answers). The stand-in
 * and Gson are left to the outer class loader, so the test and the app reach the same running stand-in.
 */
public class StandInRunner extends RobolectricTestRunner {

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    public void run(RunNotifier notifier) {
        BackendServer.start();
        super.run(notifier);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The class entry also keeps this sandbox apart from the plain runner's: sandboxes are shared by
        // configurations that compare equal, and the package entries take no part in that comparison.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(BackendServer.class.getName())
                .doNotAcquirePackage("com.torrarel.server")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
