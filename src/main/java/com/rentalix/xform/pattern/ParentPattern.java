/*
 * Matches a node that the child pattern accepts and whose parent the parent pattern accepts; a
 * node with no parent never matches.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class ParentPattern implements Pattern {

  private Pattern childPattern;
  private Pattern parentPattern;

  public boolean matches(Node node) {
    if (!childPattern.matches(node)) {
      return false;
    }
    return (node = node.getParentNode()) != null && parentPattern.matches(node);
  }

  ParentPattern(Pattern childPattern, Pattern parentPattern) {
    this.childPattern = childPattern;
    this.parentPattern = parentPattern;
  }

}
