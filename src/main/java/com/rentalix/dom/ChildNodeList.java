/*
 * Node list whose refresh restarts the scan at its root and collects entries through
 * getFrwdChildMatching, with action accepting every candidate.
 */
package com.rentalix.dom;

final
class ChildNodeList
extends NodeList
  {

  final void refresh ()
    { scan.moveToRoot(); scan.getFrwdChildMatching(this);  }



  /**
   * Every child is accepted.
   */
  public final byte action (Object obj, int iSourceCount)
    { return STORE_HIT; }



  public ChildNodeList (Node node)
    { super (node); }
  }
