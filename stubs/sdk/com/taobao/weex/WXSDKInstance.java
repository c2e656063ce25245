// Stand-in for Weex's WXSDKInstance: one Weex page. Page scripts cannot run here, so render() draws
// nothing: it hands the listener an empty container and reports render success. callModule() is
// the script-to-native bridge: it calls a registered module's @JSMethod by name, on the main thread
// when the method asks for it; the page's modules are destroyed with the page.
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WXSDKInstance {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WXModule> modules = new HashMap<>();
    private IWXRenderListener renderListener;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (renderListener != null) {
                    FrameLayout root = new FrameLayout(context);
                    renderListener.onViewCreated(WXSDKInstance.this, root);
                    // The container is never laid out, so the reported width and height are 0 and
                    // 0, not the size of a rendered page.
                    renderListener.onRenderSuccess(WXSDKInstance.this, root.getWidth(), root.getHeight());
                }
            }
        });
    }

    /** Calls method of the module registered as module, as a page script would. */
    public void callModule(String module, String method, final Object... args) {
        final WXModule target = moduleFor(module);
        for (final Method m : target.getClass().getMethods()) {
            JSMethod js = m.getAnnotation(JSMethod.class);
            // Overloads are told apart only by name and argument count. The order of getMethods()
            // is unspecified, so when two methods match, either one may be called.
            if (js == null || !m.getName().equals(method) || m.getParameterTypes().length != args.length) {
                continue;
            }
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    try {
                        m.invoke(target, args);
                    } catch (Exception e) {
                        throw new RuntimeException("Weex module call failed: " + m, e);
                    }
                }
            };
            // Methods not marked uiThread run at once on the caller's thread, where Weex would run
            // them on its JS thread. Marked methods called off the main thread are posted instead,
            // so they run later and any exception they throw surfaces on the main looper rather
            // than to the caller.
            if (js.uiThread() && Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(call);
            } else {
                call.run();
            }
            return;
        }
        throw new IllegalArgumentException("No @JSMethod " + method + " in module " + module);
    }

    private synchronized WXModule moduleFor(String name) {
        WXModule module = modules.get(name);
        if (module == null) {
            Class<? extends WXModule> type = WXSDKEngine.getModule(name);
            if (type == null) {
                throw new IllegalArgumentException("Weex module not registered: " + name);
            }
            try {
                module = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Cannot create Weex module " + name, e);
            }
            module.mWXSDKInstance = this;
            modules.put(name, module);
        }
        return module;
    }

    public synchronized void onActivityDestroy() {
        for (WXModule module : modules.values()) {
            if (module instanceof WXSDKEngine.DestroyableModule) {
                ((WXSDKEngine.DestroyableModule) module).destroy();
            }
        }
        modules.clear();
        renderListener = null;
    }
}
