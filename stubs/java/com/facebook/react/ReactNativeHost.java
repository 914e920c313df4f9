// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JavaScriptExecutorFactory;

import java.util.List;

/** Builds the instance manager once, from what the subclass gives. */
public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public boolean hasInstance() {
        return reactInstanceManager != null;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(application, getPackages(), getJSBundleFile(),
                    getJSMainModuleName(), getJavaScriptExecutorFactory());
        }
        return reactInstanceManager;
    }

    protected abstract List<ReactPackage> getPackages();

    public abstract boolean getUseDeveloperSupport();

    /** Null means the bundle compiled into the app's assets. */
    protected String getJSBundleFile() {
        return null;
    }

    protected String getJSMainModuleName() {
        return "index.android";
    }

    protected JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
        return null;
    }

    protected JSEngineResolutionAlgorithm getJSEngineResolutionAlgorithm() {
        return null;
    }
}
