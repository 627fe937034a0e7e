package com.rentalix.dom;

import java.util.Vector;

/**
 * A <code>NamedNodeMap</code> object in the DOM is used in order
 * that a collection of nodes could conveniently be accessed by name.
 *
 * <p>Note that objects contained in a collection may implement the <code>Node</code>
 * interface as well (as is it the case for <code>Attr</code> objects).
 */

public abstract class NamedNodeMap implements org.w3c.dom.NamedNodeMap {
	/**
	 * The creator is compared by identity in setNamedItem; nodes from another document are
	 * refused.
	 */
	NamedNodeMap(final Document creator) { this.creator = creator; }

//---------------------------------------------------------------------------
//    getNamedItem()
//---------------------------------------------------------------------------

	/**
	 * Retrieves a node specified by name.
	 *
	 * @param name The node name of a node to retrieve.
	 * @return A <code>Node</code> (of any type) with the specified node name, or <code>null</code> if it does not identify any node in this map.
	 */
	public org.w3c.dom.Node getNamedItem(final String name) {
		// The vector is created lazily, so an empty map can have a null v.
		if (v != null) {
			final int iMax = v.size();
			for (int i = 0; i < iMax; i++) {
				final Node node = (Node) v.elementAt(i);
				// Linear scan, first match wins; a null name throws NullPointerException, and
				// nodes with a null name never match.
				if (name.equals(node.getNodeName())) {
					return node;
				}
			}
		}
		return null;
	}

//---------------------------------------------------------------------------
//    getIndex() -- private
//---------------------------------------------------------------------------
	private final int getIndex(final String name) {
		if (v != null) {
			final int iMax = v.size();
			for (int i = 0; i < iMax; i++) {
				final Node node = (Node) v.elementAt(i);
				if (name.equals(node.getNodeName())) {
					return i;
				}
			}
		}
		return -1;
	}

//---------------------------------------------------------------------------
//    isWillingToAdopt( Node ) -- abstract
//---------------------------------------------------------------------------
	abstract boolean isWillingToAdopt(org.w3c.dom.Node nd) throws DOMException;

//---------------------------------------------------------------------------
//    setNamedItem(Node) --
//---------------------------------------------------------------------------
	/**
	 * Adds a node using its <code>nodeName</code> attribute.
	 *
	 *<br>As the <code>nodeName</code> attribute is used to derive the name
	 * that the node must be stored under, multiple nodes of certain types
	 * (those that have a "special" string value) cannot be stored as the names
	 * would clash.
	 *
	 * @param node A node to store in this map. The node will later be accessible using the value of its <code>nodeName</code> attribute.
	 *
	 * @return If the new <code>Node</code> replaces an existing node with the same name the previously existing <code>Node</code> is returned, <br>otherwise <code>null</code> is return.
	 *
	 * @throws  DOMException  WRONG_DOCUMENT_ERR        Raised if <code>node</code> was created from a different document than the one that created this map.<br>
	 *                                                  HIERARCHY_REQUEST_ERR       Raised if this map does not accept the type of <code>node</code>.
	 */
	public org.w3c.dom.Node setNamedItem(final org.w3c.dom.Node node) throws DOMException {
		// Checked before the type so a foreign node always reports WRONG_DOCUMENT_ERR first.
		if (creator != node.getOwnerDocument()) {
			throw new DOMException(DOMException.WRONG_DOCUMENT_ERR, "");
		}
		if (!isWillingToAdopt(node)) {
			throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "bad child type");
		}
		Node oldNode = null;
		final int i = getIndex(node.getNodeName());
		// Replacement keeps the position of the old node, so item() indices of the other nodes
		// stay stable.
		if (i != -1) {
			// A non-negative index implies v is not null, since getIndex returns -1 when it is.
			oldNode = (Node) v.elementAt(i);
			v.removeElementAt(i);
			v.insertElementAt(node, i);
		} else {
			if (v == null) {
				v = new Vector();
			}
			v.addElement(node);
		}
		return oldNode;
	}

//---------------------------------------------------------------------------
//    removeNamedItem(String)
//---------------------------------------------------------------------------
	/**
	 * Removes a node specified by name.
	 *
	 * @param name The name of a node to remove.
	 *
	 * @return The node removed from this map if a node with such a name exists.
	 *
	 * @throws DOMException NOT_FOUND_ERR Raised if there is no node named <code>name</code>.
	 */
	public org.w3c.dom.Node removeNamedItem(final String name) throws DOMException {
		// When v is null getIndex returns -1, so an empty map also raises NOT_FOUND_ERR.
		final int i = getIndex(name);
		if (i != -1) {
			final Node oldNode = (Node) v.elementAt(i);
			v.removeElementAt(i);
			return oldNode;
		}
		throw new DOMException(DOMException.NOT_FOUND_ERR, "");
	}

//---------------------------------------------------------------------------
//    item(int)
//---------------------------------------------------------------------------

	/**
	 * Returns the <code>index</code>th item in the map.
	 * If <code>index</code> is greater than or equal to the number of
	 * nodes in this map, this returns <code>null</code>.
	 *
	 * @param index Index into this map.
	 *
	 * @return The node at the <code>index</code>th position in the map, or <code>null</code> if that is not a valid index.
	 */
	public org.w3c.dom.Node item(final int index) {
		if (v != null) {
			try {
				// Out-of-range indices, negative ones included, come back as null instead of
				// throwing.
				return (Node) v.elementAt(index);
			} catch (java.lang.ArrayIndexOutOfBoundsException e) {}
		}
		return null;
	}

//---------------------------------------------------------------------------
//    getLength()
//---------------------------------------------------------------------------
	/**
	 * Returns the number of nodes in this map.
	 * The range of valid child node indices is 0 to <code>length-1</code> inclusive.
	 *
	 * @return the number of nodes in this map
	 */
	public int getLength() { return v != null ? v.size() : 0; }

//---------------------------------------------------------------------------

	Document        creator;
	Vector v;

	// DOM level 2 and 3 members: not supported.
	public org.w3c.dom.Node getNamedItemNS(final String namespaceURI, final String localName) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public org.w3c.dom.Node setNamedItemNS(final org.w3c.dom.Node arg) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public org.w3c.dom.Node removeNamedItemNS(final String namespaceURI, final String localName) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }

} // NamedNodeMap
