/*
 * Represents a notation node whose name, value and identifiers are null. It accepts no children,
 * and copying and locator matching throw NOT_SUPPORTED_ERR.
 */
package com.rentalix.dom;

/**
 * <em>Overridden:</em>
 * <dir>
 * getNodeType<br>
 * getNodeName<br>
 * getNodeValue<br>
 * isWillingToAdopt<br>
 * copy
 * </dir>
 */

public class Notation extends Node implements org.w3c.dom.Notation {

// ---------------------------------------------------------------------------
// Basics
// ---------------------------------------------------------------------------

	public short getNodeType()                        { return NOTATION_NODE; }
	/**
	 * A null name keeps NamedNodeMap.getNamedItem from ever matching this node.
	 */
	public String getNodeName()                        { return null; }

	/**
	 * Cannot be retrieved directly.
	 */

	public String getNodeValue()                      throws DOMException { return null; }

// ---------------------------------------------------------------------------
// Not implemented
// ---------------------------------------------------------------------------

	public String getPublicId()                        { return null; }
	public String getSystemId()                        { return null; }

// ---------------------------------------------------------------------------

	public boolean	    matchLocator    (NodeLocator pattern)                   { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	/**
	 * Rejecting every type makes insertBefore, appendChild and replaceChild throw
	 * HIERARCHY_REQUEST_ERR for any child, including the first child of a document fragment,
	 * before anything is moved.
	 */
	boolean                         isWillingToAdopt(org.w3c.dom.Node nd)                   { return false; }
	/**
	 * Both shallow and deep cloneNode call this, so cloning a notation throws from the private
	 * constructor.
	 */
	Node                    copy            ()                                      { return new Notation(this); }


// ---------------------------------------------------------------------------

	// Copying is not supported.
	private Notation(final Notation of) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }

} // Notation
