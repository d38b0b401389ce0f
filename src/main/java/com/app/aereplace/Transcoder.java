package com.app.aereplace;

/**
 * Turns a resource of one type into another.
 */
public interface Transcoder<Z, R> {
    R transcode(Z resource);
}
