package com.app.aereplace;

import com.google.gson.JsonSyntaxException;

public class JsonUtils {

    /**
     * null for null, empty or malformed JSON.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (StringUtils.isEmpty(json)) return null;
        try {
            return new GsonHelper().fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An already-parsed value (e.g. the map Gson makes of a nested object) is turned back into
     * JSON first.
     */
    public static <T> T fromJson(Object value, Class<T> classOfT) {
        if (value == null) return null;
        if (value instanceof String) return fromJson((String) value, classOfT);
        return fromJson(new GsonHelper().toJson(value), classOfT);
    }
}
