/*
 * Matches a node only when both wrapped patterns match it; m2 is not tried once m1 fails.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class AndPattern implements Pattern {

    private Pattern m1;
    private Pattern m2;

    public boolean matches(Node node) {
        return m1.matches(node) && m2.matches(node);
    }

    AndPattern(Pattern m1, Pattern m2) {
        this.m1 = m1;
        this.m2 = m2;
    }

}
