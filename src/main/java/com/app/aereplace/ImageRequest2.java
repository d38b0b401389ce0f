package com.app.aereplace;

/**
 * An image load bound to an {@link ImageTarget}.
 */
public interface ImageRequest2 {
}
