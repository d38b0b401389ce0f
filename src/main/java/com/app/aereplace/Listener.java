package com.app.aereplace;

/**
 * Turns a T into an R; kept in a {@link ListenerRegistry}.
 */
public interface Listener<T, R> {
}
