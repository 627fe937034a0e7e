/*
 * Walks a subtree in document order, start node first, without recursion. depth counts levels
 * below the start, so the walk never moves to the start node's siblings or ancestors.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class SubtreeIterator implements Iterator {

    public Node next() {
        Node toReturn = nextOne;
        if (nextOne != null) {
            Node node = nextOne.getFirstChild();
            if (node == null) {
                // Without a child, takes the next sibling, climbing to the parent and retrying
                // while still below the start; at depth 0 node stays null and the walk ends.
                while (depth > 0) {
                    node = nextOne.getNextSibling();
                    if (node != null) break;
                    depth--;
                    nextOne = nextOne.getParentNode();
                }
            } else depth++;
            nextOne = node;
        }
        return toReturn;
    }

    public SubtreeIterator(Node node) {
        nextOne = node;
    }

    private int depth = 0;
    private Node nextOne;
}
