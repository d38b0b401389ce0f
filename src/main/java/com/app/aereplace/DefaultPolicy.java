/*
 * A static factory that returns a new DefaultPolicy, typed as Policy, on each call.
 */
package com.app.aereplace;

public class DefaultPolicy implements Policy {
    public static Policy create() {
        return new DefaultPolicy();
    }
}
