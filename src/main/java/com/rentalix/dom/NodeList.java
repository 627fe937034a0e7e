package com.rentalix.dom;

import com.rentalix.util.tree.Matcher;
import com.rentalix.util.tree.Scanner;

/**
  * An ordered collection of nodes, found by scanning the tree from a given node.
  * The content of the list is recomputed when the list is invalidated, or
  * when the owner document tree has been modified.
 */
public abstract class NodeList
    implements Matcher, org.w3c.dom.NodeList {

// ---------------------------------------------------------------------------
// Walk the tree
// ---------------------------------------------------------------------------
	/**
	 * Return the matched node through a scan in the document.
	 * @param index The position of the desired node.
	 */
	public org.w3c.dom.Node item(final int index) {
		// Unlike getLength, this does not clear isInvalidated, so item() rescans on every call
		// until getLength is called.
		if (isInvalidated || creator.isListInvalidated) {
			refresh();
		}
		// Returns null for an index beyond the hits.
		return (org.w3c.dom.Node) scan.elementAtOrNull(index);
	}

	/**
	 * Return the number of matching nodes.
	 */
	public int getLength() {
		if (isInvalidated || creator.isListInvalidated) {
			// Only the list flag is cleared; the document flag remains set, so later calls still
			// rescan.
			isInvalidated = false;
			refresh();
		}
		return scan.hitCount();
	}

	abstract void refresh();

// ---------------------------------------------------------------------------
// Fill in node list
// ---------------------------------------------------------------------------
	/**
	 * Tells the scanner what to do with a visited node.
	 */
	public abstract byte action(
	    final Object o,
	    int          iSourceCount);
// -------------------------------------------------------------------------
// Constructor
//--------------------------------------------------------------------------
	public NodeList(final Node node) {
		if (node.creator == null) {
			// Called for its side effect of caching the owner document.
			node.getOwnerDocument();    // sets creator
		}
		creator = node.creator;
		scan = new Scanner(node.ndReal);
		// Starts invalid so the first access scans.
		isInvalidated = true;
	}

	Scanner scan;

	Document        creator;
	private boolean isInvalidated;


} // NodeList
