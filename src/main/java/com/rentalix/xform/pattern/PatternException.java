/*
 * Carries a pattern error, optionally with the node concerned and a wrapped cause.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

public class PatternException extends Exception {

  private Node node;
  private Exception exception;

  /**
   * Package-private, so only this package attaches a node after construction.
   */
  void setNode(Node node) {
    this.node = node;
  }

  public Node getNode () {
    return node;
  }

  public Exception getException() {
    // Returns this exception itself when none is wrapped, so the result is never null.
    return exception==null? this : exception;
  }

  public PatternException() {
     node = null;
  }

  public PatternException(String s, Node n) {
     super(s);
     node = n;
  }

  public PatternException(String s) {
     super(s);
     node = null;
  }

  public PatternException(Exception e) {
     exception = e;
  }

  public PatternException(Exception e, Node n) {
     exception = e;
     node = n;
  }

}
