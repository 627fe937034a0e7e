package com.rentalix.dom;

/**



The Node interface is the primary datatype for the entire Document Object Model. It represents a single node in the document tree. While all objects implementing the Node interface expose methods for dealing with children, not all objects implementing the Node interface may have children. For example, Text nodes may not have children, and adding children to such nodes results in a DOMException being raised.

The attributes nodeName, nodeValue and attributes are included as a mechanism to get at node information without casting down to the specific derived interface. In cases where there is no obvious mapping of these attributes for a specific nodeType (e.g., nodeValue for an Element or attributes for a Comment), this returns null.

Note that the specialized child node interfaces may add new attributes to handle different types of data.

* <em>Interface extension:</em>
* <dir>
* getNodeName
* getNodeValue
* setNodeValue
* getNodeType
* getParentNode
* getChildNodes
* getFirstChild
* getLastChild
* getPreviousSibling
* getNextSibling
* getAttributes
* getOwnerDocument
* insertBefore
* replaceChild
* removeChild
* appendChild
* hasChildNodes
* cloneNode
* </dir>
*/

public abstract class Node implements org.w3c.dom.Node {
	/**
	 * Links this DOM node to its place in the underlying tree; every navigation method reads
	 * through it, so it must be set before use.
	 */
	com.rentalix.util.tree.Node ndReal;
	Document creator;
//---------------------------------------------------------------------------
//    getNodeName() getNodeValue() getNodeType() methods must be overriden.
//---------------------------------------------------------------------------
	public abstract String getNodeName();
	public abstract String getNodeValue() throws DOMException;

	/**
	 * Node values cannot be set, unless overridden.
	 *
	 * @param nodeValue The Node's value.
	 * @throws DOMException NO_DATA_ALLOWED_ERR : if <code>nodeValue</code> is not null
	 */
	public void setNodeValue(final String nodeValue) throws DOMException {
		if (nodeValue != null) {
			throw new DOMException(DOMException.NO_DATA_ALLOWED_ERR, "");
		}
	}

	public abstract short getNodeType();

	public org.w3c.dom.Node getParentNode() {
		// Each tree node stores its DOM node as its object, which lets the parent be mapped back.
		return ndReal.parent() != null ? (Node) ndReal.parent().getObject() : null;
	}

	public org.w3c.dom.NodeList getChildNodes() { return new ChildNodeList(this); }
	public org.w3c.dom.Node getFirstChild()     { return ndReal.eldest() != null ? (Node) ndReal.eldest().getObject() : null; }
	public org.w3c.dom.Node getLastChild()      { return ndReal.youngest() != null ? (Node) ndReal.youngest().getObject() : null; }
	public org.w3c.dom.Node getPreviousSibling()        { return ndReal.leftSibling() != null ? (Node) ndReal.leftSibling().getObject() : null; }
	public org.w3c.dom.Node getNextSibling()        { return ndReal.rightSibling() != null ? (Node) ndReal.rightSibling().getObject() : null; }

	/**
	 * Defaulted to return <code>null</code> unless overriden.
	 */
	public org.w3c.dom.NamedNodeMap getAttributes()     { return null; }

	/**
	 * Returns the owner document (all nodes are descendant of the root).
	 */
	public org.w3c.dom.Document getOwnerDocument() {
		// Resolved lazily by climbing to the nearest ancestor that knows its document (null if
		// none does), and then cached.
		if (creator == null) {
			com.rentalix.util.tree.Node         trn;
			for (trn = ndReal.parent(); trn != null && (creator = ((Node) trn.getObject()).creator) == null; trn = trn.parent()) {
			}
		}
		return creator;
	}

	private final void checkChildAbility(final org.w3c.dom.Node n) throws DOMException {
		if (!isWillingToAdopt(n)) {
			throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "bad child type");
		}
		// The walk starts at this node itself, so inserting a node into itself, or an ancestor
		// beneath its descendant, is refused.
		org.w3c.dom.Node nAnc = this;
		do {
			if (nAnc == n) {
				throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "child is ancestor");
			}
			if (((Node) nAnc).isReadOnly()) {
				throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, "");
			}
		} while ((nAnc = nAnc.getParentNode()) != null);
		// Set only after every check passes, so a refused insert leaves the node lists valid;
		// creator must already be set.
		creator.isListInvalidated = true;
	}

	public org.w3c.dom.Node insertBefore(org.w3c.dom.Node newChild,
	                                     final org.w3c.dom.Node refChild)
	    throws DOMException {
		com.rentalix.util.tree.Node ndBefore;
		if (refChild == null) {
			// Append
			ndBefore = null;
		} else {
			// Insert before refChild
			if (refChild.getParentNode() != this) {
				throw new DOMException(DOMException.NOT_FOUND_ERR, "");
			}
			ndBefore = ((Node) refChild).ndReal;
		}
		if (newChild.getNodeType() == DOCUMENT_FRAGMENT_NODE) {
			// Each fragment child is checked and attached one at a time, always the fragment's first
			// one left; a failure partway leaves the earlier children already moved.
			for (final org.w3c.dom.Node fragment = newChild; (newChild = fragment.getFirstChild()) != null; ) {
				checkChildAbility(newChild);
				((Node) newChild).ndReal.attachBefore(ndReal, ndBefore);
			}
			// After the loop newChild is null, so a fragment insert returns null.
			return newChild;
		}
		checkChildAbility(newChild);
		((Node) newChild).ndReal.attachBefore(ndReal, ndBefore);
		return newChild;
	}

	public org.w3c.dom.Node replaceChild(final org.w3c.dom.Node newChild,
	                                     final org.w3c.dom.Node oldChild)
	    throws DOMException {
		if (oldChild.getParentNode() != this) {
			throw new DOMException(DOMException.NOT_FOUND_ERR, "");
		} else {
			// The old child is not checked for read-only ancestors apart from this node's own
			// chain.
			checkChildAbility(newChild);
			// The old child's owner is resolved before it is detached, so the returned child keeps it.
			oldChild.getOwnerDocument();
			((Node) oldChild).ndReal.replaceBy(((Node) newChild).ndReal);
			return oldChild;
		}
	}

	public org.w3c.dom.Node removeChild(final org.w3c.dom.Node oldChild)
	    throws DOMException {
		// Parent identity is also how a child of another node is rejected.
		if (oldChild.getParentNode() != this) {
			throw new DOMException(DOMException.NOT_FOUND_ERR, "");
		}
		// Every ancestor is checked, so removing beneath an entity reference fails.
		org.w3c.dom.Node nAnc = this;
		do {
			if (((Node) nAnc).isReadOnly()) {
				throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, "");
			}
		} while ((nAnc = nAnc.getParentNode()) != null);
		// The child's owner is resolved before the detach, so the removed child keeps it.
		((Document) oldChild.getOwnerDocument()).isListInvalidated = true;
		((Node) oldChild).ndReal.detach();
		return oldChild;
	}

	public org.w3c.dom.Node appendChild(final org.w3c.dom.Node newChild) throws DOMException {
		// A null reference child means append.
		return insertBefore(newChild, null);
	}

//---------------------------------------------------------------------------

	public boolean  hasChildNodes()                 { return !ndReal.isLeaf(); }

	abstract Node copy();

	public org.w3c.dom.Node cloneNode(final boolean deep) {
		Node    nd;
		if (deep) {
			// The deep copy starts without a parent and rebuilds tree links for each descendant.
			nd = recurse(null, null);
		} else {
			nd = copy();
			nd.ndReal = new com.rentalix.util.tree.Node(nd);
			// The clone is bound to the same owner document, resolving it first if needed.
			if (creator == null) {
				nd.creator = (Document) getOwnerDocument();
			} else {
				nd.creator = creator;
			}
		}
		return nd;
	}

	private final Node recurse(final com.rentalix.util.tree.Node parent,
	                           final com.rentalix.util.tree.Node ndLeftSib) {
		Node            nd      = copy();
		if (parent == null) {
			if (creator == null) {
				nd.creator = (Document) getOwnerDocument();
			} else {
				nd.creator = creator;
			}
			// The root of a deep copy gets a detached tree node of its own.
			nd.ndReal = new com.rentalix.util.tree.Node(nd);
		} else {
			nd.ndReal = new com.rentalix.util.tree.Node(nd, parent, ndLeftSib);
		}

		com.rentalix.util.tree.Node ndPrevCopy              = null;
		for (com.rentalix.util.tree.Node ndChild = ndReal.eldest();
		     ndChild != null;
		     ndChild = ndChild.rightSibling()) {
			// Each child copy is linked after the previous one, e.g. children A,B,C give A', then
			// B' right of A', then C' right of B', keeping the order.
			ndPrevCopy = ((Node) ndChild.getObject()).recurse(nd.ndReal, ndPrevCopy).ndReal;
		}
		return nd;
	}

	/**
	 * Below are additional methods used for matching purposes,
	 * and for refreshing a NodeList.
	 * ------------------------------------------------------------------
	 */
	/**
	 * Tells whether or not Node matches a given pattern (NodeLocator)
	 * @return boolean
	 */
	public abstract boolean matchLocator(NodeLocator pattern);

	/**
	 * Returns the sequential number (starting at 1) of the tag this node
	 * was created from during the parsing of the document, or -1 if none.
	 */
	public int              getSourceIndex()                        { return -1; }

	abstract boolean        isWillingToAdopt(org.w3c.dom.Node nd);
	boolean                 isReadOnly()                            { return false; }

	// DOM level 2 and 3 members: not supported.
	public void normalize() { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public boolean isSupported(final String feature, final String version) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public String getNamespaceURI() { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public String getPrefix() { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public void setPrefix(final String prefix) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public String getLocalName() { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public boolean hasAttributes() { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public String getBaseURI() { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public short compareDocumentPosition(final org.w3c.dom.Node other) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public String getTextContent() { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public void setTextContent(final String textContent) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public boolean isSameNode(final org.w3c.dom.Node other) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public String lookupPrefix(final String namespaceURI) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public boolean isDefaultNamespace(final String namespaceURI) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public String lookupNamespaceURI(final String prefix) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public boolean isEqualNode(final org.w3c.dom.Node arg) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public Object getFeature(final String feature, final String version) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public Object setUserData(final String key, final Object data, final org.w3c.dom.UserDataHandler handler) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public Object getUserData(final String key) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }

}          // Node
