/*
 * Tests XPointer selection by Catcher over a small parsed document. It covers the root, id, html,
 * child, descendant, ancestor, following and preceding steps with counts and node types, then
 * attribute filters, then the attribute iterator's end and printout.
 */
package com.rentalix.xpointer;

import static org.junit.jupiter.api.Assertions.*;

import com.rentalix.dom.Document;
import com.rentalix.jasp.ParserOptions;
import com.rentalix.util.tree.Hits;
import com.rentalix.util.tree.Tree;
import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.NoSuchElementException;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class CatcherTest
{
  private static final Tree DOC = new Document(new ByteArrayInputStream(
      "<doc><p id=\"p1\">a<i>b</i></p><!--c--><p class=\"x\">d</p><a name=\"top\">e</a></doc>".getBytes()),
      new PrintWriter(new StringWriter()), new ParserOptions(3), "UTF-8").getTree();

  /**
   * Joins the string form of each hit with spaces; no hits give "".
   */
  private static String sel(Tree tree, String xptr) throws Exception
  {
    Hits hits = new Catcher(tree, xptr).elements();
    StringBuilder sb = new StringBuilder();
    while (hits.hasMoreElements()) sb.append(hits.nextElement()).append(' ');
    return sb.toString().trim();
  }

  @Test
  void selectsNodesOnTheAxes() throws Exception
  {
    assertEquals("<P id=\"p1\"> <P class=\"x\">", sel(DOC, "root().child(1).child(all,P)"));
    assertEquals("a", sel(DOC, "id(p1).child(1,#text)"));
    assertEquals("<P class=\"x\"> <A name=\"top\">", sel(DOC, "id(p1).following(all,#element)"));
    // A count of -1 takes the step's last node, here the A. Likewise ancestor(-1) below gives the
    // outermost ancestor, DOC.
    assertEquals("<A name=\"top\">", sel(DOC, "id(p1).following(-1,#element)"));
    // Preceding from A leaves out its ancestor DOC, and #element drops the comment and the text
    // nodes.
    assertEquals("<P class=\"x\"> <P id=\"p1\"> <I>", sel(DOC, "descendant(1,A).preceding(all,#element)"));
    assertEquals("<DOC>", sel(DOC, "descendant(1,I).ancestor(-1)"));
    assertEquals("<A name=\"top\">", sel(DOC, "html('top')"));
    assertEquals("", sel(DOC, "root().preceding(all,#element)"));
    Tree empty = new Tree("empty");
    // On a tree with no such nodes, both steps give an empty result.
    assertEquals("", sel(empty, "id(x)") + sel(empty, "following(1)"));
  }

  @Test
  void nodeTypesAndAttributeSpecifications() throws Exception
  {
    assertEquals("", sel(DOC, "root().descendant(all,#cdata)"));
    assertEquals("<!--c-->", sel(DOC, "root().descendant(all,#comment)"));
    // #IMPLIED as the value selects elements without that attribute: P p1 has no class, while P
    // class x is left out.
    assertEquals("<P id=\"p1\">", sel(DOC, "root().descendant(all,P,class,#IMPLIED)"));
    // With * as the name, only elements with no attributes at all are kept: DOC and I.
    assertEquals("<DOC> <I>", sel(DOC, "root().descendant(all,#element,*,#IMPLIED)"));
    assertEquals("<P class=\"x\">", sel(DOC, "root().descendant(all,#element,class,'x')"));
    // #all admits any node type, so the comment is expected here while P p1 and DOC are not.
    String all = sel(DOC, "root().descendant(all,#all,class,'x')");
    assertTrue(all.contains("<P class=\"x\">") && all.contains("<!--c-->"), all);
    assertFalse(all.contains("<P id") || all.contains("<DOC>"), all);
  }

  @Test
  void attributeIteratorEndsAndPrintsImplied()
  {
    Vector list = new Vector();
    // A named attribute with an implied value; its printout ends with the name, a tab and
    // #IMPLIED.
    list.addElement(new Attribute("class", Attribute.NAMED_ANT, null, Attribute.IMPLIED_AVT));
    AttributeIterator it = new AttributeIterator(list);
    assertTrue(it.toString().endsWith("class\t#IMPLIED"));
    // The list has one element, so the second nextElement throws.
    it.nextElement();
    assertThrows(NoSuchElementException.class, it::nextElement);
  }
}
