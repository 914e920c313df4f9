// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.hermes.reactexecutor;

public class HermesExecutor {
    /** The stand-in has no native library to load. */
    public static void loadLibrary() {
    }
}
