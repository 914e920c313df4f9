// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    /** The JS module that native code emits events to. */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
