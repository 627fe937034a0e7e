/*
 * Chains two steps as p1/p2: selection runs p2 on each node p1 selects, and matching rebuilds the
 * chain through composeMatch.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class ComposePattern extends ComposablePattern {

  private ComposablePattern p1;
  private ComposablePattern p2;
  private Pattern m;

  public boolean matches(Node node) {
    // Built once on the first call and then reused.
    if (m == null) {
      m = p2.composeMatch(p1);
    }
    return m.matches(node);
  }

  public Iterator getIterator(Node node) {
    // When p2 reports isInverseSingle, a flat ComposeIterator is used; otherwise the results for
    // each p1 node are merged by nested UnionIterators.
    if (p2.isInverseSingle()) {
      return new ComposeIterator(p1.getIterator(node), p2);
    } else {
      return createUnionIterator(p1.getIterator(node), p2);
    }
  }

  /**
   * Reads iter to its end up front: nodes a, b give Union(p(a), Union(p(b), empty)).
   */
  static Iterator createUnionIterator(Iterator iter, ComposablePattern p) {
    Node node = iter.next();
    if (node == null) {
      return new SingleIterator(null);
    }
    return new UnionIterator(p.getIterator(node), createUnionIterator(iter, p));
  }

  Pattern composeMatch(Pattern context) {
    return p2.composeMatch(p1.composeMatch(context));
  }

  public String getMatchName() {
    return p2.getMatchName();
  }

  public short getMatchNodeType() {
    return p2.getMatchNodeType();
  }

  boolean isInverseSingle() {
    return p1.isInverseSingle() && p2.isInverseSingle();
  }

  ComposePattern(ComposablePattern p1, ComposablePattern p2) {
    this.p1 = p1;
    this.p2 = p2;
  }
}
