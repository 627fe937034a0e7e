package com.rentalix.dom;

/**
* A text node.
* <p><em>Implemented interfaces:</em><br>
* Text
* <br><em>Overridden:</em><br>
* getNodeType()<br>
* getNodeName()<br>
* splitText()<br>
* matchLocator()<br>
* isWillingToAdopt()<br>
* copy()<br>
*/

public class Text
    extends CharacterData
    implements org.w3c.dom.Text {

	/**
	 * Name reported by every text node, as the DOM defines for text.
	 */
	public static final String MY_NAME = "#text";
	public short getNodeType() { return TEXT_NODE; }
	public String getNodeName() { return MY_NAME; }
	Text(final String what) { super(what); }

	private Text(final Text t) { super(t); }

	/**
	 * Not supported.
	 * @param offset The offset at which to split, starting from 0.
	 * @throws  DOMException(NOT_SUPPORTED_ERR)
	 */
	public org.w3c.dom.Text splitText(final int offset) throws DOMException {
		// Always throws, whatever the offset.
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "");
	}

	public boolean matchLocator(final NodeLocator pattern) { return pattern.describesText(this); }
	/**
	 * Text nodes never take children.
	 */
	boolean isWillingToAdopt(final org.w3c.dom.Node n) { return false; }
	Node copy() { return new Text(this); }

	// DOM level 2 and 3 members: not supported.
	public boolean isElementContentWhitespace() { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public String getWholeText() { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public org.w3c.dom.Text replaceWholeText(final String content) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
}
