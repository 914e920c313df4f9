package com.lorriria.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    /** Throws JsonSyntaxException on text that is not JSON of that shape. */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
