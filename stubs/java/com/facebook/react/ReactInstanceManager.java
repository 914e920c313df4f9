// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;

/**
 * Keeps what the host built it from, creates the React context with the packages' native modules
 * when the first root view starts, and tracks the host's lifecycle. No JS runs: what native code
 * would send to JS is written to the log under ReactContext.JS_LOG_TAG.
 */
public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final String jsBundleFile;
    private final String jsMainModuleName;
    private final JavaScriptExecutorFactory javaScriptExecutorFactory;
    private ReactApplicationContext currentReactContext;
    private LifecycleState lifecycleState = LifecycleState.BEFORE_CREATE;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile,
                         String jsMainModuleName, JavaScriptExecutorFactory javaScriptExecutorFactory) {
        this.application = application;
        this.packages = packages;
        this.jsBundleFile = jsBundleFile;
        this.jsMainModuleName = jsMainModuleName;
        this.javaScriptExecutorFactory = javaScriptExecutorFactory;
    }

    public List<ReactPackage> getPackages() {
        return packages;
    }

    public String getJSBundleFile() {
        return jsBundleFile;
    }

    public String getJSMainModuleName() {
        return jsMainModuleName;
    }

    public JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
        return javaScriptExecutorFactory;
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    void attachRootView(ReactRootView rootView) {
        if (currentReactContext == null) {
            ReactApplicationContext context = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : packages) {
                context.addNativeModules(reactPackage.createNativeModules(context));
            }
            currentReactContext = context;
        }
        Log.i(ReactContext.JS_LOG_TAG, "Running \"" + rootView.getJSModuleName() + "\" from "
                + (jsBundleFile != null ? jsBundleFile : "assets://" + jsMainModuleName + ".android.bundle")
                + " with " + rootView.getAppProperties());
    }

    void detachRootView(ReactRootView rootView) {
        Log.i(ReactContext.JS_LOG_TAG, "Unmounting \"" + rootView.getJSModuleName() + "\"");
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        backBtnHandler = defaultBackButtonImpl;
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }

    /** No native module here listens for focus changes. */
    public void onWindowFocusChange(boolean hasFocus) {
    }

    /** No native module here listens for activity results. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
        if (currentReactContext != null && intent != null && intent.getData() != null) {
            currentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("url", intent.getData().toString());
        }
    }

    /** Without a React context the activity goes back itself; with one, JS is told. */
    public void onBackPressed() {
        if (currentReactContext == null) {
            if (backBtnHandler != null) {
                backBtnHandler.invokeDefaultOnBackPressed();
            }
        } else {
            currentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("hardwareBackPress", null);
        }
    }
}
