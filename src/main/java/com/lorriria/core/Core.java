package com.lorriria.core;

/**
 * The SDK's app-wide emitter and its event names.
 */
public class Core {
    public static final Emitter emitter = new Emitter();

    /** JS has loaded and the app's main screen can show. */
    public static final String RN_LOAD_SUCCESS = "rnLoadSuccess";

    /** A downloaded bundle was made current; its data is the JS file's path. */
    public static final String ON_UPDATE_BUNDLE = "onUpdateBundle";
}
