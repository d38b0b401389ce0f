/*
 * Every level helper funnels into print, which checks the shared static config, prefixes the tag
 * with the configured one and writes to logcat, then, when file writing is on, appends the same
 * line to a per-day text file. The config is one mutable object shared by all callers, so a change
 * made through getConfig applies to every later call. File errors are swallowed, leaving logcat as
 * the only output.
 */
package com.app.aereplace;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: logcat under the configured tag, and with file writing on, also a daily file in
 * the tag's folder on the storage root (e.g. VEdit/log/2024-05-01.txt).
 */
public class LogUtils {
    public static final LogConfig config = new LogConfig();

    public static class LogConfig {
        public boolean enabled = true;
        public boolean writeFile;
        public String tag = "LogUtils";

        public LogConfig setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public LogConfig setWriteFile(boolean writeFile) {
            this.writeFile = writeFile;
            return this;
        }

        public LogConfig setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }

    public static LogConfig getConfig() {
        return config;
    }

    public static void print(int priority, String tag, String msg) {
        if (!config.enabled) return;
        // With the default config, tag "Net" becomes "LogUtils-Net", and a null or empty tag uses
        // "LogUtils" alone; String.valueOf turns a null message into the text "null".
        String logTag = StringUtils.isEmpty(tag) ? config.tag : config.tag + "-" + tag;
        Log.println(priority, logTag, String.valueOf(msg));
        if (config.writeFile) {
            writeFile(priority, logTag, String.valueOf(msg));
        }
    }

    /**
     * synchronized, so concurrent calls append one whole line at a time.
     */
    public static synchronized void writeFile(int priority, String tag, String msg) {
        Date now = new Date();
        // The folder is named from config.tag, not the combined tag, so all tags share one folder,
        // and the file name follows the day, giving one file per day.
        File dir = new File(StorageHelper.getRootPath(), config.tag + File.separator + "log");
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt");
        try {
            dir.mkdirs();
            // Opened in append mode, so each day's file grows; try-with-resources closes it even
            // when the write fails.
            try (FileWriter writer = new FileWriter(file, true)) {
                // The level letter is the priority's offset from Log.VERBOSE, clamped to 0..4:
                // DEBUG (3) gives index 1, 'D', and ASSERT (7) would give 5, clamped to 4.
                writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " "
                        + "VDIWE".charAt(Math.max(0, Math.min(priority - Log.VERBOSE, 4))) + "/" + tag + ": " + msg + "\n");
            }
        } catch (IOException e) {
            // the log folder is not writable (no storage permission): logcat only
        }
    }

    public static void log(String msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void d(String msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void i(String msg) {
        print(Log.INFO, null, msg);
    }

    public static void debug(String msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, Object msg) {
        print(Log.INFO, tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void logD(String msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void logI(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void logE(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void logInfo(String msg) {
        print(Log.INFO, null, msg);
    }

    public static void logDebug(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    /**
     * The message with the code line that logged it.
     */
    public static void logTrace(String msg) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // stack[0] is logTrace itself, so stack[1] is the caller that logged; if the stack is that
        // short, the location is left empty.
        String where = stack.length > 1 ? stack[1].toString() : "";
        print(Log.VERBOSE, null, msg + " at " + where);
    }

    public static void logError(Exception e) {
        print(Log.ERROR, null, StringUtils.getStackTrace(e));
    }

    public static void logError(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }
}
