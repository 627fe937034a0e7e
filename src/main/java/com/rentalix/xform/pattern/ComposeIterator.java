/*
 * For each node from iter1, yields every node pat2 selects from it, and moves to the next iter1
 * node when that inner run ends.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class ComposeIterator implements Iterator {

    private Iterator iter1;
    private Iterator iter2;
    private PatternIterable pat2;

    public Node next() {
        for ( ; ;) {
            Node node = iter2.next();
            if (node != null) {
                return node;
            }
            node = iter1.next();
            if (node == null) {
                return null;
            }
            iter2 = pat2.getIterator(node);
        }
    }

    ComposeIterator(Iterator iter1, PatternIterable pat2) {
        this.iter1 = iter1;
        this.pat2 = pat2;
        // An empty starting inner iterator makes the first next() pull from iter1 at once.
        iter2 = new SingleIterator(null);
    }

}
