/*
 * Adds a predicate to a step: selection drops nodes the predicate rejects, and matching needs
 * both.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class FilterPattern extends DelegatePattern {

  private Pattern filter;

  public boolean matches(Node node) {
    return pattern.matches(node) && filter.matches(node);
  }

  public Iterator getIterator(Node node) {
    return new FilterIterator(pattern.getIterator(node), filter);
  }

  /**
   * The predicate tests the node itself; only the base step is composed with the context.
   */
  Pattern composeMatch(Pattern context) {
    return new AndPattern(pattern.composeMatch(context), filter);
  }

  boolean isInverseSingle() {
    return pattern.isInverseSingle();
  }

  FilterPattern(ComposablePattern pattern, Pattern filter) {
    super(pattern);
    this.filter = filter;
  }

}
