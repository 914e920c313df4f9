// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.react.bridge;

public interface JavaScriptExecutorFactory {
}
