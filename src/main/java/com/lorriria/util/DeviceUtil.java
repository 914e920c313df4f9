/*
 * Static readers of package, build, memory, network, locale, display and settings values. None
 * keeps state, so each call reflects the device at that moment. EquipmentInfoBean gathers several
 * of them into one JSON object.
 */
package com.lorriria.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Device and app facts, each read from Android when asked.
 */
public class DeviceUtil {

    /** "" when the package cannot be found. */
    public static String getAppVersionName(Context context) {
        try {
            // versionName can itself be null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPhoneBrandModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceCpu() {
        // All supported ABIs, most preferred first, joined by commas, e.g.
        // "arm64-v8a,armeabi-v7a,armeabi".
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    /** Total memory in MB. */
    public static String getDeviceRam(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Integer division truncates: a totalMem of 3,900,000,000 bytes gives "3719MB".
        return memoryInfo.totalMem / (1024 * 1024) + "MB";
    }

    /** "wifi", "mobile", another network's type name in lower case, or "none". */
    public static String getDeviceNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network and one that is not yet connected both report "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Other types use Android's type name, e.g. ETHERNET becomes "ethernet".
        return info.getTypeName().toLowerCase();
    }

    public static String getSysLanguage(Context context) {
        // The language code, such as "en", of the first locale in the resources' configuration;
        // getLocales needs API 24 or later.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static int deviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The system's navigation_bar_height dimension in pixels, 0 where it has none. */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework defines no such dimension, hence the id > 0
        // check.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isHaveNavigationBar(Context context) {
        // Answers from the resource value alone, not from whether a bar is on screen.
        return getNavigationBarHeight(context) > 0;
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID is a 64-bit value as a hex string; since Android 8 it differs per app signing
        // key and user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
