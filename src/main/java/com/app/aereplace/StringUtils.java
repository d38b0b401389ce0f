package com.app.aereplace;

import android.text.TextUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * String checks shared by the app; every method accepts null.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEqualIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }

    /**
     * A template asset's x_type against one of "img", "video", "text" or "img|video"; case and
     * surrounding spaces are ignored.
     */
    public static boolean containsType(String type, String wanted) {
        return type != null && wanted != null && type.trim().equalsIgnoreCase(wanted);
    }

    /**
     * An x_type of "*", "any" or "all" accepts any media.
     */
    public static boolean isAnyType(String type) {
        if (type == null) return false;
        String t = type.trim();
        return t.equals("*") || t.equalsIgnoreCase("any") || t.equalsIgnoreCase("all");
    }

    public static String getOrDefault(String value, String def) {
        return isEmpty(value) ? def : value;
    }

    /**
     * Non-empty and naming an existing file.
     */
    public static boolean isValidPath(String path) {
        return isNotEmpty(path) && new File(path).exists();
    }

    /**
     * An ad id as configured, without spaces or line breaks.
     */
    public static String parseId(String id) {
        return id == null ? null : id.replaceAll("\\s", "");
    }

    public static String getAdId(String id) {
        return parseId(id);
    }

    public static String getStackTrace(Throwable e) {
        if (e == null) return "";
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String toErrorString(Exception e) {
        return getStackTrace(e);
    }

    public static String getErrorMessage(Exception e) {
        return getStackTrace(e);
    }

    public static String stackTraceOf(Exception e) {
        return getStackTrace(e);
    }
}
