/*
 * Tracks the list indexes Builder needs. idCurrent is the latest node's index, idParent its
 * parent's, and idLeftSibling its left sibling's, with 0 for the root or none. Enclosing parents
 * are stacked in lstPar. For example, node A followed by leaves B and C gives indexes 1, 2 and 3,
 * with parent 1 for B and C.
 */
package com.rentalix.util.tree;

import com.rentalix.util.IntegerList;

public final class IdKeeper {

  private static final byte REGULAR_CHILD = 0;
  private static final byte FIRST_CHILD = 1;
  private static final byte LAST_CHILD = 2;

  private byte state;
  private IntegerList lstPar;
  private int idCurrent;
  private int idParent;
  private int idLeftSibling;


  IdKeeper() {
    reset();
  }

  void reset() {
    idCurrent = 0;
    idParent = 0;
    idLeftSibling = 0;
    state = FIRST_CHILD;
    lstPar = new IntegerList();
  }

  void startNode(boolean isLeaf) {
    switch (state) {
      case REGULAR_CHILD:
        idLeftSibling = idCurrent++;
        break;
      case FIRST_CHILD:
        lstPar.push(idParent);
        idParent = idCurrent++;
        idLeftSibling = 0;
        break;
      case LAST_CHILD:
        ++idCurrent;
        break;
    }

    if (isLeaf)
      state = REGULAR_CHILD;
    else
      state = FIRST_CHILD;
  }

  void endNode() {
    // A node ended while still FIRST_CHILD got no children, so it simply becomes the next left
    // sibling; otherwise its level closes.
    if (state == FIRST_CHILD)
      state = REGULAR_CHILD;
    else {
      idLeftSibling = idParent;
      idParent = lstPar.pop();
      state = LAST_CHILD;
    }
  }

  int getIdCurrent() {
    return idCurrent;
  }
  int getIdParent() {
    return idParent;
  }
  int getIdLeftSibling() {
    return idLeftSibling;
  }
}
