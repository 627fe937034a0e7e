/*
 * Matches a node when either wrapped pattern matches; m2 is tried only after m1 fails.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class OrPattern implements Pattern {

  private Pattern m1;
  private Pattern m2;

  public boolean matches(Node node) {
    return m1.matches(node) || m2.matches(node);
  }

  OrPattern(Pattern m1, Pattern m2) {
    this.m1 = m1;
    this.m2 = m2;
  }
}
