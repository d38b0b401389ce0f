/*
 * Formats a byte count with binary units and two decimals in the US locale, so the decimal mark is
 * always a dot; a negative count shows as 0B.
 */
package com.app.aereplace;

import java.util.Locale;

public class FileSizeFormatter {

    /**
     * 1023 gives "1023B", 1536 gives "1.50KB", 5 * 1024 * 1024 gives "5.00MB".
     */
    public static String format(long bytes) {
        if (bytes < 0) return "0B";
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024L * 1024) return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", bytes / 1024.0 / 1024);
        return String.format(Locale.US, "%.2fGB", bytes / 1024.0 / 1024 / 1024);
    }
}
