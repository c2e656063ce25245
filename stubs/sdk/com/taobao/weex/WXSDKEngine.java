// Stand-in for Weex's WXSDKEngine: there is no JS engine here; it keeps the engine's configuration
// and the registry of native modules by name, which WXSDKInstance.callModule uses.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();
    private static InitConfig config;

    public static synchronized void initialize(Application application, InitConfig initConfig) {
        config = initConfig;
    }

    public static synchronized InitConfig getConfig() {
        return config;
    }

    public static synchronized boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        if (name == null || moduleClass == null) {
            return false;
        }
        modules.put(name, moduleClass);
        return true;
    }

    static synchronized Class<? extends WXModule> getModule(String name) {
        return modules.get(name);
    }

    /** A module released with its page. */
    public static abstract class DestroyableModule extends WXModule {

        public abstract void destroy();
    }
}
