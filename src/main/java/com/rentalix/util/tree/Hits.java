package com.rentalix.util.tree;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Enumerates matched nodes, returning each node's object. A step of -1 walks from the end.
 */
public final class Hits implements Enumeration {

    public final int howManyMoreElements() {
        // Example: with max 5 and count 2, this returns 3.
        return max - count;
    }

    public final boolean hasMoreElements() {
        return count < max;
    }

    public final Object nextElement() {
        if (count < max) {
            // With a repeat count, the same node is returned until repeat reaches 0, then count
            // moves on; a negative step counts its positions from the end.
            current = nodes == null
                     ? null : (Node) nodes.elementAt(by < 0 ? nodes.size() - 1 - count : count);
            if (repeat == 0 || --repeat == 0)
                count += by < 0 ? -by : by;
            return current == null ? null : current.getObject();
        }
        else
            throw new NoSuchElementException(getClass().getName());
    }

    /**
     * Return an index to the Enumeration.
     * We implement a rough algorithm, but in most cases its performance is OK.
     * Returns -1 if not found, else an integer >= 0.
     */
    public final int indexOf(Object elem) {
        // Objects are compared by identity, not by equals.
        for (int i = 0; i < max; i++)
            if (((Node) nodes.elementAt(i)).getObject() == elem)
                return i;
        return -1;
    }

    public final int getCount() {
        return max;
    }

    final Node currentNode() {
        // The node last returned by nextElement, null before the first call.
        return current;
    }

    private Vector nodes;
    private int count; // hits counter
    private int max;   // number of hits to get
    private int repeat;  // when repetitively return the same node
    private int by;    // increment steping (positive or negative)
    private Node current; // the node last returned

    // ctor 1
// This one should be the _only_ one exposed to the user

    Hits(Vector nodes, int iBy, int iMax) {
        this.nodes = nodes;
        count = 0;
        // A max of 0 or less, or one past the end, means all the nodes.
        max = iMax > 0 && iMax < nodes.size()? iMax : nodes.size();
        by = (iBy == 0) ? 1 : iBy;
    }

    // ctor 2

    public Hits(Hits source, int iRepeat) {
        // count equals max here, so the enumeration starts out empty.
        if (iRepeat <= 0) {
            count = max = 1;
        }
        else if (source == null || source.count == 0) {
            count = 0;
            max = 1;
        }
        else {
            nodes = source.nodes;
            // Points back at the node last returned by source, so that node is repeated.
            count = nodes.indexOf(source.current);
            max = count + 1;
        }
        repeat = iRepeat;
        by = 1; // a repetitive node is always incremented by 1 !
    }
}
