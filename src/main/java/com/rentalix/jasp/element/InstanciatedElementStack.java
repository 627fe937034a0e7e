/*
 * Keeps the stack of open elements as a Vector of InstanciatedElement, outermost at index 0. push
 * adds an entry for each start tag with non-empty content, and pop removes the top entry and
 * remembers its element as the last one closed. It also counts how many open tags are net starts.
 * The getDistanceTo methods scan from the top down and return a 1-based distance from the top, or
 * 0 when nothing matches. That distance is the same one getInstanciatedElementAt accepts.
 */
package com.rentalix.jasp.element;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

final class InstanciatedElementStack implements Cloneable {

    private Vector stack;
    private Element elmLastClosed;
    /**
     * Number of open tags for which isNetStart is true; push and pop keep it in step, and
     * isNetEnabled reports whether it is nonzero.
     */
    private int iNetActives;

    // ---------- Cloneable interface ----------------------------------------------------------
    //
    public final Object clone() throws CloneNotSupportedException {
        return new InstanciatedElementStack(this);
    }

    // ---------- Class public interface -------------------------------------------------------
    //
    public final void push(Tag tag) {
        // Tags with empty content are never pushed, so they take no stack slot and never change
        // the net count.
        if (!tag.isEmptyContent()) {
            if (tag.isNetStart()) {
                ++ iNetActives;
            }
            stack.addElement(new InstanciatedElement(tag));
        }
    }

    /**
     * Always removes the top entry, whatever tag is passed. The caller must pass the top's tag, or
     * elmLastClosed and the net count no longer match the stack. On an empty stack,
     * removeElementAt throws.
     */
    public final void pop(Tag tag) {
        elmLastClosed = tag.getElement();
        if (tag.isNetStart()) {
            -- iNetActives;
        }
        stack.removeElementAt(stack.size() - 1);
    }

    /**
     * Swaps the top entry for the given one, for example a clone saved before a trial step; the
     * stack must not be empty.
     */
    final void replace(InstanciatedElement ielmBackup) {
        stack.removeElementAt(stack.size() - 1);
        stack.addElement(ielmBackup);
    }

    public final void clear() {
        elmLastClosed = null;
        iNetActives = 0;
        for (int count = stack.size(); count-- > 0; ) {
            stack.removeElementAt(count);
        }
    }

    /**
     * Distance 1 is the top. With 3 entries, distance 1 reads index 2 and distance 3 reads index
     * 0; distances of 0, negative, or above 3 give null.
     */
    public final InstanciatedElement getInstanciatedElementAt(int distance) {
        int count = stack.size();
        return (distance > 0 && distance <= count)
            ? (InstanciatedElement) stack.elementAt(count - distance)
            : null;
    }

    public final InstanciatedElement getLastInstanciatedElement() {
        int count = stack.size();
        return (count == 0) ? null : (InstanciatedElement) stack.elementAt(count - 1);
    }

    final int getDistanceToExcluder(Element elm) {
        if (elm != null) {
            int count = stack.size();
            // count is decremented before each test, so a match on the top entry returns 1. With 4
            // entries and a match at index 2, the result is 4 - 2 = 2; no match gives 0.
            do
                if (count-- <= 0) {
                    return 0;
                }
            while (!((InstanciatedElement) stack.elementAt(count)).tag.getElement().isExcluding(elm));
            return stack.size() - count;
        }
        return 0;
    }

    final int getDistanceToIncluder(Element elm) {
        if (elm != null) {
            int count = stack.size();
            do
                if (count-- <= 0) {
                    return 0;
                }
            while (!((InstanciatedElement) stack.elementAt(count)).tag.getElement().isIncluding(elm));
            return stack.size() - count;
        }
        return 0;
    }

    /**
     * There is no null guard here: the element is compared by identity against each entry's
     * element.
     */
    final int getDistanceToElement(Element elm) {
        int count = stack.size();
        do
            if (count-- <= 0) {
                return 0;
            }
        while (((InstanciatedElement) stack.elementAt(count)).tag.getElement() != elm);
        return stack.size() - count;
    }

    /**
     * Finds the nearest open element that has no model cursor, that is, one whose element had no
     * model.
     */
    final int getDistanceToWildElement() {
        int count = stack.size();
        do
            if (count-- <= 0) {
                return 0;
            }
        while (((InstanciatedElement) stack.elementAt(count)).mcrs != null);
        return stack.size() - count;
    }

    final int getDistanceToNetEnabling() {
        int count = stack.size();
        do
            if (count-- <= 0) {
                return 0;
            }
        while (!((InstanciatedElement) stack.elementAt(count)).tag.isNetStart());
        return stack.size() - count;
    }

    final Element getFirstElement() {
        // Reads index 0, so it throws when the stack is empty.
        return ((InstanciatedElement) stack.elementAt(0)).tag.getElement();
    }

    final Element getLastElementClosed() {
        return elmLastClosed;
    }

    public final int getCount() {
        return stack.size();
    }

    final boolean isNetEnabled() {
        return iNetActives != 0;
    }

    /**
     * The enumeration yields entries from the top of the stack down to the bottom.
     */
    final Enumeration elements() {
        return new Enumerated(this);
    }

    // ---------- Constructors -----------------------------------------------------------------
    //
    public InstanciatedElementStack() {
        stack = new Vector();
    }

    public InstanciatedElementStack(InstanciatedElementStack src) {
        // Vector.clone is shallow, so both stacks share the same InstanciatedElement objects;
        // changing an entry's cursor through one stack shows in the other.
        stack = (Vector) src.stack.clone();
        elmLastClosed = src.elmLastClosed;
        iNetActives = src.iNetActives;
    }

/**
 * Walks the owner's live Vector from its size at creation down to index 0. Pops made during the
 * walk can make elementAt throw.
 */
static final class Enumerated extends Vector implements Enumeration {

    Vector vector;
    int count;
    private final InstanciatedElementStack owner;

    public final boolean hasMoreElements() {
        return count > 0;
    }

    public final Object nextElement()  {
        if (count > 0) {
            return vector.elementAt(--count);
        }
        throw new NoSuchElementException("InstanciatedElements");
    }

    Enumerated(InstanciatedElementStack stack) {
        owner = stack;
        vector = owner.stack;
        count = owner.stack.size();
    }

}
}
