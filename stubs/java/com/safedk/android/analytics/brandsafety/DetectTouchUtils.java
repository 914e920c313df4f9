// Stand-in for SafeDK, an ad-safety SDK that is not rebuilt here.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
    }
}
