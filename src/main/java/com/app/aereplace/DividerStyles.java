/*
 * Holds builder subclasses of HorizontalDividerItemDecoration; ColorBuilder only forwards the
 * context to the parent Builder and adds nothing of its own.
 */
package com.app.aereplace;

import android.content.Context;

/**
 * Builders of {@link HorizontalDividerItemDecoration}.
 */
public class DividerStyles {

    public static class ColorBuilder extends HorizontalDividerItemDecoration.Builder {

        public ColorBuilder(Context context) {
            super(context);
        }
    }
}
