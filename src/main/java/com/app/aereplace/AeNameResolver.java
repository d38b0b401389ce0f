package com.app.aereplace;

/**
 * Names the cache file of a resource from its url.
 */
public interface AeNameResolver {
    String getFileName(String url);
}
