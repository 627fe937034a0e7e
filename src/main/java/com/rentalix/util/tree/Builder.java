/*
 * Builds a tree in document order: each new node is appended to a list whose index 0 is the root,
 * and IdKeeper gives the indexes of its parent and left sibling. addNode opens a level that
 * closeNode ends.
 */
package com.rentalix.util.tree;

import java.util.Vector;

public final class Builder {

  public final Node getRoot() {
    return (Node)lstNode.elementAt(0);
  }

  private Vector lstNode;

  private final IdKeeper idkeeper = new IdKeeper();

  private final Node storeNodeOrLeaf(Object obj) {

    final int idLeftSib = idkeeper.getIdLeftSibling();

    // Index 0 holds the root, so a left-sibling index of 0 means there is none.
    final Node nd = new Node(obj
      , (Node)lstNode.elementAt(idkeeper.getIdParent())
      , idLeftSib > 0? (Node)lstNode.elementAt(idLeftSib) : null
    );

    lstNode.addElement(nd);

    return nd;
  }

  public final Node addLeaf(Object obj) {
    idkeeper.startNode(true);
    return storeNodeOrLeaf(obj);
  }

  public final Node addNode(Object obj) {
    idkeeper.startNode(false);
    return storeNodeOrLeaf(obj);
  }

  public final void closeNode() {
    idkeeper.endNode();
  }

  Builder(Node root) {
    lstNode = new Vector(10, 10);
    lstNode.addElement(root);
  }
}
