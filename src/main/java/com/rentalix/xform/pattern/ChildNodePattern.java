package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

/**
 * Return all the children of the specified node
 * that match the tag/type of the constructor
 */
class ChildNodePattern extends ComposablePattern {

  private final short nodeType;

  /**
   * Tells whether this pattern matches the current node,
   * i.e. whether the node has the expected node type.
   */
  public boolean matches(Node node) {
    // Only the node type is checked here; name checks are added by subclasses.
    return (node.getNodeType() == nodeType);
  }

  /**
   * Return an iterator over the children of this node
   * that match this pattern.
   */
  public Iterator getIterator(Node node) {
    // Only direct children are visited, and each one is kept only if this pattern's matches()
    // accepts it, so subclass name checks apply too.
    return new FilterIterator(new ChildrenIterator(node), this);
  }

  public short getMatchNodeType() {
    return nodeType;
  }

  public String getMatchName() {
    // Null means any name is accepted.
    return null;
  }

  public Pattern composeMatch(Pattern context) {
    // In the match direction, a child step holds when the node itself matches and its parent
    // matches the context.
    return new ParentPattern(this, context);
  }

  /**
   * Each node has at most one parent, so the inverse of this step is single-valued; ComposePattern
   * relies on this to iterate without merging.
   */
  boolean isInverseSingle() {
    return true;
  }

  /**
   * t is a DOM node type constant such as Node.ELEMENT_NODE.
   */
  ChildNodePattern(short t) {
    nodeType = t;
  }

}
