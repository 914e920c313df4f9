// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.react.defaults;

import android.app.Application;

import com.facebook.react.ReactNativeHost;

public abstract class DefaultReactNativeHost extends ReactNativeHost {
    protected DefaultReactNativeHost(Application application) {
        super(application);
    }

    protected boolean isNewArchEnabled() {
        return false;
    }

    protected Boolean isHermesEnabled() {
        return null;
    }
}
