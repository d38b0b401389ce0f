package com.app.aereplace;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks texts up in raw resources that hold one JSON object of key to text.
 */
public class ResUtils {
    public static ResUtils instance;
    public final Map<Integer, Map<String, String>> tables = new HashMap<>();

    public static synchronized ResUtils getInstance() {
        if (instance == null) {
            instance = new ResUtils();
        }
        return instance;
    }

    /**
     * The text for key, or "" when the resource or the key is missing.
     */
    public synchronized String format(int rawRes, String key) {
        Map<String, String> table = tables.get(rawRes);
        if (table == null) {
            try {
                table = new GsonHelper().fromJson(ResourceReader.readRaw(rawRes, "UTF-8"),
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (table == null) table = new HashMap<>();
            tables.put(rawRes, table);
        }
        String text = table.get(key);
        return text == null ? "" : text;
    }
}
