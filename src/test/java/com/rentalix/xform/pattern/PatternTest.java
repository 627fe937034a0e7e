/*
 * Tests PatternParser patterns on a one-element document. The main check is which of the document,
 * its element and the element's text each pattern matches. Two more tests cover an equality filter
 * over text plus CDATA and a path filter over 50000 children.
 */
package com.rentalix.xform.pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentalix.dom.Document;
import com.rentalix.io.LogWriter;
import com.rentalix.jasp.ParserOptions;

import java.io.ByteArrayInputStream;
import org.w3c.dom.Node;
import org.junit.jupiter.api.Test;

class PatternTest
{
  /** Which of the document, its element and the element's text the pattern matches, as "DET" letters. */
  private static String matches(String pattern) throws Exception
  {
    // The element is matched as DOC, in upper case, as the later patterns assume.
    Document doc = new Document(new ByteArrayInputStream("<doc x='1'>t</doc>".getBytes()), new LogWriter(), new ParserOptions(null, 3), "UTF-8");
    Node elem = doc.getFirstChild();
    Pattern p = new PatternParser().parse(pattern);
    return (p.matches(doc) ? "D" : "") + (p.matches(elem) ? "E" : "") + (p.matches(elem.getFirstChild()) ? "T" : "");
  }

  @Test
  void attributePatternsPassNodesWithoutAttributes() throws Exception
  {
    // id('x') matches the element carrying an x attribute. @x alone matches none of the three
    // nodes, while *[@x] matches the element.
    assertEquals("E", matches("id('x')"));
    assertEquals("", matches("id('y')"));
    assertEquals("", matches("@x"));
    assertEquals("E", matches("*[@x]"));
    assertEquals("T", matches("*[@*]/text()"));
    // A text node has no attributes, so an attribute filter on text() simply fails to match.
    assertEquals("", matches("text()[@*]") + matches("text()[@x]"));
  }

  @Test
  void equalPatternReadsCdata() throws Exception
  {
    Document doc = new Document(new ByteArrayInputStream("<doc><p>a</p></doc>".getBytes()), new LogWriter(), new ParserOptions(null, 3), "UTF-8");
    Node p = doc.getDocumentElement().getFirstChild();
    p.appendChild(doc.createCDATASection("b"));
    // P's value is its text a followed by the CDATA b, so it equals 'ab' only if the CDATA content
    // is read.
    assertTrue(new PatternParser().parse("*[P='ab']").matches(doc.getDocumentElement()));
  }

  /** A path filter over many children: each step's nodes have one parent, so no merge recurses per node. */
  @Test
  void pathFilterOverManyChildren() throws Exception
  {
    // 50000 copies of a three-level chain make a wide, shallow tree under DOC.
    String xml = "<doc>" + "<a><b><c/></b></a>".repeat(50000) + "</doc>";
    Document doc = new Document(new ByteArrayInputStream(xml.getBytes()), new LogWriter(), new ParserOptions(null, 3), "UTF-8");
    assertTrue(new PatternParser().parse("DOC[A/B/C]").matches(doc.getDocumentElement()));
  }
}
