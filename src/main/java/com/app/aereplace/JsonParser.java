package com.app.aereplace;

/**
 * The pay screens' name for {@link JsonUtils}.
 */
public class JsonParser {

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return JsonUtils.fromJson(json, classOfT);
    }
}
