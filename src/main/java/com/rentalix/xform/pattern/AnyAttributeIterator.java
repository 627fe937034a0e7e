package com.rentalix.xform.pattern;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

class AnyAttributeIterator implements Iterator {

    private NamedNodeMap attlst;
    private int ix = -1;

    public Node next() {
        // Pre-increments from -1, so the first call returns item 0; past the last index the DOM
        // map yields null, which ends the iteration (at once for a node without attributes).
        return attlst == null ? null : attlst.item(++ix);
    }

    /**
     * Walks every attribute of the node in map order, without filtering by name.
     */
    AnyAttributeIterator(Node node) {
        attlst = node.getAttributes();
    }

}
