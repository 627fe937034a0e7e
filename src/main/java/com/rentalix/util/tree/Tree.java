package com.rentalix.util.tree;

/**
 * Handles a bunch of nodes, together with a builder and a scanner
 */
public final class Tree implements Cloneable {

	/* *****************************************************************************************
	 * *****************************************************************************************
	 * PUBLIC FEATURES
	 * *****************************************************************************************
	 * ****************************************************************************************/

/**
 * Gives a builder on the tree
 * @see Builder
 */
  public final Builder builder() {return new Builder(root);}
	
/**
 * Gives a scanner on the tree
 * @see Scanner
 */
  public final Scanner scanner() {return new Scanner(root,null);}
	
/**
 * Gives a scanner on the tree, defining the origin thru a Hits enumeration.
 * <br>The current node of the Hits gives the origin node, the root if none.
 * @see Scanner
 */
  public final Scanner scanner(Hits base) {return new Scanner(root,base);}
	
/** provide a nice printable version of the tree */
  public final String toString() {
    StringBuffer buf = new StringBuffer();
    toStringBuffer(buf);
    return buf.toString();
  }

final void toStringBuffer(final StringBuffer buf) {
	 this.root.toStringBuffer(0,buf);
	}
	
/*
 * DATA MEMBERS
 */
	
	/** the root of the tree */
	private Node root;

/*
 * CTORS
 */

  /**
   * Creates a tree
   * @param rootObj the object held by the root node
   */
  public Tree(final Object rootObj) {
	  // The root node holds rootObj and starts without children.
	  this.root = new Node(rootObj);
  }

  /*
   * local ctor
   */
private Tree(final Node n) {
  this.root = n;
}
};
