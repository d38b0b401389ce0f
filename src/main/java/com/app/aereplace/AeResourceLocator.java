/*
 * Bundles a base directory with name, bitmap, video and file-listing collaborators. resolvePath
 * asks nameResolver for an asset's file name and returns that name as a File inside dir.
 */
package com.app.aereplace;

import java.io.File;

public class AeResourceLocator {
    public final File dir;
    public final AeNameResolver nameResolver;
    public final AeBitmapSource bitmapSource;
    public final AeVideoSource videoSource;
    public final AeFileLister fileLister;

    public AeResourceLocator(File dir, AeNameResolver nameResolver,
                             AeBitmapSource bitmapSource, AeVideoSource videoSource,
                             AeFileLister fileLister) {
        this.dir = dir;
        this.nameResolver = nameResolver;
        this.bitmapSource = bitmapSource;
        this.videoSource = videoSource;
        this.fileLister = fileLister;
    }

    public File resolvePath(String assetName) {
        String resolvedName = nameResolver.getFileName(assetName);
        return new File(dir, resolvedName);
    }
}
