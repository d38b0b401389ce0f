package com.app.aereplace;

/**
 * The editor screens' name for {@link StringUtils}.
 */
public class StringUtils2 {

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return StringUtils.isBlank(s);
    }
}
