package com.rentalix.util.tree;

import java.util.Vector;

/**
 * An XML node.
 * This class provide the implementation details of an arbitrary tree.<p>
 * For performance reason, leaves are bridged directly to their parent.
 * Beware that leaves are ORDER_DEPENDANT from their siblings.
 * BUT THIS CLASS DOES _NOT_ HANDLE LEAVES ALIGNMENT.
 */
public final class Node implements Cloneable {

// PUBLIC

    final public void attachAfter(Node parent, Node leftSib) {
        // Unlinks from any old place first, so the old siblings stay consistent.
        detach();

        this.parent = parent;
        if (leftSib == null) {
            // A null leftSib puts this node first among the parent's children.
            rightSib = parent.eldest;
            this.leftSib = null;
            parent.eldest = this;
        } else {
            rightSib = leftSib.rightSib;
            this.leftSib = leftSib;
            leftSib.rightSib = this;
        }
        // With nothing on the right, this node is now the youngest child.
        if (rightSib == null)
            parent.youngest = this;
        else
            rightSib.leftSib = this;
    }

    /**
     * A null rightSib puts this node last among the parent's children.
     */
    final public void attachBefore(Node parent, Node rightSib) {
        detach();

        this.parent = parent;
        if (rightSib == null) {
            leftSib = parent.youngest;
            this.rightSib = null;
            parent.youngest = this;
        } else {
            leftSib = rightSib.leftSib;
            this.rightSib = rightSib;
            rightSib.leftSib = this;
        }
        if (leftSib == null)
            parent.eldest = this;
        else
            leftSib.rightSib = this;
    }

    final public void replaceBy(Node replacement) {
        // The position is saved before detach clears the links; a replacement that is the left
        // sibling leaves its own left sibling.
        final Node parent = this.parent, leftSib = this.leftSib == replacement ? replacement.leftSib : this.leftSib;

        detach();
        // The replacement takes the same place, right after the old left sibling.
        replacement.attachAfter(parent, leftSib);
    }

    /**
     * Detach the current Node from the tree.
     */
    public final void detach() {
        // Each neighbour, or the parent's end pointer, is relinked around this node before the
        // links are cleared.
        if (rightSib != null)
            rightSib.leftSib = leftSib;
        else if (parent != null)
            parent.youngest = leftSib;

        if (leftSib != null)
            leftSib.rightSib = rightSib;
        else if (parent != null)
            parent.eldest = rightSib;

        parent = leftSib = rightSib = null; // say good bye to them
    }

    /**
     * Return the Object associated with this node.
     */
    public final Object getObject() {
        return obj;
    }

    /**
     * Indicates the Node has no leaf.
     */
    public final boolean isLeaf() {
        // Children, not leaves in the Builder's sense: true whenever there is no child.
        return eldest == null;
    }

    /**
     * Return the parent of this node.
     */
    public final Node parent() {
        return parent;
    }

    /**
     * Return the eldest son of this node.
     */
    public final Node eldest() {
        return eldest;
    }

    /**
     * Return the youngest son of this node.
     */
    public final Node youngest() {
        return youngest;
    }

    /**
     * Return the left sibling of this node.
     */
    public final Node leftSibling() {
        return leftSib;
    }

    /**
     * Return the right sibling of this node.
     */
    public final Node rightSibling() {
        return rightSib;
    }

// Here we have a list of private methods to apply the Chain of Responsibility pattern.
// The three following points justify this solution:
// 1) the visitors 'try' to visit the query axis, and hits matching predicate are stored.
// 2) having such a quietly 'try' method gives us a way to transform a boolean predicate
//    (basically this method takes no longer a <code>match.action(nd.obj);</code>),
//    which allows to restrict the total number of predicate.
// 3) Moreover, a predicate can then prune itself out of the chain (the stuff about
//    the rank is an optimization, even if the costs in performance and in memory
//    of storing it is not so hard....). This may be useful since a Searcher can
//    apply some post-processing on each Matcher (for instance recheck their consistency),
//    before going on with the process.

    // 1) FRONT_CHILD

    final void getFrwdChildMatching(Matcher match, Vector found) {
        byte action;
        int iCount = 0;

        for (Node nd = eldest; nd != null; nd = nd.rightSib) {
            // action is assigned inside the test so the STOP_SCAN check below can use the same
            // result.
            if (((action = match.action(nd.obj, ++iCount)) & Matcher.STORE_HIT) != 0)
                found.addElement(nd);
            if ((action & Matcher.STOP_SCAN) != 0)
                break;
        }
    }

    // 2) BACK_CHILD

    final void getBkwdChildMatching(Matcher match, Vector found) {
        byte action;
        int iCount = 0;

        for (Node nd = youngest; nd != null; nd = nd.leftSib) {
            if (((action = match.action(nd.obj, ++iCount)) & Matcher.STORE_HIT) != 0)
                found.addElement(nd);
            if ((action & Matcher.STOP_SCAN) != 0)
                break;
        }
    }

    // 3) FRONT_DESCENDANT

    final void getFrwdDescendantMatching(Matcher match, Vector found) {
        byte action;
        int iCount = 0;

        // With no children there are no descendants, and the root check below would never be
        // reached.
        if (eldest == null)
            return;

        // Depth-first in document order, and climbing stops when this node is reached again.
        for (Node nd = this;;) {
            if (nd.eldest != null)
                nd = nd.eldest;
            else {
                while (nd.rightSib == null)
                    if ((nd = nd.parent) == this)
                        return;
                nd = nd.rightSib;
            }
            if (((action = match.action(nd.obj, ++iCount)) & Matcher.STORE_HIT) != 0)
                found.addElement(nd);
            if ((action & Matcher.STOP_SCAN) != 0)
                break;
        }
    }

    // 4) BACK_DESCENDANT

    final void getBkwdDescendantMatching(Matcher match, Vector found) {
        byte action;
        int iCount = 0;

        if (eldest == null)
            return;

        for (Node nd = this;;) {
            if (nd.youngest != null)
                nd = nd.youngest;
            else {
                // A mirrored walk: the youngest child first, then left siblings.
                while (nd.leftSib == null)
                    if ((nd = nd.parent) == this)
                        return;
                nd = nd.leftSib;
            }
            if (((action = match.action(nd.obj, ++iCount)) & Matcher.STORE_HIT) != 0)
                found.addElement(nd);
            if ((action & Matcher.STOP_SCAN) != 0)
                break;
        }
    }

    // 5) FRONT_ANCESTOR

    final void getFrwdAncestorMatching(Matcher match, Vector found) {
        byte action;
        int iCount = 0;

        if (parent != null)
            for (Node nd = parent; nd.parent != null; nd = nd.parent) {
                if (((action = match.action(nd.obj, ++iCount)) & Matcher.STORE_HIT) != 0)
                    found.addElement(nd);
                if ((action & Matcher.STOP_SCAN) != 0)
                    break;
            }
    }

    // 6) BACK_ANCESTOR
    // we use a temporary Vector to reverse the order of the ancestors,
    // but this method is probably slower (and heaver) than FRWD_ANCESTOR one....

    final void getBkwdAncestorMatching(Matcher match, Vector found) {
        byte action;
        int iCount = 0;

        if (parent != null) {
            Vector vTemp = new Vector();

            // Ancestors are collected up to but excluding the root, then offered from the top
            // down.
            for (Node nd = parent; nd.parent != null; nd = nd.parent)
                vTemp.addElement(nd);
            for (int i = vTemp.size(); --i >= 0;) {
                Node nd = (Node) vTemp.elementAt(i);

                if (((action = match.action(nd.obj, ++iCount)) & Matcher.STORE_HIT) != 0)
                    found.addElement(nd);
                if ((action & Matcher.STOP_SCAN) != 0)
                    break;
            }
        }
    }

    // 7) FRONT_FOLLOWING

    final void getFrwdFollowingMatching(Matcher match, Vector found) {
        byte action;
        int iCount = 0;
        // false on this node and after climbing back to a parent, so their children are not entered
        boolean isStartOfNode = false;

        for (Node nd = this;;) {
            // Document order after this node and its descendants: later siblings, then those of the
            // ancestors.
            if (isStartOfNode && nd.eldest != null)
                nd = nd.eldest;
            else if (nd.rightSib != null) {
                nd = nd.rightSib;
                isStartOfNode = true;
            } else {
                // A parent climbed back to is not offered; the walk stops above the root.
                if ((nd = nd.parent) == null)
                    return;
                isStartOfNode = false;
                continue;
            }
            if (((action = match.action(nd.obj, ++iCount)) & Matcher.STORE_HIT) != 0)
                found.addElement(nd);
            if ((action & Matcher.STOP_SCAN) != 0)
                break;
        }
    }

    // 8) BACK_PRECEDING

    final void getBkwdPrecedingMatching(Matcher match, Vector found, Node root) {
        byte action;
        int iCount = 0;
        // false after climbing back to a parent, so its children are not entered again
        boolean isStartOfNode = true;

        if (parent == null)
            return;
        // Walks forward from the root's first child and stops on reaching this node; parents
        // climbed back to and this node's ancestors are not offered.
        for (Node nd = root.eldest;;)
            if (nd == this)
                break;
            else {
                if (isStartOfNode && !hasAncestor(nd)) {
                    if (((action = match.action(nd.obj, ++iCount)) & Matcher.STORE_HIT) != 0)
                        found.addElement(nd);
                    if ((action & Matcher.STOP_SCAN) != 0)
                        return;
                }

                if (isStartOfNode && nd.eldest != null)
                    nd = nd.eldest;
                else if (nd.rightSib != null) {
                    nd = nd.rightSib;
                    isStartOfNode = true;
                } else {
                    if ((nd = nd.parent) == null)
                        return;
                    isStartOfNode = false;
                }
            }
    }

    // 9) FRONT_PRECEDING

    final void getFrwdPrecedingMatching(Matcher match, Vector found) {
        byte action;
        int iCount = 0;
        // true once on a node reached through its left sibling link, so its children may be entered
        boolean isEndOfNode = false;

        // Reverse document order before this node: left siblings with their subtrees, then
        // ancestors.
        for (Node nd = this;;) {
            if (isEndOfNode && nd.youngest != null)
                nd = nd.youngest;
            else if (nd.leftSib != null) {
                nd = nd.leftSib;
                isEndOfNode = true;
            } else {
                // A parent climbed back to is an ancestor or already offered; the walk stops above
                // the root.
                if ((nd = nd.parent) == null)
                    return;
                isEndOfNode = false;
                continue;
            }
            if (((action = match.action(nd.obj, ++iCount)) & Matcher.STORE_HIT) != 0)
                found.addElement(nd);
            if ((action & Matcher.STOP_SCAN) != 0)
                break;
        }
    }

    // 10) BACK_FOLLOWING

    final void getBkwdFollowingMatching(Matcher match, Vector found, Node root) {
        byte action;
        int iCount = 0;
        // false after climbing back to a parent, so its children are not entered again
        boolean isEndOfNode = true;

        if (parent == null)
            return;
        // Walks backward from the root's last child and stops on reaching this node; parents
        // climbed back to and this node's ancestors are not offered.
        for (Node nd = root.youngest; nd != this;) {
            if (isEndOfNode && !hasAncestor(nd)) {
                if (((action = match.action(nd.obj, ++iCount)) & Matcher.STORE_HIT) != 0)
                    found.addElement(nd);
                if ((action & Matcher.STOP_SCAN) != 0)
                    break;
            }

            if (isEndOfNode && nd.youngest != null)
                nd = nd.youngest;
            else if (nd.leftSib != null) {
                nd = nd.leftSib;
                isEndOfNode = true;
            } else {
                if ((nd = nd.parent) == null)
                    return;
                isEndOfNode = false;
            }
        }
    }

    // 11) FRONT_PSIBLING

    final void getFrwdPsiblingMatching(Matcher match, Vector found) {
        byte action;
        int iCount = 0;

        for (Node nd = leftSib; nd != null; nd = nd.leftSib) {
            if (((action = match.action(nd.obj, ++iCount)) & Matcher.STORE_HIT) != 0)
                found.addElement(nd);
            if ((action & Matcher.STOP_SCAN) != 0)
                break;
        }
    }

    // 12) BACK_PSIBLING

    final void getBkwdPsiblingMatching(Matcher match, Vector found) {
        byte action;
        int iCount = 0;

        if (parent == null)
            return;
        // Siblings before this node, from the first onward. This node must be a child of parent.
        for (Node nd = parent.eldest; nd != this; nd = nd.rightSib) {
            if (((action = match.action(nd.obj, ++iCount)) & Matcher.STORE_HIT) != 0)
                found.addElement(nd);
            if ((action & Matcher.STOP_SCAN) != 0)
                break;
        }
    }

    // 13) FRONT_FSIBLING

    final void getFrwdFsiblingMatching(Matcher match, Vector found) {
        byte action;
        int iCount = 0;

        for (Node nd = rightSib; nd != null; nd = nd.rightSib) {
            if (((action = match.action(nd.obj, ++iCount)) & Matcher.STORE_HIT) != 0)
                found.addElement(nd);
            if ((action & Matcher.STOP_SCAN) != 0)
                break;
        }
    }

    // 14) BACK_FSIBLING

    final void getBkwdFsiblingMatching(Matcher match, Vector found) {
        byte action;
        int iCount = 0;

        if (parent == null)
            return;
        // Siblings after this node, from the last backward. This node must be a child of parent.
        for (Node nd = parent.youngest; nd != this; nd = nd.leftSib) {
            if (((action = match.action(nd.obj, ++iCount)) & Matcher.STORE_HIT) != 0)
                found.addElement(nd);
            if ((action & Matcher.STOP_SCAN) != 0)
                break;
        }
    }

    private final boolean hasAncestor(Node nd) {
        for (Node up = parent; up != null; up = up.parent)
            if (up == nd)
                return true;
        return false;
    }

// DEBUG
    public final String toString() {
        StringBuffer buf = new StringBuffer();

        toStringBuffer(0, buf);
        return buf.toString();
    }

    final void toStringBuffer(int iRecursion, StringBuffer buf) {
        // Each level is indented 3 more spaces than its parent.
        for (int i = iRecursion; i-- > 0;)
            buf.append(' ');
        buf.append(obj.toString());
        buf.append('\n');
        for (Node nd = eldest; nd != null; nd = nd.rightSib)
            nd.toStringBuffer(iRecursion + 3, buf);
    }

// PRIVATE

    private Object obj;
    private Node eldest;
    private Node youngest;
    private Node leftSib;
    private Node rightSib;
    private Node parent;

    /**
     * Creates a detached node with no parent or siblings.
     */
    public Node(Object obj) {
        this.obj = obj;
    }

    public Node(Object obj, Node parent, Node leftSib) {
        this.obj = obj;
        // parent must not be null, because attachAfter updates the parent's child links.
        attachAfter(parent, leftSib);
    }

    /**
     * Sets only the parent link, so the parent's child list does not contain this node.
     */
    Node(Object obj, Node parent) {
        this.obj = obj;
        this.parent = parent;
    }
}
