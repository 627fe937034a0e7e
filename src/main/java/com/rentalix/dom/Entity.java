/*
 * Represents an entity node whose name, value, identifiers and notation all read as null. It is
 * read-only, so Node rejects any insertion or removal beneath it. Copying, locator matching and
 * the encoding and version getters throw NOT_SUPPORTED_ERR.
 */
package com.rentalix.dom;

/**
 * <em>Overridden:</em><br>
 * <dir>
 * getNodeType<br>
 * getNodeName<br>
 * getNodeValue<br>
 * isWillingToAdopt<br>
 * copy
 * </dir>
 */

public class Entity extends Node implements org.w3c.dom.Entity {

// ---------------------------------------------------------------------------
// Basics
// ---------------------------------------------------------------------------

	public short getNodeType()                        { return ENTITY_NODE; }
	/**
	 * A null name means NamedNodeMap.getNamedItem, which calls name.equals on each node name,
	 * never finds this node.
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
	public String getNotationName()                    { return null; }

// ---------------------------------------------------------------------------

	public boolean	    matchLocator    (NodeLocator pattern)                   { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	/**
	 * Accepts the same six child types as Element. An accepted child then fails in
	 * Node.checkChildAbility with NO_MODIFICATION_ALLOWED_ERR, because isReadOnly returns true.
	 */
	boolean                         isWillingToAdopt(org.w3c.dom.Node nd)                   { switch (nd.getNodeType()) { case ELEMENT_NODE: case TEXT_NODE: case COMMENT_NODE: case CDATA_SECTION_NODE: case ENTITY_REFERENCE_NODE: case PROCESSING_INSTRUCTION_NODE : return true; default: return false; } }
	boolean                         isReadOnly      ()                                      { return true; }
	/**
	 * Both shallow and deep cloneNode call this, so cloning an entity, or any subtree that holds
	 * one, throws from the private constructor.
	 */
	Node                    copy            ()                                      { return new Entity(this); }


// ---------------------------------------------------------------------------

	// Copying is not supported.
	private Entity(final Entity of) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }

	// DOM level 2 and 3 members: not supported.
	public String getInputEncoding() { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public String getXmlEncoding() { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public String getXmlVersion() { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }

} // Entity
