/*
 * XPath node test for text(), used through one shared instance: accept dispatches it to the
 * visitor, matchesAll returns true, and it prints as text().
 */
package com.app.aereplace;

import com.hp.hpl.sparta.xpath.XPathException;

public class XPathTextTest extends XPathNodeTest {
    public static final XPathTextTest INSTANCE = new XPathTextTest();

    @Override
    public void accept(XPathVisitor visitor) throws XPathException {
        visitor.visit(this);
    }

    @Override
    public boolean matchesAll() {
        return true;
    }

    @Override
    public String toString() {
        return "text()";
    }
}
