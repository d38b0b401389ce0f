package com.app.aereplace;

import com.hp.hpl.sparta.xpath.XPathException;

/**
 * The node test of an XPath step.
 */
public abstract class XPathNodeTest {
    public abstract void accept(XPathVisitor visitor) throws XPathException;

    public abstract boolean matchesAll();
}
