// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/** Loads the React app through its delegate and hands the lifecycle on to the instance manager. */
public abstract class ReactActivity extends Activity implements DefaultHardwareBackBtnHandler {
    private ReactActivityDelegate delegate;

    protected String getMainComponentName() {
        return null;
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = createReactActivityDelegate();
        delegate.loadApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.getReactInstanceManager().onHostResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.getReactInstanceManager().onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.getReactInstanceManager().onHostDestroy(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        delegate.getReactInstanceManager().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.getReactInstanceManager().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // React Native's ReactActivity falls back to the activity's own back handling when the
        // host has no instance; this stub always calls the instance manager, creating one if
        // needed.
        delegate.getReactInstanceManager().onBackPressed();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
