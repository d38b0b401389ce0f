package com.app.aereplace;

import java.io.File;

/**
 * The export result screens' name for {@link FileTypeUtils}.
 */
public class ShareUtils {

    public static void openWith(File file) {
        FileTypeUtils.openWith(file);
    }
}
