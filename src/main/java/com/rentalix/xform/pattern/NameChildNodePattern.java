/*
 * Narrows a node-type pattern to nodes whose node name equals the given name exactly, and reports
 * that name for composition.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class NameChildNodePattern extends ChildNodePattern {

  private String name;

  public boolean matches(Node node) {
    return super.matches(node) && name.equals(node.getNodeName());
  }

  public final String getMatchName() {
    return name;
  }

  NameChildNodePattern(short type, String name) {
    super(type);
    this.name = name;
  }

}
