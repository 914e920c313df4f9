// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.hermes.reactexecutor;

import com.facebook.react.bridge.JavaScriptExecutorFactory;

public class HermesExecutorFactory implements JavaScriptExecutorFactory {
}
