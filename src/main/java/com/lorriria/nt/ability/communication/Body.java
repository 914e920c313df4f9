package com.lorriria.nt.ability.communication;

import com.google.gson.JsonObject;

/**
 * A message from JS: an event, or a plugin call.
 */
public class Body {
    public String event;
    public String plugin;
    public String instance;
    public String method;
    public JsonObject params;
}
