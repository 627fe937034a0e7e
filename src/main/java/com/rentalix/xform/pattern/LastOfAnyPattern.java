/*
 * Matches a node with no element among its following siblings; non-element siblings after it do
 * not count.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class LastOfAnyPattern implements Pattern {

	public boolean matches(Node node) {
		for ( ; ;) {
      node = node.getNextSibling();
			if (node == null) {
				return true;
			}
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        break;
      }
    }
		return false;
	}

}
