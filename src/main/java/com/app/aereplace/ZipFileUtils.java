/*
 * Tests whether a path holds a usable zip: the file must exist and open as an archive.
 */
package com.app.aereplace;

import java.io.IOException;
import java.util.zip.ZipFile;

public class ZipFileUtils {

    public static boolean exists(String path) {
        return FileUtils.exists(path);
    }

    /**
     * An existing file that opens as a zip archive.
     */
    public static boolean isValidZip(String path) {
        if (!exists(path)) return false;
        try (ZipFile zip = new ZipFile(path)) {
            // An archive with no entries counts as invalid.
            return zip.size() > 0;
        } catch (IOException e) {
            return false;
        }
    }
}
