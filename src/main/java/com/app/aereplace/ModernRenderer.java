package com.app.aereplace;

import android.content.Context;

/**
 * The {@link Renderer} for API 14 and up.
 */
public class ModernRenderer extends LegacyRenderer {
    public ModernRenderer(Context context) {
        super(context);
    }
}
