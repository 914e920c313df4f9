// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    /** The stand-in has no native libraries to load. */
    public static void init(Context context, boolean nativeExopackage) {
    }
}
