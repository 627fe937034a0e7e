/*
 * A pattern tested by each node's matchLocator, which calls the one method for its own node type.
 */
package com.rentalix.dom;

public interface NodeLocator {
	boolean describesElement(org.w3c.dom.Element elm);

	boolean describesText(org.w3c.dom.Text text);

	boolean describesCdata(org.w3c.dom.CDATASection cdata);

	boolean describesComment(org.w3c.dom.Comment comment);

	boolean describesPi(org.w3c.dom.ProcessingInstruction pi);
}
