package com.app.aereplace;

/**
 * Where {@link AeResourceLocator} takes a template's pictures from.
 */
public interface AeBitmapSource {
}
