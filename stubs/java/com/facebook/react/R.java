// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.react;

public final class R {
    public static final class id {
        public static final int view_tag_native_id = 0x7f0a0400;
    }
}
