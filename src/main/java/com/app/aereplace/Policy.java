package com.app.aereplace;

/**
 * Decides loads for {@link ThumbnailOptions}.
 */
public interface Policy {
}
