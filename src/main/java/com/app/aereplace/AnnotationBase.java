package com.app.aereplace;

import com.hp.hpl.sparta.xpath.XPathException;

/**
 * A predicate of an XPath step.
 */
public abstract class AnnotationBase {
    public abstract void accept(StepVisitor visitor) throws XPathException;
}
