/*
 * Represents the text() test as a step, with one shared instance that prints as "[text()]" and
 * hands itself to a visitor.
 */
package com.app.aereplace;

import com.hp.hpl.sparta.xpath.XPathException;

public class TextNodeStep extends AnnotationBase {
    public static final TextNodeStep INSTANCE = new TextNodeStep();

    @Override
    public String toString() {
        return "[text()]";
    }

    @Override
    public void accept(StepVisitor visitor) throws XPathException {
        visitor.visit(this);
    }
}
