package com.lorriria.nt.ability.plugin.game;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Which JS bundle React Native loads: the installed downloaded one, kept across starts, or else the
 * one compiled into the app.
 */
public class RnBundlePush {
    private static final RnBundlePush instance = new RnBundlePush();
    private static final String PREFERENCES = "rn_bundle_push";
    private static final String KEY_JS_BUNDLE_FILE = "jsBundleFile";

    private String compileBundleFile;

    public static RnBundlePush getInstance() {
        return instance;
    }

    public void setCompileBundleFile(String compileBundleFile) {
        this.compileBundleFile = compileBundleFile;
    }

    /** The compiled-in bundle's file name. */
    public String getCompileBundleFile() {
        return compileBundleFile;
    }

    /** The installed downloaded bundle's JS file, or null to use the compiled-in bundle. */
    public String getJSBundleFile(Context context) {
        String path = preferences(context).getString(KEY_JS_BUNDLE_FILE, null);
        return path != null && new File(path).isFile() ? path : null;
    }

    public void setJSBundleFile(Context context, String path) {
        preferences(context).edit().putString(KEY_JS_BUNDLE_FILE, path).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
