// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.react.defaults;

public class DefaultNewArchitectureEntryPoint {
    public static boolean getFabricEnabled() {
        return false;
    }
}
