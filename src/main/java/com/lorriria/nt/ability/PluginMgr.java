/*
 * Keeps a name-to-plugin map filled by init and dispatches calls from JS by reflection. run looks
 * up the plugin by name, finds a public method (Context, String, JsonObject, Callback) on its
 * class and invokes it with the caller's callback. A missing plugin, a missing method or an
 * exception from the method becomes a failed Msg with a null result. init must run before run or
 * getPlugin, which otherwise find nothing.
 */
package com.lorriria.nt.ability;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.lorriria.core.Callback;
import com.lorriria.core.Msg;
import com.lorriria.nt.ability.plugin.storage.Plugin_storage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers the plugins and runs their methods by name.
 */
public class PluginMgr {
    private static final String TAG = "PluginMgr";
    private static final PluginMgr instance = new PluginMgr();

    /** Supplies the device id that the host passes to JS. */
    public interface OnDeviceCallback {
        String result();
    }

    public OnDeviceCallback onDeviceCallback;
    /**
     * A plain HashMap filled by init; calling init again replaces both entries with new plugin
     * objects.
     */
    private final Map<String, Plugin> plugins = new HashMap<>();
    private boolean log;

    public static PluginMgr getInstance() {
        return instance;
    }

    /** log turns on logging of plugin calls. */
    public void init(Application application, boolean log, OnDeviceCallback onDeviceCallback) {
        this.log = log;
        this.onDeviceCallback = onDeviceCallback;
        plugins.put("storage", new Plugin_storage());
        // push is a bare Plugin, so run finds no callable method on it; getPlugin("push") gives
        // access to its emitter, which also forwards to JS.
        plugins.put("push", new Plugin());
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Answers a failed Msg when there is no such plugin or method, or the method throws. */
    public void run(Context context, String plugin, String instance, String method, JsonObject params, Callback<?> callback) {
        if (log) {
            Log.d(TAG, plugin + "." + method + "(" + instance + ") " + params);
        }
        Plugin target = plugins.get(plugin);
        if (target == null) {
            callback.handler(Msg.failed("no plugin " + plugin), null);
            return;
        }
        Method m;
        try {
            // getMethod finds only public methods, inherited ones included, and the parameter
            // types must match exactly; a method declared with Callback<Result_getItem> still
            // matches because the generic type erases to Callback.
            m = target.getClass().getMethod(method, Context.class, String.class, JsonObject.class, Callback.class);
        } catch (NoSuchMethodException e) {
            callback.handler(Msg.failed("no method " + plugin + "." + method), null);
            return;
        }
        try {
            // An exception thrown inside the plugin method arrives wrapped in
            // InvocationTargetException; for example, storage.getItem called without a key throws
            // NullPointerException and is answered here as "storage.getItem failed".
            m.invoke(target, context, instance, params, callback);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, plugin + "." + method + " failed", e);
            callback.handler(Msg.failed(plugin + "." + method + " failed"), null);
        }
    }
}
