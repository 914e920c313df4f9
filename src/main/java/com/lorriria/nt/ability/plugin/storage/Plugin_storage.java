/*
 * Serves getItem, which PluginMgr finds by reflection through its public (Context, String,
 * JsonObject, Callback) signature. The instance string names the SharedPreferences file that is
 * read, so each instance is a separate store.
 */
package com.lorriria.nt.ability.plugin.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.lorriria.core.Callback;
import com.lorriria.core.Msg;
import com.lorriria.nt.ability.Plugin;

/**
 * Key-value storage in the SharedPreferences named by the instance.
 */
public class Plugin_storage extends Plugin {

    /**
     * What getItem puts in Result_getItem.data: the requested key and its stored string.
     */
    public static class Opt_storage {
        public String key;
        public String value;

        public Opt_storage(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static class Result_getItem {
        /** An Opt_storage, or null when the key is absent. */
        public Object data;
    }

    /** params.key: the key to read. */
    public void getItem(Context context, String instance, JsonObject params, Callback<Result_getItem> callback) {
        SharedPreferences preferences = context.getSharedPreferences(instance, Context.MODE_PRIVATE);
        String key = params.get("key").getAsString();
        Result_getItem result = new Result_getItem();
        // contains tells an absent key, which leaves data null, from a stored one; a key holding a
        // non-string value makes getString throw ClassCastException.
        if (preferences.contains(key)) {
            result.data = new Opt_storage(key, preferences.getString(key, null));
        }
        // An absent key is still answered with success; in the JSON sent back, data is then
        // missing, because Gson leaves out null fields.
        callback.handler(Msg.success(), result);
    }
}
