/*
 * Matches a node when no following sibling is an element with the same node name, so the first of
 * two b elements fails.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class LastOfTypePattern implements Pattern {

  public boolean matches(Node node) {
    final String name = node.getNodeName();
    Node sib = node;
    for ( ; ;) {
      sib = sib.getNextSibling();
      if (sib == null) {
        return true;
      }
      if (sib.getNodeType() == Node.ELEMENT_NODE && sib.getNodeName().equals(name)) {
        break;
      }
    }
    return false;
  }
}
