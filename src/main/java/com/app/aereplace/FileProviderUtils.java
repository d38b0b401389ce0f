package com.app.aereplace;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * content:// URIs for the app's files, through the FileProvider declared in the manifest.
 */
public class FileProviderUtils {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * A file outside the provider's paths falls back to a file:// URI (MyApp lifts the exposure
     * check).
     */
    public static Uri getUri(File file) {
        Context context = AppContext.getContext();
        try {
            return FileProvider.getUriForFile(context, getAuthority(context), file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
