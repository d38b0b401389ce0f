package com.app.aereplace;

import android.util.Base64;

/**
 * Reads values that the account store keeps Base64-encoded.
 */
public class MtaDecoder {

    /**
     * The decoded UTF-8 text; the input itself when it is not Base64.
     */
    public static String mtaDecode(String value) {
        if (StringUtils.isEmpty(value)) return value;
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
