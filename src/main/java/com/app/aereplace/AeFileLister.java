package com.app.aereplace;

/**
 * Lists the files {@link AeResourceLocator} knows of.
 */
public interface AeFileLister {
}
