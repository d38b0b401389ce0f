/*
 * Sorts files into video, audio, image or other by lower-cased extension, maps that kind to a
 * wildcard MIME type, and builds view or send intents for a file. The file is exposed through
 * FileProviderUtils.getUri, each intent grants read permission on that URI, and launching goes
 * through ActivityLauncher.
 */
package com.app.aereplace;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Kinds of media files by extension, and opening or sharing a file with other apps.
 */
public class FileTypeUtils {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_IMAGE = 3;
    public static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "mov", "avi", "flv", "webm", "ts", "m4v", "wmv", "mpg", "mpeg");
    public static final List<String> AUDIO = Arrays.asList("mp3", "wav", "m4a", "aac", "flac", "ogg", "amr", "wma", "ape");
    public static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    /**
     * 1 video, 2 audio, 3 image, 0 anything else.
     */
    public static int getFileType(File file) {
        // Matching ignores case, so "CLIP.MP4" counts as video; a name without an extension gives
        // "", which is in no list.
        String extension = FileUtils.getExtension(file).toLowerCase();
        if (VIDEO.contains(extension)) return TYPE_VIDEO;
        if (AUDIO.contains(extension)) return TYPE_AUDIO;
        if (IMAGE.contains(extension)) return TYPE_IMAGE;
        return TYPE_OTHER;
    }

    public static String getMimeType(File file) {
        switch (getFileType(file)) {
            case TYPE_VIDEO:
                return "video/*";
            case TYPE_AUDIO:
                return "audio/*";
            case TYPE_IMAGE:
                return "image/*";
            default:
                return "*/*";
        }
    }

    /**
     * Views the file in an app that handles its kind.
     */
    public static void openFile(File file) {
        ActivityLauncher.launch(viewIntent(file));
    }

    /**
     * Lets the user pick the app that opens the file.
     */
    public static void openWith(File file) {
        ActivityLauncher.launch(Intent.createChooser(viewIntent(file), "打开方式"));
    }

    private static Intent viewIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProviderUtils.getUri(file), getMimeType(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void shareFile(File file) {
        Uri uri = FileProviderUtils.getUri(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser shows the share targets each time instead of a remembered default app.
        ActivityLauncher.launch(Intent.createChooser(intent, "分享"));
    }
}
