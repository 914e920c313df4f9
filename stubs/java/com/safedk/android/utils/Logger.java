// Stand-in for SafeDK, an ad-safety SDK that is not rebuilt here.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
