package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

/**
 * Selects the attribute named by id on the given node, whatever the context.
 */
class ConstantIdPattern extends ComposablePattern {

  private String id;

  public short getMatchNodeType() {
    return Node.ELEMENT_NODE;
  }

  public String getMatchName() {
    return null;
  }

  public boolean matches(Node node) {
    // Matches when the node has an attribute whose name equals id; nodes without attributes never do.
    return node.getAttributes() != null && node.getAttributes().getNamedItem(id) != null;
  }

  public Iterator getIterator(Node node) {
    return new SingleIterator(node.getAttributes() == null ? null : node.getAttributes().getNamedItem(id));
  }

  Pattern composeMatch(Pattern context) {
    // The context is ignored, so this pattern matches the same way at any depth.
    return this;
  }

  ConstantIdPattern(String id) {
    this.id = id;
  }
}
