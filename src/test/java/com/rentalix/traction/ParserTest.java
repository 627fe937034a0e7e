/*
 * Feeds HTML bodies through Parser with only P itemized and records each notification as a compact
 * string. One assertion can then check the whole order of items, text, white space and recognised
 * markup. The Recorder also answers the user lookups that mentions need. The last tests drive
 * TractionVisitor directly and check CharType.
 */
package com.rentalix.traction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.rentalix.io.PeekAndSkipReader;
import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class ParserTest
{
  /** Records items as {...}, markup as <kind:text>, text and white space as they come. */
  static class Recorder extends NoOpBaseNotifiable
  {
    final StringBuilder sb = new StringBuilder();
    /**
     * Only the most recent entry reference is kept, so a test can inspect its parts after the
     * parse.
     */
    EntryReference lastRef;
    /**
     * An undefined item adds only '{', while a defined one adds its text and a space. That is why
     * "[[012]] two" is recorded with two spaces before "two".
     */
    public void notifyStartItem(Item i) { sb.append('{').append(i.isDefined() ? i + " " : ""); }
    public void notifyEndItem(Item i) { sb.append('}'); }
    public void notifyText(String t) { sb.append(t); }
    /**
     * The leading '_' tells white space apart from text in the recorded string.
     */
    public void notifyWhiteSpaces(String t) { sb.append('_').append(t); }
    public void notifyEntryReference(EntryReference r) { lastRef = r; sb.append("<E:" + r + '>'); }
    public void notifyQuotedExpression(QuotedExpression q) { sb.append("<Q:" + q + '>'); }
    public void notifyRsExpression(RapidSelector r) { sb.append("<R:" + r + '>'); }
    public void notifyURL(URL u) { sb.append("<U:" + u + '>'); }
    public void notifyCategory(CategoryTag c) { sb.append("<C:" + c + '>'); }
    public void notifyMention(Mention m) { sb.append("<M" + m.getUserId() + ':' + m.getAsTyped() + '>'); }
    public int getUserId(String name)
    {
      // "bob" gives 7 and "jo jo" gives 8. Any prefix of "bob", including the empty string,
      // reports a prefix match. Every other name, such as "zed", reports no match.
      return name.equals("bob") ? 7 : name.equals("jo jo") ? 8
        : "bob".startsWith(name) ? USER_ID_PREFIX_MATCHES : USER_ID_NO_MATCH;
    }
  }

  static Recorder parse(String body)
  {
    // The project list is reset to Acme alone before each parse, so only names such as Acme12.3
    // are taken as entry references.
    EntryReference.initProjects(Arrays.asList("Acme"));
    StringWriter msgs = new StringWriter();
    // Parser messages go to msgs, and the check that follows fails the test on any warning.
    Parser parser = new Parser(new PrintWriter(msgs, true), "tests/data/html4_loose.odt", "UTF-8");
    parser.itemizeElement("P");
    Recorder rec = new Recorder();
    // The body is wrapped in html and body tags. Their end tags come back upper-cased in the
    // recorded string.
    parser.parse(new ByteArrayInputStream(("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8)),
        rec, "UTF-8");
    assertEquals("", msgs.toString());
    return rec;
  }

  @Test
  void parsesAnEntryThroughTheApi()
  {
    assertEquals("{<html><body>one}_\n\n{[[012]]  two_ <R:[[pick me]]> see <E:Acme12.3>, <U:http://b.org/x>, "
        + "<M7:@bob> and <Q:\"Acme4\">\n}{<p>x_ <C:-:a:b></P>}{</BODY></HTML>}",
        parse("one\n\n[[012]] two [[pick me]] see Acme12.3, http://b.org/x, @bob and \"Acme4\"\n<p>x -:a:b</p>").sb.toString());
  }

  @Test
  void itemRules()
  {
    // a newline after an item marker keeps the item open over the next itemized element
    assertEquals("{<html><body>}{[[012]] \n<p>x</P>}{</BODY></HTML>}", parse("[[012]]\n<p>x</p>").sb.toString());
    // no URL inside <A>; a '#' category needs a letter
    assertEquals("{<html><body>}{<p><a href=\"u\">http://b.org</A> #12</P>}{</BODY></HTML>}",
        parse("<p><a href=\"u\">http://b.org</a> #12</p>").sb.toString());
  }

  @Test
  void markupOutsideAnyItemOpensOneAndKeepsTheSpace()
  {
    // Text between paragraphs that holds markup opens an item of its own, and the space before it
    // is reported as white space outside any item.
    String s = parse("<p>a</p> Acme1 b<p>c</p> http://b.org<p>d</p> :cat<p>e</p> [[033]] x").sb.toString();
    assertEquals("{<html><body>}{<p>a</P>}_ {<E:Acme1> b}{<p>c</P>}_ {<U:http://b.org>}{<p>d</P>}_ {<C::cat>"
        + "<p>e</P>}_ {[[033]]  x</BODY></HTML>}", s);
  }

  @Test
  void hashCategoryInsideAnItemizedElement()
  {
    assertEquals("{<html><body>}{<p>see_ <C:#todo>_ <C::todo></P>}{</BODY></HTML>}",
        parse("<p>see #todo :todo</p>").sb.toString());
  }

  @Test
  void mentionsQuotedBracketedAndUnknown()
  {
    // A quoted "@bob" stays a quoted expression. "@[jo jo]" uses brackets for a name with a space.
    // "@zed" finds no user and stays plain text.
    assertEquals("{<html><body><Q:\"@bob\"> <M7:@bob>. <M8:@[jo jo]> @zed</BODY></HTML>}",
        parse("\"@bob\" @bob. @[jo jo] @zed").sb.toString());
  }

  @Test
  void attachmentReferenceHasNoProject()
  {
    // A bare "@2" gives attachment 2 with no project, while "Acme5@2" keeps the project Acme.
    EntryReference ref = parse("@2").lastRef;
    assertEquals(2, ref.getAttachNum());
    assertNull(ref.getProject());
    assertEquals("Acme", parse("Acme5@2").lastRef.getProject());
  }

  @Test
  void oneVisitorForTwoEntriesOpensAnItemInEach()
  {
    Recorder rec = new Recorder();
    TractionVisitor visitor = new TractionVisitor(rec, new Vector<String>(), null);
    // Each startEntry/endEntry pair opens and closes one item of its own, so the same visitor can
    // be used again for the next entry.
    for (String text : new String[] { "a", "b" }) {
      visitor.startEntry();
      visitor.notifyText(new PeekAndSkipReader(text));
      visitor.endEntry();
    }
    assertEquals("{a}{b}", rec.sb.toString());
  }

  @Test
  void urlTypeNamesLettersAndDigits()
  {
    assertEquals(CharType.URL_LETTER, CharType.getUrlType('a'));
    assertEquals(CharType.URL_DIGIT, CharType.getUrlType('7'));
  }
}
