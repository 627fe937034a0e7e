/*
 * Yields its one node once; every later next() returns null.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class SingleIterator implements Iterator {
    private Node nextOne;

    public Node next() {
        Node r = nextOne;
        nextOne = null;
        return r;
    }

    SingleIterator(Node node) {
        nextOne = node;
    }
}
