/*
 * Yields only the nodes of the wrapped iterator that the pattern matches, skipping the rest until
 * a match or the end.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class FilterIterator implements Iterator {

    private Iterator iter;
    private Pattern pat;

    public Node next() {
        for (Node node; ;) {
            if ((node = iter.next()) == null) {
                return null;
            }
            if (pat.matches(node)) {
                return node;
            }
        }
    }

    FilterIterator(Iterator iter, Pattern pat) {
        this.iter = iter;
        this.pat = pat;
    }

}
