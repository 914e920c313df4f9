// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

/** Starts the main component in a ReactRootView with the launch options and shows it. */
public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected Activity getPlainActivity() {
        return activity;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    protected void loadApp() {
        ReactRootView rootView = new ReactRootView(activity);
        rootView.startReactApplication(getReactInstanceManager(), mainComponentName, getLaunchOptions());
        activity.setContentView(rootView);
    }
}
