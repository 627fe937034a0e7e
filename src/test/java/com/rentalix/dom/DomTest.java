/*
 * Exercises the com.rentalix.dom classes on documents parsed from short strings: navigation,
 * lookup by tag name, editing with insert, replace, remove and clone, character data ranges,
 * fragments and attribute nodes. parse feeds the text to Document with its warnings sent to a
 * writer no one reads, and kids turns a node's children into their node names joined by spaces, so
 * a whole child list can be compared as one string. One test drives TestNodeList from a script
 * file and checks its printed walk of the tree.
 */
package com.rentalix.dom;

import static org.junit.jupiter.api.Assertions.*;

import com.rentalix.Printed;
import com.rentalix.jasp.ParserOptions;
import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DomTest
{
  private static Document parse(String xml)
  {
    return new Document(new ByteArrayInputStream(xml.getBytes()), new PrintWriter(new StringWriter()),
        new ParserOptions(3), "UTF-8");
  }

  private static String kids(org.w3c.dom.Node nd)
  {
    StringBuilder sb = new StringBuilder();
    // Walks the siblings from the first child, so a node with no children gives an empty string.
    for (org.w3c.dom.Node c = nd.getFirstChild(); c != null; c = c.getNextSibling())
      sb.append(c.getNodeName()).append(' ');
    return sb.toString().trim();
  }

  @Test
  void testNodeListWalksADocumentFromAScript(@TempDir Path dir) throws Exception
  {
    // The first P is closed with a B end tag, which yields a warning, yet the expected walk still
    // finds two P children under BODY.
    Path doc = Files.writeString(dir.resolve("d.xml"), "<doc><head>h</head><body><p>a</b><p>c</p></body></doc>\n");
    Path script = Files.writeString(dir.resolve("s.txt"), "= " + doc + "\n?\nV\n?\nC\nN P\nV\n>\n?\nC\n");
    // Only standard output is kept, so the warning has to appear there for the first assertion to
    // pass.
    String s = Printed.of(false, () -> TestNodeList.main(new String[] {script.toString()}));
    assertTrue(s.contains("Warning: invalid end tag: \"B\""), s);
    assertTrue(s.endsWith("#document\nDOC\n[\"<HEAD>\" \"<BODY>\"]\n[\"<P>\" \"<P>\"]\nBODY\n[\"<P>\" \"<P>\"]\n"), s);
  }

  @Test
  void navigatesAndListsByTagName()
  {
    // Tag names come back in upper case (DOC, P, I), while attribute names keep their case; the
    // comment sits between the two P elements.
    Document d = parse("<doc><p id=\"d1\">a<i>b</i></p><!--c--><p>e</p></doc>");
    org.w3c.dom.Element root = d.getDocumentElement();
    assertEquals("DOC", root.getTagName());
    // The root element's parent is the Document itself.
    assertSame(d, root.getParentNode());
    assertEquals("P #comment P", kids(root));
    org.w3c.dom.Node p1 = root.getFirstChild();
    assertEquals("d1", ((org.w3c.dom.Element) p1).getAttribute("id"));
    assertEquals("b", p1.getLastChild().getFirstChild().getNodeValue());
    // Two steps back from the last P pass over the comment and reach the first P.
    assertSame(p1, root.getLastChild().getPreviousSibling().getPreviousSibling());
    assertEquals(2, d.getElementsByTagName("P").getLength());
    assertEquals("I", root.getElementsByTagName("*").item(1).getNodeName());
    assertEquals(3, root.getChildNodes().getLength());
  }

  @Test
  void editsAParsedDocument()
  {
    Document d = parse("<doc><p id=\"d1\">a</p><p>b</p></doc>");
    org.w3c.dom.Element root = d.getDocumentElement();
    org.w3c.dom.Node p1 = root.getFirstChild(), p2 = p1.getNextSibling();
    // The list is taken before any edit, yet after the first P is replaced it reports one P, so it
    // follows later changes to the tree.
    org.w3c.dom.NodeList ps = d.getElementsByTagName("P");
    // insertBefore returns the inserted node, which is kept so it can be replaced further on.
    org.w3c.dom.Node x = root.insertBefore(d.createElement("X"), p2);
    root.appendChild(d.createTextNode("t"));
    assertEquals("P X P #text", kids(root));
    // replaceChild returns the old child, and that child no longer has a parent.
    assertSame(p1, root.replaceChild(d.createElement("Y"), p1));
    assertNull(p1.getParentNode());
    root.replaceChild(p2, x);                       // an attached child moves into the old one's place
    assertEquals("Y P #text", kids(root));
    // removeChild returns the node it removed, here the text node appended earlier.
    assertSame(root.getLastChild(), root.removeChild(root.getLastChild()));
    assertEquals("Y P", kids(root));
    assertEquals(1, ps.getLength());
    // p1 has been detached, yet a deep clone still copies its text child, and toString shows the
    // start tag with its attribute.
    org.w3c.dom.Node clone = p1.cloneNode(true);
    assertEquals("a", clone.getFirstChild().getNodeValue());
    assertEquals("<P id=\"d1\">", clone.toString());
    // The clone's descendants have the same owner document as the node they were copied from.
    assertSame(d, clone.getFirstChild().getOwnerDocument());
  }

  @Test
  void replacedChildKeepsItsOwnerDocument()
  {
    Document d = parse("<doc><p>a</p></doc>");
    org.w3c.dom.Node p = d.getDocumentElement().getFirstChild(), text = p.getFirstChild();
    // A child replaced out of its parent still reports the document as its owner.
    assertSame(d, p.replaceChild(d.createTextNode("b"), text).getOwnerDocument());
  }

  @Test
  void replacementByTheLeftSiblingMovesIt()
  {
    Document d = parse("<doc><p>a<i>b</i></p></doc>");
    org.w3c.dom.Node p = d.getDocumentElement().getFirstChild();
    p.replaceChild(p.getFirstChild(), p.getLastChild());
    assertEquals("#text", kids(p));
    assertEquals("a", p.getLastChild().getNodeValue());
  }

  @Test
  void ownerDocumentShallowCloneAndRemovalFromTheDocument()
  {
    Document d = parse("<doc><p id=\"d1\">a</p></doc>");
    org.w3c.dom.Element p = (org.w3c.dom.Element) d.getDocumentElement().getFirstChild();
    // The attribute's value is held as a child node, and that node is owned by the document too.
    assertSame(d, p.getAttributeNode("id").getFirstChild().getOwnerDocument());
    org.w3c.dom.Node text = p.removeChild(p.getFirstChild());
    assertSame(d, text.getOwnerDocument());
    // A shallow clone copies no children, but it can take new ones.
    org.w3c.dom.Node shallow = p.cloneNode(false);
    assertNull(shallow.getFirstChild());
    shallow.appendChild(d.createTextNode("z"));
    assertEquals("z", shallow.getFirstChild().getNodeValue());
    // A shallow clone of a CDATA section keeps the CDATA node type.
    assertEquals(org.w3c.dom.Node.CDATA_SECTION_NODE, d.createCDATASection("c").cloneNode(false).getNodeType());
    org.w3c.dom.ProcessingInstruction pi = d.createProcessingInstruction("tgt", "some data");
    assertEquals("tgt|some data", pi.getTarget() + "|" + pi.getData());
    // Once the root element is removed, the document has no element left.
    d.removeChild(d.getDocumentElement());
    assertNull(d.getDocumentElement());
  }

  @Test
  void characterDataCountPastTheEnd()
  {
    CharacterData t = (CharacterData) parse("<doc>abc</doc>").createTextNode("abc");
    // A count that reaches past the end is cut at the end: (1, 9) on "abc" gives "bc". An offset
    // past the length, 4 on 3, raises INDEX_SIZE_ERR.
    assertEquals("bc", t.substringData(1, 9));
    assertEquals(DOMException.INDEX_SIZE_ERR, assertThrows(DOMException.class, () -> t.substringData(4, 1)).code);
    // Trace: "abc" becomes "abX", then "a". In both calls the offset plus Integer.MAX_VALUE
    // overflows int, and the expected result shows the count is still read as running to the end.
    t.replaceData(2, Integer.MAX_VALUE, "X");
    t.deleteData(1, Integer.MAX_VALUE);
    assertEquals("a", t.getData());
  }

  @Test
  void fragmentInsertMovesEveryChild()
  {
    Document d = parse("<doc><p>a</p></doc>");
    org.w3c.dom.Element root = d.getDocumentElement();
    Node frag = new Node() {          // no fragment can be created, so one is stood in for here
      public String getNodeName() { return "#document-fragment"; }
      public String getNodeValue() { return null; }
      public short getNodeType() { return DOCUMENT_FRAGMENT_NODE; }
      public boolean matchLocator(NodeLocator pattern) { return false; }
      boolean isWillingToAdopt(org.w3c.dom.Node nd) { return true; }
      Node copy() { return null; }
    };
    frag.ndReal = new com.rentalix.util.tree.Node(frag);
    frag.creator = d;
    frag.appendChild(d.createElement("X"));
    frag.appendChild(d.createElement("Y"));
    // Appending the fragment moves each of its children into root in order and leaves the fragment
    // empty.
    root.appendChild(frag);
    assertEquals("P X Y", kids(root));
    assertNull(frag.getFirstChild());
  }

  @Test
  void attributeNodesAreSetAgainAndRemoved()
  {
    Document d = parse("<doc><p id=\"d1\">a</p><p>b</p></doc>");
    org.w3c.dom.Element p1 = (org.w3c.dom.Element) d.getDocumentElement().getFirstChild();
    org.w3c.dom.Element p2 = (org.w3c.dom.Element) p1.getNextSibling();
    org.w3c.dom.Attr id = p1.getAttributeNode("id");
    // Setting the node again on its own element keeps the value, but setting it on another element
    // while it is still attached fails with INUSE_ATTRIBUTE_ERR.
    p1.setAttributeNode(id);
    assertEquals("d1", p1.getAttribute("id"));
    DOMException e = assertThrows(DOMException.class, () -> p2.setAttributeNode(id));
    assertEquals(DOMException.INUSE_ATTRIBUTE_ERR, e.code);
    // Removing it from an element that does not hold it gives NOT_FOUND_ERR.
    e = assertThrows(DOMException.class, () -> p2.removeAttributeNode(id));
    assertEquals(DOMException.NOT_FOUND_ERR, e.code);
    assertSame(id, p1.removeAttributeNode(id));
    assertNull(p1.getAttributeNode("id"));
    assertEquals(0, p1.getAttributes().getLength());
    // Once removed from p1, the same node can be set on p2, whose start tag then shows it.
    p2.setAttributeNode(id);
    assertEquals("<P id=\"d1\">", p2.toString());
  }
}
