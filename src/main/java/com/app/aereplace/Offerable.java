/*
 * Declares a single offer action that takes no arguments and returns nothing.
 */
package com.app.aereplace;

public interface Offerable {
    void offer();
}
