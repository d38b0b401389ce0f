package com.app.aereplace;

import com.nil.sdk.utils.Spu;

/**
 * Large-font ("old man") mode, switched on in OldManModeActivity and kept in the SDK settings.
 */
public class FontScaleConfig {

    public static boolean isLargeFontEnabled() {
        return Spu.getBoolean(Spu.KEY_LARGE_FONT, false);
    }
}
