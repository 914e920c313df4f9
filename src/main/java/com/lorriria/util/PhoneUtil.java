/*
 * Reads country codes from the locale, the SIM and the mobile network, and guesses from Build
 * fields whether the app runs in an emulator. Each call reads afresh.
 */
package com.lorriria.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Country and emulator facts, each read from Android when asked.
 */
public class PhoneUtil {

    /** The country of the configured locale. */
    public static String getCountryCode(Context context) {
        // Empty when the first locale has no region, e.g. a plain "en".
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public static boolean isSimulator(Context context) {
        // Any one matching string check gives true; "goldfish" and "ranchu" are the hardware names
        // of the standard Android emulators.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu");
    }

    public static String getSimCountryIso(Context context) {
        // A lower-case ISO 3166 country code from the SIM; empty when no SIM is present.
        return telephony(context).getSimCountryIso();
    }

    public static String getNetworkCountryIso(Context context) {
        // Taken from the registered network, which can differ from the SIM's country while
        // roaming.
        return telephony(context).getNetworkCountryIso();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
