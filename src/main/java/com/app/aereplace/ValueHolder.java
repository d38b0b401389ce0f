/*
 * Mutable holder for one Payload, read and replaced through plain accessors.
 */
package com.app.aereplace;

public class ValueHolder {
    public Payload value;

    public void setValue(Payload value) {
        this.value = value;
    }

    public Payload getValue() {
        return value;
    }

}
