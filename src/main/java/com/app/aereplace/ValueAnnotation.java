/*
 * Base for annotations carrying one fixed string, which toString renders after an @ sign: Override
 * gives @Override.
 */
package com.app.aereplace;

public abstract class ValueAnnotation extends AnnotationBase {
    public final String value;

    public ValueAnnotation(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "@" + value;
    }

    public String getValue() {
        return value;
    }
}
