package com.lorriria.nt.ability;

import com.lorriria.core.Emitter;

/**
 * A plugin's base. PluginMgr runs a plugin's public method(Context, String instance, JsonObject
 * params, Callback) by name; what the plugin emits goes to its listeners and on to JS through
 * JsWrapper's channels.
 */
public class Plugin {

    public final Emitter emitter = new Emitter() {
        @Override
        public void emit(String eventName, Object data) {
            super.emit(eventName, data);
            JsWrapper.getInstance().channelMgr.send(eventName, data);
        }
    };
}
