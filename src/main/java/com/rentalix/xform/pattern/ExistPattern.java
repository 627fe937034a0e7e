/*
 * Matches when the wrapped pattern selects at least one node from the given node.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class ExistPattern implements Pattern {

  private PatternIterable pat;

  public boolean matches(Node node) {
     return pat.getIterator(node).next() != null;
  }

  ExistPattern(PatternIterable pat) {
     this.pat = pat;
  }

}
