/*
 * Walks a node's children in document order by following next-sibling links; null marks the end,
 * at once for a childless node.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class ChildrenIterator implements Iterator {

    private Node nextOne;

    public Node next() {
        Node toReturn = nextOne;
        if (toReturn != null) {
            nextOne = toReturn.getNextSibling();
        }
        return toReturn;
    }

    ChildrenIterator(Node parent) {
        nextOne = parent.getFirstChild();
    }

}
