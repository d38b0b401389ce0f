/*
 * A static factory that returns a new DefaultLoader, typed as Loader, on each call.
 */
package com.app.aereplace;

public class DefaultLoader implements Loader {
    public static Loader create() {
        return new DefaultLoader();
    }
}
