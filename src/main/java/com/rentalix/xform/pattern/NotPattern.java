/*
 * Inverts the wrapped pattern, matching exactly the nodes it rejects.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class NotPattern implements Pattern {

  private Pattern m;

  public boolean matches(Node node) {
    return !m.matches(node);
  }

  NotPattern(Pattern m) {
    this.m = m;
  }
}
