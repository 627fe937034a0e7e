/*
 * Selects the single attribute named by the pattern; a node without an attribute map or without
 * that attribute yields an empty iteration.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class AttributePattern extends NameChildNodePattern {

    public Iterator getIterator(Node node) {
        return new SingleIterator(node.getAttributes() == null ? null : node.getAttributes().getNamedItem(getMatchName()));
    }

    AttributePattern(String name) {
        super(Node.ATTRIBUTE_NODE, name);
    }

}
