/*
 * Represents an entity reference node that reports a null name and value. It is read-only for any
 * mutation beneath it, and it refuses copying and locator matching with NOT_SUPPORTED_ERR.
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

public class EntityReference extends Node implements org.w3c.dom.EntityReference {

// ---------------------------------------------------------------------------
// Basics
// ---------------------------------------------------------------------------

	public short getNodeType()                        { return ENTITY_REFERENCE_NODE; }
	/**
	 * A null name is never matched by NamedNodeMap.getNamedItem.
	 */
	public String getNodeName()                        { return null; }

	/**
	 * Cannot be retrieved directly.
	 */

	public String getNodeValue()                      throws DOMException { return null; }

// ---------------------------------------------------------------------------

	public boolean	    matchLocator    (NodeLocator pattern)                   { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	/**
	 * Children of these types pass this check, then are rejected by the read-only test that
	 * follows in Node.checkChildAbility.
	 */
	boolean                         isWillingToAdopt(org.w3c.dom.Node nd)                   { switch (nd.getNodeType()) { case ELEMENT_NODE: case TEXT_NODE: case COMMENT_NODE: case CDATA_SECTION_NODE: case ENTITY_REFERENCE_NODE: case PROCESSING_INSTRUCTION_NODE : return true; default: return false; } }
	boolean                         isReadOnly      ()                                      { return true; }
	/**
	 * Shallow or deep cloneNode of this node, or of a subtree that holds one, throws through the
	 * private constructor.
	 */
	Node                    copy            ()                                      { return new EntityReference(this); }


// ---------------------------------------------------------------------------

	// Copying is not supported.
	private EntityReference(final EntityReference of) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }

} // EntityReference
