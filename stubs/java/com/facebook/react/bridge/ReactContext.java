// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Holds the native modules; a JS module is a proxy that writes each call to the log. */
public class ReactContext extends ContextWrapper {
    public static final String JS_LOG_TAG = "ReactNativeJS";
    private final List<NativeModule> nativeModules = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    public void addNativeModules(List<NativeModule> modules) {
        nativeModules.addAll(modules);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : nativeModules) {
            if (moduleInterface.isInstance(module)) {
                return moduleInterface.cast(module);
            }
        }
        return null;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    Log.i(JS_LOG_TAG, jsInterface.getSimpleName() + "." + method.getName() + Arrays.toString(args));
                    return null;
                }));
    }
}
