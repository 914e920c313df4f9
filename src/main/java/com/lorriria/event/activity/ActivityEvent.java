/*
 * Holds the payloads of two activity callbacks, each with its event name in EVENT, so a listener
 * registered on Core.emitter under that name can cast the data to the matching class. The
 * constructors keep the passed arrays and Intent as they are, without copying.
 */
package com.lorriria.event.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * The activity callbacks that the host activity emits again on Core.emitter.
 */
public class ActivityEvent {

    public static class Data_onActivityResult {
        public static final String EVENT = "onActivityResult";
        public final Activity activity;
        public final int requestCode;
        public final int resultCode;
        public final Intent intent;

        public Data_onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.intent = intent;
        }
    }

    public static class Data_onRequestPermissionsResult {
        public static final String EVENT = "onRequestPermissionsResult";
        public final Activity activity;
        public final int requestCode;
        /**
         * permissions and grantResults are parallel arrays, as Android delivers them:
         * grantResults[i] is the result for permissions[i].
         */
        public final String[] permissions;
        public final int[] grantResults;

        public Data_onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.grantResults = grantResults;
        }
    }
}
