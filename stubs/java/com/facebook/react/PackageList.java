// Stand-in for React Native's runtime, which runs native code and a JS engine this JVM cannot load.
package com.facebook.react;

import java.util.ArrayList;
import java.util.List;

/** The autolinked packages: this app links none. */
public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
