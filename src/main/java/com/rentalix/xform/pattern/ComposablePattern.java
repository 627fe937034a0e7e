/*
 * Base for patterns that both test and select nodes and can rebuild themselves as a match test
 * over a context pattern.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

abstract class ComposablePattern implements PatternIterable {

  abstract Pattern composeMatch(Pattern basis);

  /** accept the nodes which have this uri:name */
  abstract String getMatchName();

  abstract short getMatchNodeType();

  boolean isInverseSingle() {
    return false;
  }

  public abstract boolean matches(Node node);

  public abstract Iterator getIterator(Node node);

}
