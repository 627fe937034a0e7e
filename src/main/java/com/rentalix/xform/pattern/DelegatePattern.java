/*
 * Forwards matching, name, node type and composition to the wrapped pattern and leaves selection
 * to subclasses, which may override the rest as well.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

abstract class DelegatePattern extends ComposablePattern {

    /**
     * Package-visible so subclasses reach the wrapped pattern directly.
     */
    ComposablePattern pattern;

    public boolean matches(Node node) {
        return pattern.matches(node);
    }

    public String getMatchName() {
        return pattern.getMatchName();
    }

    public short getMatchNodeType() {
        return pattern.getMatchNodeType();
    }

    Pattern composeMatch(Pattern context) {
        return pattern.composeMatch(context);
    }

    public abstract Iterator getIterator(Node node); // sub-Classes must override that method

    DelegatePattern(ComposablePattern pattern) {
        this.pattern = pattern;
    }

}
