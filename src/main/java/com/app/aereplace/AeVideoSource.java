package com.app.aereplace;

/**
 * Where {@link AeResourceLocator} takes a template's videos from.
 */
public interface AeVideoSource {
}
