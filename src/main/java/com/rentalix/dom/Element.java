package com.rentalix.dom;

import com.rentalix.jasp.element.Tag;

/**
 * <em>Inherits:</em><br><dir>
 * <p>
 * NODE.setNodeValue
 * NODE.getParentNode
 * NODE.getChildNodes
 * NODE.getFirstChild
 * NODE.getLastChild
 * NODE.getPreviousSibling
 * NODE.getNextSibling
 * NODE.getOwnerDocument
 * NODE.insertBefore
 * NODE.replaceChild
 * NODE.removeChild
 * NODE.appendChild
 * NODE.hasChildNodes
 * NODE.cloneNode
 * </dir><br>
 * <em>Overridden:</em><br>
 * getNodeName<br>
 * getNodeValue<br>
 * getNodeType<br>
 * getAttributes<br>
 * getSourceIndex<br>
 * normalize
 */

public final class Element extends Node implements org.w3c.dom.Element {

	/*--------------------------------------------------------------------------
	*       Creators/Destructors
	* -------------------------------------------------------------------------*/
	/**
	 * Constructor<p>
	 * Creates an element of the owner document from a parsed tag.
	 */
	Element(final Tag tag, final int iSourceIndex, final Document creator) {
		this.creator = creator;
		name = tag.getElement().getName();
		// The attribute list is rebuilt from the parsed tag's list and bound to the owner
		// document, so later setNamedItem calls pass its owner check.
		attlst = new Attlist(tag.getAttlist(), creator);
		this.iSourceIndex = iSourceIndex;
	}

	/**
	 * Used only by copy(): the attribute list is duplicated, so edits to the clone's attributes do
	 * not reach the source element. Tree links and children are not copied here.
	 */
	private Element(final Element of) {
		creator = of.creator;
		name = of.name;
		iSourceIndex = of.iSourceIndex;
		attlst = new Attlist(of.attlst);
	}

	/*--------------------------------------------------------------------------
	 *       Getters/Setters (attr)
	 * -------------------------------------------------------------------------*/

	public final short getNodeType() { return ELEMENT_NODE; }

	public final String getNodeName() { return name; }

	/**
	 * Elements carry no value; setNodeValue on them is therefore only accepted with null.
	 */
	public final String getNodeValue() { return null; }

	public final org.w3c.dom.NamedNodeMap getAttributes() { return attlst; }

	public final int getSourceIndex() {
		return iSourceIndex;
	}

	/** @return the element type name.
	 */
	public final String getTagName() {
		return name;
	}

	/**
	 * Retrieves an attribute value by name.
	 * @param   name            Name of the attribute to retrieve.
	 * @return  The Attr value as a string, or null if there is no such
	 *          attribute.
	 */
	public final String getAttribute(final String name) {
		final org.w3c.dom.Node node = attlst.getNamedItem(name);
		return node != null ? node.getNodeValue() : null;
	}

	/**
	 * Adds a new attribute, or changes the value of the existing one.
	 * @param   name            Name of the attribute.
	 * @param   value           Value of the attribute.
	 */
	public final void setAttribute(final String name, final String value)
	    throws DOMException {
		final org.w3c.dom.Node node = attlst.getNamedItem(name);
		if (node != null) {
			node.setNodeValue(value);
		} else {
			// A new attribute goes through addAttr rather than setNamedItem, so no owner-document
			// or type check applies here.
			attlst.addAttr(new Attr(name, value, (short) (Attr.isInUse | Attr.isSpecified), creator));
		}
	}

	/**
	 * Removes an attribute by name.
	 * @param   name            Name of the attribute to remove.
	 */
	public final void removeAttribute(final String name) throws DOMException {
		// Throws NOT_FOUND_ERR from the map when no attribute has this name.
		attlst.removeNamedItem(name);
	}

	/**
	 * Retrieves an attribute node by name.
	 * @param   name            Name of the attribute to retrieve.
	 * @return  The Attr node with the specified name, or null if there is
	 *          no such attribute.
	 */
	public final org.w3c.dom.Attr getAttributeNode(final String name) {
		return (org.w3c.dom.Attr) attlst.getNamedItem(name);
	}

	/**
	 * Adds a new Attr node.
	 * @param   newAttr         Attr to add.
	 * @return  The Attr this method replaces, if any.
	 */
	public final org.w3c.dom.Attr setAttributeNode(final org.w3c.dom.Attr newAttr)
	    throws DOMException {
		return (org.w3c.dom.Attr) attlst.setNamedItem(newAttr);
	}

	/**
	 * Removes an attribute node object from the attribute list.
	 * @param   oldAttr         Attr to be removed.
	 * @return  The Attr node given.
	 * @throws  DOMException(NOT_FOUND_ERR)
	 *                          Raised if <code>Attr</code> is not an attribute of this
	 *                          <code>Element</code>.
	 */
	public final org.w3c.dom.Attr removeAttributeNode(final org.w3c.dom.Attr oldAttr)
	    throws DOMException {
		// Identity search, not name search: an equal but distinct Attr is not found and raises
		// NOT_FOUND_ERR.
		final int iMax = attlst.getLength();
		int i = 0;
		while (true) {
			if (i == iMax) {
				throw new DOMException(DOMException.NOT_FOUND_ERR, "");
			}
			if (attlst.v.elementAt(i++) == oldAttr) {
				break;
			}
		}
		attlst.v.removeElementAt(i - 1);
		((Attr) oldAttr).status &= ~Attr.isInUse;
		return oldAttr;
	}

	/**
	 * Returns the list of the descendant elements matching a tag name. <br>
	 * The list is refreshed each time the document tree has been modified.
	 * @param   name            The tag name of the descendant elements to match.
	 *                          '*' matches every element.
	 */
	public final org.w3c.dom.NodeList getElementsByTagName(final String name) {
		// A new list is made on every call; it rescans lazily on first use and after any tree
		// change.
		return new TagNameNodeList(this, name);
	}

	/**
	 * Not applicable.
	 * @throws  DOMException(NOT_SUPPORTED_ERR)
	 */
	public final void normalize() {
		// Throws even when the element has no text children.
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "");
	}


	public final String toString() {
		final StringBuffer sb = new StringBuffer();
		toStringBuffer(sb);
		return sb.toString();
	}

	public final void toStringBuffer(final StringBuffer sb) {
		sb.append('<');
		sb.append(name);
		// Attributes are written inside the start tag, so the result looks like <name a="...">
		// with no children or end tag.
		attlst.toStringBuffer(sb);
		sb.append('>');
	}

// ---------------------------------------------------------------------------

	public final boolean	matchLocator    (NodeLocator locator)                   { return locator.describesElement(this); }

	/**
	 * Attributes, documents, fragments, entities and notations are refused as children;
	 * checkChildAbility turns a refusal into HIERARCHY_REQUEST_ERR.
	 */
	final boolean isWillingToAdopt(final org.w3c.dom.Node nd) {
		switch (nd.getNodeType()) {
		case TEXT_NODE:
		case COMMENT_NODE:
		case CDATA_SECTION_NODE:
		case ENTITY_REFERENCE_NODE:
		case ELEMENT_NODE:
		case PROCESSING_INSTRUCTION_NODE:
			return true;
		default:
			return false;
		}
	}

	final Node copy() { return new Element(this); }


// ---------------------------------------------------------------------------

	private String   name;
	private Attlist  attlst;
	private int iSourceIndex = 0;

	// DOM level 2 and 3 members: not supported.
	public final String getAttributeNS(final String namespaceURI, final String localName) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public final void setAttributeNS(final String namespaceURI, final String qualifiedName, final String value) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public final void removeAttributeNS(final String namespaceURI, final String localName) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public final org.w3c.dom.Attr getAttributeNodeNS(final String namespaceURI, final String localName) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public final org.w3c.dom.Attr setAttributeNodeNS(final org.w3c.dom.Attr newAttr) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public final org.w3c.dom.NodeList getElementsByTagNameNS(final String namespaceURI, final String localName) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public final boolean hasAttribute(final String name) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public final boolean hasAttributeNS(final String namespaceURI, final String localName) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public final org.w3c.dom.TypeInfo getSchemaTypeInfo() { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public final void setIdAttribute(final String name, final boolean isId) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public final void setIdAttributeNS(final String namespaceURI, final String localName, final boolean isId) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public final void setIdAttributeNode(final org.w3c.dom.Attr idAttr, final boolean isId) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }

} // Element
