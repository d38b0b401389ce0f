package com.app.aereplace;

/**
 * The screen a {@link ListLoader} loads a list for.
 */
public interface ListHost {
}
