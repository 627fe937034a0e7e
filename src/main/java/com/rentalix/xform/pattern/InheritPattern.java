/*
 * Matches a node if the wrapped pattern matches it or any of its ancestors, walking up until the
 * parent is null.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class InheritPattern implements Pattern {

  private Pattern pat;

  public boolean matches(Node node) {
    for ( ; ;) {
      if (pat.matches(node)) {
        return true;
      }
      if ((node = node.getParentNode()) == null) {
        return false;
      }
    }
  }

  InheritPattern(Pattern pat) {
    this.pat = pat;
  }
}
