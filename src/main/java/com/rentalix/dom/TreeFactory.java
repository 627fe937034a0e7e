/*
 * Turns parser notifications into a tree rooted at the owning Document. Start tags open an element
 * through the document, end tags close the current node, and text, processing instructions and
 * comments become leaves under the open node. White space and record boundaries add nothing. Each
 * element receives a source index that counts start tags from 1, which getSourceIndex later
 * returns.
 */
package com.rentalix.dom;

import com.rentalix.jasp.NotificationVisitor;
import com.rentalix.jasp.element.Tag;
import com.rentalix.util.notification.NotificationAction;
import com.rentalix.util.notification.NotificationActionNone;
import com.rentalix.util.tree.Builder;
import com.rentalix.util.tree.Tree;

/**
 * Builds the tree of a document from the parser notifications.
 */

final class TreeFactory
    extends NotificationVisitor
{ 
/*-------------------------------------------------------------
*            Implementation: getTree
* ------------------------------------------------------------
 *
 * Returns the built tree
 */
	public final Tree getTree() { return tree; }


/*-------------------------------------------------------------
*            Implementations: Required by NotificationVisitor
* ------------------------------------------------------------
 * Each notification adds the matching node to the tree. */

public final NotificationAction notifyStartTag      (final Tag tag)                 { creator.createElement(tag, ++iSourceIndex, builder); return NotificationActionNone.itself; }
/**
 * The tag argument is ignored; the builder closes whichever node is currently open.
 */
public final NotificationAction notifyEndTag        (final Tag tag)                 { builder.closeNode(); return NotificationActionNone.itself; }
/**
 * Each leaf is linked both ways: the tree node wraps the DOM node, and ndReal points back, which
 * Node's navigation methods read.
 */
public final NotificationAction notifyText          (final String text)            { Node nd = new Text(text); nd.ndReal = builder.addLeaf(nd); return NotificationActionNone.itself; }
/**
 * White space adds no node, so it never appears as a Text child.
 */
public final NotificationAction notifyWhiteSpace    (final String s, final byte iObjectChar, final Element tag) { return NotificationActionNone.itself; }
public final NotificationAction notifyRecordEnd     ()                              { return NotificationActionNone.itself; }
public final NotificationAction notifyRecordStart   ()                              { return NotificationActionNone.itself; }

public final NotificationAction notifyPi            (final String s)                 { Node nd = new ProcessingInstruction(s); nd.ndReal = builder.addLeaf(nd); return NotificationActionNone.itself; }
public final NotificationAction notifyComment       (final String s)                 { Node nd = new Comment(s); nd.ndReal = builder.addLeaf(nd); return NotificationActionNone.itself; }

/*-------------------------------------------------------------
*            Constructor
* ------------------------------------------------------------
 * Initializes components. */
	TreeFactory(final Document c) {
		// The tree is built around the document, and the document's ndReal is set to the builder's
		// root, under which the parsed nodes are attached.
		tree = new Tree(creator = c);
		builder = tree.builder();
		c.ndReal = builder.getRoot();
	}

// Private
	private int iSourceIndex;

	private Tree  tree;

	private Builder builder;

	private Document creator;

}
