package com.app.aereplace;

import java.util.Locale;

/**
 * Play times as "HH:mm:ss".
 */
public class TimeFormatUtils {

    /**
     * A time in milliseconds.
     */
    public static String formatTime(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * A time in microseconds, as the composition views report it.
     */
    public static String format(long us) {
        return formatTime(us / 1000);
    }
}
