/*
 * Reads a string resource without letting a missing id throw Resources.NotFoundException to the
 * caller.
 */
package com.app.aereplace;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {

    /**
     * "" when the string is not there.
     */
    public static String getString(Context context, int resId) {
        try {
            return context.getString(resId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
