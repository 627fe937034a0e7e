/*
 * Selects each attribute of a node through AnyAttributeIterator and matches any attribute node.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class AnyAttributePattern extends ChildNodePattern {

    public Iterator getIterator(Node node) {
        return new AnyAttributeIterator(node);
    }

    AnyAttributePattern() {
        super(Node.ATTRIBUTE_NODE);
    }
}
