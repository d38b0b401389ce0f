package com.app.aereplace;

/**
 * Which thumbnails {@link ThumbnailOptions} keeps on disk.
 */
public interface DiskPolicy {
}
