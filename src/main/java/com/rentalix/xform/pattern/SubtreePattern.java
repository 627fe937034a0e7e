/*
 * Matches at any depth below a node. When the inner pattern is inverse-single, its own matches at
 * the node are joined with this pattern applied through the node's children. Otherwise the whole
 * subtree walk is combined with the inner pattern.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class SubtreePattern extends DelegatePattern {

  public Iterator getIterator(Node node) {
    if (pattern.isInverseSingle()) {
      return new UnionIterator(pattern.getIterator(node),
                               new ComposeIterator(new ChildrenIterator(node), this));
    } else {
      return ComposePattern.createUnionIterator(new SubtreeIterator(node), pattern);
    }
  }

  public Pattern composeMatch(Pattern parent) {
    return pattern.composeMatch(new InheritPattern(parent));
  }

  SubtreePattern(ComposablePattern pattern) {
    super(pattern);
  }
}
