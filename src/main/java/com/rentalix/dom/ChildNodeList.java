package com.rentalix.dom;

final
class ChildNodeList
extends NodeList
  {

  /**
   * Rebuilds the list from a scan of this node's direct children.
   */
  final void refresh ()
    { scan.moveToRoot(); scan.getFrwdChildMatching(this);  }



  /**
   * Every child is accepted; the constant 2 is the action code the scan expects.
   */
  public final byte action (Object obj, int iSourceCount)
    { return 2; }



  public ChildNodeList (Node node)
    { super (node); }
  }
