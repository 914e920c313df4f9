package com.lorriria.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.lorriria.nt.ability.JsWrapper;

import java.util.Collections;
import java.util.List;

/**
 * Gives React Native the SDK's native module, through which JS talks to JsWrapper's channels.
 */
public class CorePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new CoreModule(reactContext));
    }

    public static class CoreModule extends ReactContextBaseJavaModule {

        public CoreModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public String getName() {
            return "CoreModule";
        }

        /** A message from JS, answered through callback where it asks for an answer. */
        @ReactMethod
        public void postMessage(String rawData, Callback callback) {
            JsWrapper.getInstance().channelMgr.receive(rawData, callback);
        }
    }
}
