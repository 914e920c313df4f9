// Stand-in for SafeDK, an ad-safety SDK that is not rebuilt here.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
