/*
 * Application entry point that lazily builds and caches the ReactNativeHost used by MainActivity.
 * The host runs Hermes, with developer support and the new architecture off, and takes its bundle
 * path from RnBundlePush. onCreate records RecordTime.bootMs, publishes the static instance,
 * initialises SoLoader and PluginMgr, and gives RnBundlePush the compiled bundle file name. A
 * Core.ON_UPDATE_BUNDLE event clears the cached host so the next getReactNativeHost call builds a
 * new one.
 */
package com.bravotix;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.hermes.reactexecutor.HermesExecutor;
import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.JSEngineResolutionAlgorithm;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.lorriria.core.Core;
import com.lorriria.core.Emitter;
import com.lorriria.nt.ability.PluginMgr;
import com.lorriria.nt.ability.plugin.game.RnBundlePush;
import com.lorriria.rn.CorePackage;
import com.lorriria.util.DeviceUtil;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static MainApplication mMainApplication;

    public static MainApplication getInstance() {
        return  mMainApplication;
    }


    ReactNativeHost mReactNativeHost;

    @Override
    public ReactNativeHost getReactNativeHost() {
        // Created on first use and rebuilt after an ON_UPDATE_BUNDLE event nulls the field.
        if (mReactNativeHost == null) {
            mReactNativeHost = new DefaultReactNativeHost(this) {
                        @Override
                        protected List<ReactPackage> getPackages() {
                            @SuppressWarnings("UnnecessaryLocalVariable")
                            List<ReactPackage> packages = new PackageList(this).getPackages();
                            // CorePackage is appended after the autolinked packages from
                            // PackageList.
                            packages.add(new CorePackage());
                            return packages;
                        }


        @Override
        protected JSEngineResolutionAlgorithm getJSEngineResolutionAlgorithm() {
            return JSEngineResolutionAlgorithm.HERMES;
        }

        @Override
        protected JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
            // If loading the Hermes native library throws anything, the stack trace is printed and
            // the superclass's default executor factory is used instead.
            try {
                HermesExecutor.loadLibrary();
                return new HermesExecutorFactory();
            } catch (Throwable e) {
                e.printStackTrace();
                return super.getJavaScriptExecutorFactory();
            }
        }

        @Override
        protected String getJSBundleFile() {
            // Asked each time a host is built, so a rebuilt host picks up whatever bundle path
            // RnBundlePush reports then.
            return RnBundlePush.getInstance().getJSBundleFile(MainApplication.this);
        }

        @Override
        protected Boolean isHermesEnabled() {
            return true;
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }

        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected boolean isNewArchEnabled() {
            return false;
        }
            };
        }
        return mReactNativeHost;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, before onCreate runs any other code.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/bravotix/MainApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        // Captured after super.onCreate and later sent to JS as bootMs in MainActivity's launch
        // options.
        RecordTime.bootMs = System.currentTimeMillis();
        mMainApplication = this;

        SoLoader.init(this, /* native exopackage */ false);

        // The supplier computes the device id on demand from this application's context.
        PluginMgr.getInstance().init(this, true, () -> DeviceUtil.getDeviceId(MainApplication.this));
        RnBundlePush.getInstance().setCompileBundleFile(BuildConfig.COMPILE_BUNDLE_FILE);

        Core.emitter.on(Core.ON_UPDATE_BUNDLE, new Emitter.Listener() {
            @Override
            public void onEvent(String eventName, Object data, Emitter emitter) {
                // Only the cached reference is dropped; the next getReactNativeHost call
                // constructs a new host with a freshly resolved bundle file.
                mReactNativeHost = null;
            }
        });
    }
}
