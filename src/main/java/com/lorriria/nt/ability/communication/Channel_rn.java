package com.lorriria.nt.ability.communication;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonParseException;
import com.lorriria.core.Callback;
import com.lorriria.core.Msg;
import com.lorriria.nt.ability.JsWrapper;
import com.lorriria.nt.ability.PluginMgr;
import com.lorriria.util.JsonUtil;

/**
 * The channel to React Native's JS.
 */
public class Channel_rn {
    private final ReactNativeHost reactNativeHost;

    public Channel_rn(ReactNativeHost reactNativeHost) {
        this.reactNativeHost = reactNativeHost;
    }

    /**
     * Runs a Body that names a plugin and answers its Msg and result as JSON through reply (React
     * Native's Callback); any other message is left alone.
     */
    public void receive(String rawData, Object reply) {
        Body body;
        try {
            body = JsonUtil.fromJson(rawData, Body.class);
        } catch (JsonParseException e) {
            Log.w("Channel_rn", "not a message: " + rawData);
            return;
        }
        if (body == null || TextUtils.isEmpty(body.plugin)) {
            return;
        }
        PluginMgr.getInstance().run(JsWrapper.getInstance().getActivity(), body.plugin, body.instance, body.method, body.params, new Callback<Object>() {
            @Override
            protected void onHandler(Msg msg, Object result) {
                if (reply instanceof com.facebook.react.bridge.Callback) {
                    ((com.facebook.react.bridge.Callback) reply).invoke(JsonUtil.toJson(msg), JsonUtil.toJson(result));
                }
            }
        });
    }

    /** Emits to JS through the host's current React context; dropped while there is none. */
    public void send(String eventName, Object data) {
        if (!reactNativeHost.hasInstance()) {
            return;
        }
        ReactContext context = reactNativeHost.getReactInstanceManager().getCurrentReactContext();
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, JsonUtil.toJson(data));
        }
    }
}
