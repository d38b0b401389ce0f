package com.app.aereplace;

/**
 * Time texts of the video editors.
 */
public class StringResUtils {

    /**
     * A time in milliseconds as "HH:mm:ss".
     */
    public static String getString(int ms) {
        return TimeFormatUtils.formatTime(ms);
    }

    /**
     * A time in microseconds as "HH:mm:ss".
     */
    public static String formatTime(long us) {
        return TimeFormatUtils.format(us);
    }
}
