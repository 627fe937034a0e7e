/*
 * Matches only a document node, and iterates from any node by climbing parent links to the topmost
 * ancestor, which it yields alone.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class RootPattern extends ComposablePattern {
    public boolean matches(Node node) {
        return node.getNodeType() == Node.DOCUMENT_NODE;
    }

    public Iterator getIterator(Node node) {
        while (true) {
            Node parent = node.getParentNode();
            if (parent == null) return new SingleIterator(node);
            node = parent;
        }
    }

    public String getMatchName() {
        return null;
    }

    public short getMatchNodeType() {
        return Node.DOCUMENT_NODE;
    }

    /**
     * Composing with a parent returns this pattern unchanged, so the parent is dropped.
     */
    Pattern composeMatch(Pattern parent) {
        return this;
    }
}
