// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.react.bridge;

/** A JS function that native code answers once. */
public interface Callback {
    void invoke(Object... args);
}
