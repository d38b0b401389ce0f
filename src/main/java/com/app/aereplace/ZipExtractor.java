/*
 * Unpacks a whole zip archive onto disk entry by entry and reports the regular files it wrote;
 * directory entries are created but not listed.
 */
package com.app.aereplace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {

    /**
     * Unzips every entry into destDir and returns the files written.
     */
    public static List<File> extract(String zipPath, String destDir) throws IOException {
        // Checked before the archive is opened, so an empty folder fails at once with the zip path
        // in the message.
        if (StringUtils.isEmpty(destDir)) throw new IOException("no folder to unzip " + zipPath + " into");
        List<File> files = new ArrayList<>();
        // Try-with-resources closes the archive even when a copy throws; files written before the
        // failure stay on disk, but no list is returned.
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made first because an entry can come before, or without, its
                // directory entry.
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    FileUtils.copyStream(in, out);
                }
                files.add(target);
            }
        }
        return files;
    }
}
