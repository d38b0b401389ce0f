/*
 * Turns an audio MIME type into a file extension by exact string comparison, returning an entry of
 * the shared extensions array, or a fixed fallback string when nothing matches.
 */
package com.app.aereplace;

import android.text.TextUtils;

public class MimeExtensionResolver {
    /**
     * getExtension picks entries by index, so reordering or inserting items here changes which
     * extension each MIME type gets. The array is public and mutable, so writes to it also change
     * results.
     */
    public static String[] extensions = {
            //mp3 mpeg3
            "mp3",
            //flac
            "flac",
            // aac
            "aac",
            // wav
            "wav",
            //wma
            "wma",
            // m4a
            "m4a",
            // amr
            "amr",
            //awb
            "awb",
            //ogg
            "ogg",
            //mka
            "mka",
            //midi
            "midi",
            //smf
            "smf",
            //ape
            "ape",
            //3gp
            "3gp",
            //3gpp
            "3gpp"

    };

    public static String getExtension(String mimeType) {
        // TextUtils.equals is null-safe, so a null mimeType matches nothing and gets the fallback.
        // Matching is exact and case-sensitive: audio/mpeg gives extensions[0], mp3, while
        // AUDIO/MPEG falls through. Both audio/wav and audio/x-wav give wav.
        return TextUtils.equals(mimeType, "audio/mpeg") ? extensions[0]
                : TextUtils.equals("audio/flac", mimeType) ? extensions[1]
                : TextUtils.equals("audio/aac", mimeType) ? extensions[2]
                : TextUtils.equals("audio/wav", mimeType) || TextUtils.equals("audio/x-wav", mimeType) ? extensions[3]
                : TextUtils.equals("audio/x-ms-wma", mimeType) ? extensions[4]
                : TextUtils.equals("audio/mp4", mimeType) ? extensions[5]
                : TextUtils.equals("audio/amr", mimeType) ? extensions[6]
                : TextUtils.equals("audio/amr-wb", mimeType) ? extensions[7]
                : TextUtils.equals("application/ogg", mimeType) ? extensions[8]
                : TextUtils.equals("audio/x-matroska", mimeType) ? extensions[9]
                : TextUtils.equals("audio/midi", mimeType) ? extensions[10]
                : TextUtils.equals("audio/sp-midi", mimeType) ? extensions[11]
                : TextUtils.equals("audio/x-ape", mimeType) ? extensions[12]
                : TextUtils.equals("audio/3gpp", mimeType) ? extensions[13]
                : "未知";
    }
}
