/*
 * Visitor callback for a TextNodeStep, allowed to fail with an XPathException.
 */
package com.app.aereplace;

import com.hp.hpl.sparta.xpath.XPathException;

public interface StepVisitor {
    void visit(TextNodeStep step) throws XPathException;
}
