/*
 * Matches elements whose node name equals a tag name exactly, or every element for "*". It never
 * matches text, CDATA, comment or processing-instruction nodes.
 */
package com.rentalix.dom;

class TagNameNodeListLocator
    implements NodeLocator {
	TagNameNodeListLocator(final String tagName) {
		// Only the single character "*" becomes the wildcard, stored as null; "**" is compared
		// literally.
		if (tagName.length() == 1 && tagName.charAt(0) == '*') {
			name = null;
		} else
		{
			name = tagName;
		}
	}
	public boolean describesElement(final org.w3c.dom.Element elm) {
		if (name == null) {
			return true;
		}
		return name.equals(elm.getNodeName());
	}
	public final boolean describesText(final org.w3c.dom.Text text) { return false; }
	public final boolean describesCdata(final org.w3c.dom.CDATASection cdata) { return false; }
	public final boolean describesComment(final org.w3c.dom.Comment comment) { return false; }
	public final boolean describesPi(final org.w3c.dom.ProcessingInstruction pi) { return false; }
private    String name;
}
