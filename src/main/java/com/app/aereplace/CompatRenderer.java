package com.app.aereplace;

import android.content.Context;

/**
 * The {@link Renderer} for API 9 to 13.
 */
public class CompatRenderer extends LegacyRenderer {
    public CompatRenderer(Context context) {
        super(context);
    }
}
