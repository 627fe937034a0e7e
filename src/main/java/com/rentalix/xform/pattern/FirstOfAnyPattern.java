/*
 * Matches a node with no element among its preceding siblings; text, comment or other nodes before
 * it are ignored.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class FirstOfAnyPattern implements Pattern {

  public boolean matches(Node node) {
    for ( ; ;) {
      node = node.getPreviousSibling();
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
