/*
 * Reads a whole raw resource of the app context into a string, decoded with the given charset.
 */
package com.app.aereplace;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceReader {

    /**
     * The whole raw resource as text.
     */
    public static String readRaw(int rawRes, String charset) throws IOException {
        InputStream in = AppContext.getContext().getResources().openRawResource(rawRes);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtils.copyStream(in, out);
            return out.toString(charset);
        } finally {
            // Closed in finally, so the stream is released even when copying or decoding throws.
            in.close();
        }
    }
}
