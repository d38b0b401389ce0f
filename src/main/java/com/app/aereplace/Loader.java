package com.app.aereplace;

/**
 * Loads thumbnails for {@link ThumbnailOptions}.
 */
public interface Loader {
}
