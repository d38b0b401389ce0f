/*
 * Formats dates with a pattern in the device's default locale; a new SimpleDateFormat is made per
 * call, so calls share no formatter state.
 */
package com.app.aereplace;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatNow(String pattern) {
        return format(new Date(), pattern);
    }
}
