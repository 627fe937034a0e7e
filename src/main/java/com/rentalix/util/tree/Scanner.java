package com.rentalix.util.tree;

import java.util.Vector;

/**
 *  Scanner on a tree structure
 */
public final class Scanner implements Cloneable {

	/**
	 *  Get the total number of hits.
	 */
	public final int hitCount() {return nodes.size();}

  /**
   * Returns the object held by the hit at pos, which must be in 0..hitCount()-1; otherwise an
   * ArrayIndexOutOfBoundsException reports the bad index against the current size, e.g. "5 <> 3".
   */
  public final Object elementAt(int pos) {
    if (pos >= 0 && pos < nodes.size()) {
      return ((Node) nodes.elementAt(pos)).getObject();
    } else {
      throw new ArrayIndexOutOfBoundsException(""+pos+" <> "+nodes.size());
    }
  }

  /**
   * Same bounds as elementAt, but an index outside 0..hitCount()-1 yields null instead of
   * throwing; a null result is also possible when the hit itself holds a null object.
   */
  public final Object elementAtOrNull(int pos) {
    if (pos >= 0 && pos < nodes.size()) {
      return ((Node) nodes.elementAt(pos)).getObject();
    } else {
      return null;
    }
  }

	/**
	 * Get an Enumeration over the matching elements.
	 *
	 * @see Hits
	 */
  public final Hits elements( ) {return new Hits(nodes,1,0);}

	/**
	 * Get an Enumeration over the matching elements.
	 *
	 * @see Hits
	 */
  public final Hits elements(final int iBy, final int iMax) {
	  // The Hits walks the live nodes vector; a later matching step replaces that vector with a
	  // new one rather than changing it in place.
	  return new Hits(nodes,iBy,iMax);
	}

  /*
   * Clones a scanner
   */
	public final Object clone() {
		// The copy shares root and origin with this scanner but gets its own copy of the hit list,
		// so matching on the clone leaves this scanner's hits untouched.
		Scanner result=null;
    synchronized(this) {
		  try {
			  result = (Scanner) super.clone();
		  } catch(CloneNotSupportedException e) {
			  // Should not happen, Cloneable is supported
			  throw new InternalError();
		  }
      result.root = this.root;
      // Only the Vector is copied; the Node objects inside it are still shared with this scanner.
      result.nodes = (Vector) this.nodes.clone();
    }
		return result;
	}

  /**
   * Provide a nice printable version of a Scanner.
   */
  public final String toString() {
		StringBuffer	buf=new StringBuffer();
		buf.append("[");
		for (int i=0, iMax=nodes.size(); i<iMax; i++) {
			buf.append( ((Node)nodes.elementAt(i)).getObject() );
			// The separator goes between entries only, so one hit prints as "[x]" and three as "[a
			// ,b ,c]".
			if (i+1<iMax) buf.append(" ,");
		}
		buf.append("]");
		return buf.toString();
  }

  /**
   * Set the focus of the scanner on the root node.
   */
  public final void moveToRoot() {
    // Every move discards all current hits and leaves exactly one.
    this.nodes.removeAllElements();
    this.nodes.addElement(this.root);
  }

  /**
   * Set the focus of the scanner on the origin node.
   */
  public final void moveToOrigin() {
    this.nodes.removeAllElements();
    this.nodes.addElement(this.origin);
  }

  /**
   * Sets the focus of the scanner on a given node
   */
  public final void moveToSubNode(final Node parent, final Object obj) {
    this.nodes.removeAllElements();
    // The hit is a fresh Node wrapping obj under parent, not a node looked up in the tree.
    this.nodes.addElement(new Node(obj, parent));
  }

  /**
   * Performs a <i>ChildMatching</i> forward matching.
   */
  public final void getFrwdChildMatching(final Matcher match) {
		// Each matching step works the same way: the hits of every current node are gathered into
		// a new vector that replaces the hit list. With no hits the list stays as it is, so a step
		// on an empty scanner does nothing.
		int	iMax=this.nodes.size();
		if (iMax>0) {
			Vector	vNew=new Vector(10,10);
      int i=0;
      do {((Node)this.nodes.elementAt(i)).getFrwdChildMatching(match, vNew);
      } while(++i < iMax);
      // Hits from all current nodes are appended in the order of the current list; nothing here
      // removes duplicates reached from two starting nodes.
      this.nodes = vNew;
		}
  }

  /**
   * Performs a <i>ChildMatching</i> backward matching.
   */
  public final void getBkwdChildMatching(final Matcher match) {
		int	iMax=this.nodes.size();
		if (iMax>0) {
			Vector	vNew=new Vector(10,10);
      int i=0;
      do {((Node)this.nodes.elementAt(i)).getBkwdChildMatching(match, vNew);
      } while(++i < iMax);
      this.nodes = vNew;
		}
  }

  /**
   * Performs a <i>DescendantMatching</i> forward matching.
   */
  public final void getFrwdDescendantMatching(final Matcher match) {
		int	iMax=this.nodes.size();
		if (iMax>0) {
			Vector	vNew=new Vector(10,10);
      int i=0;
      do {((Node)this.nodes.elementAt(i)).getFrwdDescendantMatching(match, vNew);
      } while(++i < iMax);
      this.nodes = vNew;
		}
  }

  /**
   * Performs a <i>DescendantMatching</i> backward matching.
   */
  public final void getBkwdDescendantMatching(final Matcher match) {
		int	iMax=this.nodes.size();
		if (iMax>0) {
			Vector	vNew=new Vector(10,10);
      int i=0;
      do {((Node)this.nodes.elementAt(i)).getBkwdDescendantMatching(match, vNew);
      } while(++i < iMax);
      this.nodes = vNew;
		}
  }

  /**
   * Performs a <i>AncestorMatching</i> Forward searching.
   */
  public final void getFrwdAncestorMatching(final Matcher match) {
		int	iMax=this.nodes.size();
		if (iMax>0) {
			Vector	vNew=new Vector(10,10);
      int i=0;
      do {((Node)this.nodes.elementAt(i)).getFrwdAncestorMatching(match, vNew);
      } while(++i < iMax);
      this.nodes = vNew;
		}
  }

  /**
   * Performs a <i>AncestorMatching</i> Backward searching.
   */
  public final void getBkwdAncestorMatching(final Matcher match) {
		int	iMax=this.nodes.size();
		if (iMax>0) {
			Vector	vNew=new Vector(10,10);
      int i=0;
      do {((Node)this.nodes.elementAt(i)).getBkwdAncestorMatching(match, vNew);
      } while(++i < iMax);
      this.nodes = vNew;
		}
  }

  /**
   * Performs a <i>PrecedingMatching</i> Forward searching.
   */
  public final void getFrwdPrecedingMatching(final Matcher match) {
		int	iMax=this.nodes.size();
		if (iMax>0) {
			Vector	vNew=new Vector(10,10);
      int i=0;
      do {((Node)this.nodes.elementAt(i)).getFrwdPrecedingMatching(match, vNew);
      } while(++i < iMax);
      this.nodes = vNew;
		}
  }

  /**
   * Performs a <i>PrecedingMatching</i> Backward searching.
   */
  public final void getBkwdPrecedingMatching(final Matcher match) {
		int	iMax=this.nodes.size();
		if (iMax>0) {
			Vector	vNew=new Vector(10,10);
      int i=0;
      // Unlike the other steps, the backward preceding search is also given the root.
      do {((Node)this.nodes.elementAt(i)).getBkwdPrecedingMatching(match, vNew, root);
      } while(++i < iMax);
      this.nodes = vNew;
		}
  }

  /**
   * Performs a <i>FollowingMatching</i> Forward searching.
   */
  public final void getFrwdFollowingMatching(final Matcher match) {
		int	iMax=this.nodes.size();
		if (iMax>0) {
			Vector	vNew=new Vector(10,10);
      int i=0;
      do {((Node)this.nodes.elementAt(i)).getFrwdFollowingMatching(match, vNew);
      } while(++i < iMax);
      this.nodes = vNew;
		}
  }

  /**
   * Performs a <i>FollowingMatching</i> Backward searching.
   */
  public final void getBkwdFollowingMatching(final Matcher match) {
		int	iMax=this.nodes.size();
		if (iMax>0) {
			Vector	vNew=new Vector(10,10);
      int i=0;
      // The backward following search is also given the root, as in the backward preceding step.
      do {((Node)this.nodes.elementAt(i)).getBkwdFollowingMatching(match, vNew, root);
      } while(++i < iMax);
      this.nodes = vNew;
		}
  }

  public final void getFrwdPsiblingMatching(final Matcher match) {
		int	iMax=this.nodes.size();
		if (iMax>0) {
			Vector	vNew=new Vector(10,10);
      int i=0;
      do {((Node)this.nodes.elementAt(i)).getFrwdPsiblingMatching(match, vNew);
      } while(++i < iMax);
      this.nodes = vNew;
		}
  }

  public final void getBkwdPsiblingMatching(final Matcher match) {
		int	iMax=this.nodes.size();
		if (iMax>0) {
			Vector	vNew=new Vector(10,10);
      int i=0;
      do {((Node)this.nodes.elementAt(i)).getBkwdPsiblingMatching(match, vNew);
      } while(++i < iMax);
      this.nodes = vNew;
		}
  }

  public final void getFrwdFsiblingMatching(final Matcher match) {
		int	iMax=this.nodes.size();
		if (iMax>0) {
			Vector	vNew=new Vector(10,10);
      int i=0;
      do {((Node)this.nodes.elementAt(i)).getFrwdFsiblingMatching(match, vNew);
      } while(++i < iMax);
      this.nodes = vNew;
		}
  }

  public final void getBkwdFsiblingMatching(final Matcher match) {
		int	iMax=this.nodes.size();
		if (iMax>0) {
			Vector	vNew=new Vector(10,10);
      int i=0;
      do {((Node)this.nodes.elementAt(i)).getBkwdFsiblingMatching(match, vNew);
      } while(++i < iMax);
      this.nodes = vNew;
		}
  }

	
  /*
   * DATA MEMBERS
   */

	/** The root */
	private Node root;

  /** The start node, as seen from the scanner. by default == root. */
  private Node origin;

	/** The current set of nodes */
	private Vector nodes;

  /*
   * CTORS
   */

  /**
   * Creates a scanner
   */
	public Scanner(final Node n) {
    this.root=n;
    // A new scanner starts with no hits; call one of the move methods before matching, or every
    // matching step leaves it empty.
    this.nodes=new Vector(10,10);
    this.origin=n;
  }

  /**
   * Creates a scanner
   */
	Scanner(final Node rt, final Hits base) {
    // The origin is the current node of base; with no base, or no current node in it, it falls
    // back to the root.
    this.root=rt;
    this.nodes=new Vector(10,10);
    if (base==null) {
      this.origin = rt;
    } else if ((this.origin = base.currentNode()) == null) {
      this.origin = rt;
    };
  }
};
