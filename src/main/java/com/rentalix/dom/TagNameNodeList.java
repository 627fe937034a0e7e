package com.rentalix.dom;

/**
 * NodeList of the descendant elements matching a tag name.
 * This is sort of a dynamic node list
 */
final class TagNameNodeList
    extends NodeList {

	public TagNameNodeList(
	    final Node from,
	    final String str) {
		super(from);
		// The locator is set after super, which only records the start node; the first scan
		// happens on first access.
		this.locator = new TagNameNodeListLocator(str);
	}

//---------------------------------------------------------------------------
//    refresh() -- rescans the tree before item or getLength.
//---------------------------------------------------------------------------
	final void refresh() {
		// Each refresh rescans all descendants from the start node.
		scan.moveToRoot();
		scan.getFrwdDescendantMatching(this);
	}

//---------------------------------------------------------------------------
//    action() -- executed on each scanned node.
//---------------------------------------------------------------------------
	public final byte action(
	    final Object obj,
	    final int iSourceCount) { return ((Node) obj).matchLocator(locator) ? STORE_HIT : 0; }

	private NodeLocator locator;

} // TagNameNodeList
