/*
 * Double-dispatch target for XPath node tests; only text tests are visited here.
 */
package com.app.aereplace;

import com.hp.hpl.sparta.xpath.XPathException;

public interface XPathVisitor {
    void visit(XPathTextTest test) throws XPathException;
}
