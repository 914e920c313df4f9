// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The view that a React app would render into; it keeps its module name and props. */
public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private String jsModuleName;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        this.reactInstanceManager = reactInstanceManager;
        this.jsModuleName = moduleName;
        this.appProperties = initialProperties;
        reactInstanceManager.attachRootView(this);
    }

    public void unmountReactApplication() {
        if (reactInstanceManager != null) {
            reactInstanceManager.detachRootView(this);
            reactInstanceManager = null;
        }
    }

    public String getJSModuleName() {
        return jsModuleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }
}
