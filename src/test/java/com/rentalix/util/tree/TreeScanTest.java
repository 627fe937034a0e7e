/*
 * Tests the tree package in three ways: the demo's printout names every axis in forward and
 * backward form, the following and preceding axes skip descendants, ancestors and repeats, and
 * Hits walks a vector backward or repeats one node a set number of times.
 */
package com.rentalix.util.tree;

import static org.junit.jupiter.api.Assertions.*;

import com.rentalix.Printed;
import java.util.Vector;

class TreeScanTest
{
  /**
   * Returns STORE_HIT for every node, so each axis call below collects every node it reaches.
   */
  private static final Matcher ALL = (obj, rank) -> Matcher.STORE_HIT;

  /**
   * Joins each node's object, so a result reads as a short string such as "BDC". The vector must
   * hold only Node items, or the cast fails.
   */
  private static String names(Vector v)
  {
    StringBuilder sb = new StringBuilder();
    for (Object o : v) sb.append(((Node) o).getObject());
    return sb.toString();
  }

  @org.junit.jupiter.api.Test
  void demoPrintsEveryAxisWithEachNodeOnce() throws Exception
  {
    String s = Printed.of(false, () -> Test.main(new String[0]));
    for (String axis : new String[] {"Child", "Descendant", "Ancestor", "Preceding", "Following", "Psibling", "Fsibling"})
      assertTrue(s.contains("Frwd" + axis + "Matching") && s.contains("Bkwd" + axis + "Matching"), axis);
    // Cuts out the forward preceding section, which runs up to the backward one; this relies on
    // the forward heading being printed first.
    String preceding = s.substring(s.indexOf("FrwdPrecedingMatching"), s.indexOf("BkwdPrecedingMatching"));
    String following = s.substring(s.indexOf("FrwdFollowingMatching"), s.indexOf("BkwdFollowingMatching"));
    assertFalse(preceding.contains("<chapter>"));         // an ancestor of every node selected in it
    assertTrue(preceding.contains("\n1\t<frontm>\n2\t<date>\n3\t<year>\n"));
    assertFalse(following.contains("<frontm>") || following.contains("<doc>"));
    assertTrue(following.contains("In: [Jordan") && following.contains("\n1\t<date>\n2\t<day>\n"));
  }

  @org.junit.jupiter.api.Test
  void followingAndPrecedingSkipDescendantsAncestorsAndRepeats()
  {
    // R ( A ( B ( C, D ), E ) )
    Tree tree = new Tree("R");
    Builder b = tree.builder();
    b.addNode("A");
    // addNode opens a node that takes the nodes added after it as children until closeNode;
    // addLeaf adds a child without opening it. This gives the shape in the comment above.
    Node nb = b.addNode("B"), c = b.addLeaf("C"), d = b.addLeaf("D");
    b.closeNode();
    Node e = b.addLeaf("E");
    b.closeNode();
    Node root = b.getRoot();
    Vector v;
    // B's descendants C and D are not following nodes, so only E is left.
    nb.getFrwdFollowingMatching(ALL, v = new Vector());
    assertEquals("E", names(v));
    c.getFrwdFollowingMatching(ALL, v = new Vector());
    assertEquals("DE", names(v));
    // The backward form takes the root as its bound and lists the same nodes in reverse: E, then
    // D.
    c.getBkwdFollowingMatching(ALL, v = new Vector(), root);
    assertEquals("ED", names(v));
    // E's ancestors A and R never appear. The forward result is expected as B, D, C and the
    // backward one as B, C, D.
    e.getFrwdPrecedingMatching(ALL, v = new Vector());
    assertEquals("BDC", names(v));
    e.getBkwdPrecedingMatching(ALL, v = new Vector(), root);
    assertEquals("BCD", names(v));
    d.getBkwdPrecedingMatching(ALL, v = new Vector(), root);
    assertEquals("C", names(v));
    // nothing precedes or follows the root, nor a node with no children
    root.getFrwdFollowingMatching(ALL, v = new Vector());
    root.getFrwdPrecedingMatching(ALL, v);
    root.getBkwdFollowingMatching(ALL, v, root);
    root.getBkwdPrecedingMatching(ALL, v, root);
    // A lone node with no parent adds nothing. All five calls append to the same vector, so one
    // empty check covers them all.
    new Node("X").getFrwdFollowingMatching(ALL, v);
    assertEquals("", names(v));
  }

  @org.junit.jupiter.api.Test
  void hitsWalkBackAndRepeatTheLastNode()
  {
    Vector v = new Vector();
    for (String s : new String[] {"x", "y", "z"}) v.addElement(new Node(s));
    // Direction -1 walks from the end of the vector. Before the first nextElement there is no
    // current node, so currentNode gives null.
    Hits back = new Hits(v, -1, 0);
    assertNull(back.currentNode());
    StringBuilder sb = new StringBuilder();
    while (back.hasMoreElements()) sb.append(back.nextElement());
    assertEquals("zyx", sb.toString());

    Hits fwd = new Hits(v, 1, 0);
    fwd.nextElement();
    fwd.nextElement();
    // After two forward steps fwd's last node is y. The copy gives y three times, then ends.
    Hits rep = new Hits(fwd, 3);
    assertEquals("yyy", "" + rep.nextElement() + rep.nextElement() + rep.nextElement());
    assertFalse(rep.hasMoreElements());
    back = new Hits(v, -1, 0);
    back.nextElement();
    rep = new Hits(back, 2);
    // The backward walk's first node is z, so the copy repeats z.
    assertEquals("zz", "" + rep.nextElement() + rep.nextElement());

    // a scanner based on hits not yet advanced starts at the root
    Scanner scan = new Tree("R").scanner(new Hits(v, 1, 0));
    scan.moveToOrigin();
    assertEquals("R", scan.elementAt(0));
  }
}
