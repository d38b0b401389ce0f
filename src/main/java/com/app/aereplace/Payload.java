package com.app.aereplace;

/**
 * The value a {@link ValueHolder} holds.
 */
public interface Payload {
}
