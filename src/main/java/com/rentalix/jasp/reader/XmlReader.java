package com.rentalix.jasp.reader;

import com.rentalix.io.PeekAndSkipReader;
import com.rentalix.jasp.ParserOptions;
import com.rentalix.jasp.element.Attlist;
import com.rentalix.jasp.element.BareTag;
import com.rentalix.util.LineCounter;

import java.io.Reader;

/**
 *  An extension of {@link com.rentalix.io.PeekAndSkipReader} dedicated to
 *  reading XML elements. The search can ignore end-tag token found
 *  inside literals.
 */
public class XmlReader extends PeekAndSkipReader {


  /**
   *  Return the length of the XML name found at relpos.
   */
  public final int peekNameAt(int relpos)
    throws ReaderException
  {
    int relposStart = relpos;
    if (!XmlChar.isNameStart((char) peek(relpos)))
      throw new ReaderException("invalid name", this, relpos);
    while (XmlChar.isNameChar((char) peek(++relpos)));
    // peek stops on the first non-name character, so the difference is the name length; "ab="
    // gives 2.
    return relpos - relposStart;
  }


  /**
   *  Same as peekNameAt, except that the first character can be
   *  any name character.
   */
  public final int peekTokenAt(int relpos)
    throws ReaderException
  {
    int relposStart = relpos;
    if (!XmlChar.isNameChar((char) peek(relpos)))
      throw new ReaderException("invalid token", this, relpos);
    while (XmlChar.isNameChar((char) peek(++relpos)));
    return relpos - relposStart;
  }


  /**
   *  This one is used for reading XML names, at least.
   *  The cursor is moved ahead with the length of the name.
   */
  public final String getName()
    throws ReaderException
  {
    int iLength = peekNameAt(0);
    String name = stringize(0, iLength);
    skip(iLength);
    return name;
  }


  /**
   *  This one is used for reading a simple literal (e.g.
   *  a quoted attribute value).
   *  The cursor is moved ahead with the length of the literal.
   */
  public final String readSkipLit() {
    char chQuote = (char) peek();
    // The quote is peeked before skipOver consumes it; with no quote, null is returned and the
    // reader does not move.
    if (!skipOver('\'') && !skipOver('"')) return null;
    int iLen = indexOf(chQuote, 0);
    if (iLen == -1) return null;
    if (iLen == 0) {
      skip();
      return new String("");
    }
    String lit;
    int i;
    if ((i = indexOf('&', 0)) != -1 && i < iLen) {
      // This takes the literal and its closing quote from the main reader into rdr.
      PeekAndSkipReader rdr = makeReaderFromSkipping(iLen + 1);
      StringBuffer sb = new StringBuffer();
      do {
        if (i > 0) {
          sb.append(rdr.stringize(0, i));
          rdr.skip(i + 1);
        } else {
          rdr.skip();
        }
        // Only &apos; and &quot; are decoded; any other '&' is kept as written.
        if (rdr.skipOver("apos;")) sb.append('\'');
        else if (rdr.skipOver("quot;")) sb.append('"');
        else sb.append('&');
        i = rdr.indexOf('&', 0);
      } while (i != -1);
      // avail() - 1 leaves out the closing quote that is still in rdr.
      if ((i = rdr.avail() - 1) > 0) sb.append(rdr.stringize(0, rdr.avail() - 1));
      lit = sb.toString();
    } else {
      lit = new String(stringize(0, iLen));
      skip(iLen + 1);
    }
    return lit;
  }


  /**
   *  Skip up to the ending '>' of the current tag.
   */
  public final void skipToEtago()
    throws ReaderException
  {
    int i = 0;
    int ch;
    while (true) {
      // i moves past each quoted literal, so a '>' inside quotes does not end the tag.
      i = indexOfOneOf(XmlChar.etagoLitLita, i);
      if (i == -1) throw new ReaderException("Missing ending '>'", this);
      switch (ch = peekForward(i)) {
        case '>' :
        skip(i);
        return;
        default  :
        i = indexOf((char) ch, i + 1);
        // The post-increment moves i past the closing quote; -1 is checked before that.
        if (i++ == -1)
          throw new ReaderException("Missing ending '" + (char) ch + "'", this);
      }
    }
  }

  /**
   *  Skip any subsequent combination of whitespaces and comments
   */
  public void skipSpacesOrComments()
    throws ReaderException
  {
    while (true) {
      skipToNoneOf(XmlChar.whiteSpaces);
      if (!skipOver("<!--")) return;
      if (skipTo("-->") < 0) throw new ReaderException("End of comment (\"-->\") is missing.", this);
      skip(3);
    }
  }

  /**
   *  Reads in a start tag.
   *  @param opts The parser options
   */
  public final BareTag readStartTag(ParserOptions opts)
    throws ReaderException
  {
    Attlist attlst = null;
    int iPosEndName = peekNameAt(0);
    // Attribute parsing starts right after the name; the returned offsets are relative to the name
    // start.
    DelimitedAttlist da = new DelimitedAttlist(this, iPosEndName);
    int iPosEnd = da.getEndingPos();
    String wholeString = stringize(0, iPosEnd);
    // The + 1 also skips the closing '>', which is not part of wholeString.
    skip(iPosEnd + 1);
    if (!da.isVoid()) attlst = new Attlist(da, wholeString, opts.isOption(ParserOptions.bAttNameLowerCased));
    boolean isEmptyTag = da.isEmptyTag();
    String tagName = wholeString.substring(0, iPosEndName);
    // Option 1 upper-cases tag names; option 2 is passed to Attlist.
    if (opts.isOption(ParserOptions.bTagNameUpperCased)) tagName = tagName.toUpperCase();
    return new BareTag(wholeString, tagName, attlst, isEmptyTag);
  }


  /**
   *  Reads the name of an end tag and skips past its '>'.
   */
  public final String readEndTag(ParserOptions opts)
    throws ReaderException
  {
    String tagName;
    int iPosEndName = peekNameAt(0);
    if ('>' == peek(iPosEndName)) {
      tagName = stringize(0, iPosEndName);
      skip(iPosEndName + 1);
    } else {
      int iPosAfter = indexOfNoneOf(XmlChar.whiteSpaces, iPosEndName);
      // Only whitespace may come between the name and '>'.
      if (iPosAfter <= iPosEndName || '>' != peek(iPosAfter))
        throw new ReaderException("'>' was expected", this, iPosEndName);
      tagName = stringize(0, iPosEndName);
      skip(iPosAfter + 1);
    }
    return (opts.isOption(ParserOptions.bTagNameUpperCased)) ? tagName.toUpperCase() : tagName;
  }


  /**
   *  Get the PI content
   */
  public final String readPi()
    throws ReaderException
  {
    String pi;
    int i = indexOf("?>", 0);
    if (i == -1) throw new ReaderException("Missing \"?>\"", this);
    pi = (i > 0) ? makeStringFromSkipping(i) : new String("");
    skip(2);
    return pi;
  }


  /**
   *  Get the comment content
   */
  public final String readComment()
    throws ReaderException
  {
    String comment;
    int i = indexOf("-->", 0);
    if (i == -1) throw new ReaderException("Missing \"-->\"", this);
    comment = (i > 0) ? makeStringFromSkipping(i) : new String("");
    skip(3);
    return comment;
  }



  /**
   *  Catch the skipped characters to compute the line number and column position.
   */
  protected final void informDiscard(char[] buffer, int iSize) {
    counter.process(buffer, 0, iSize);
  }


  /**
   *  Append the line, column and surrounding text of the current position to sb.
   */
  public final void locateError(StringBuffer sb) {
    int iBkwdAvail = backAvail();
    int iFrwdAvail = avail();
    // The backward context is limited to the dash ruler length, so the '*' marker always fits.
    if (iBkwdAvail > iMaxBkwd) iBkwdAvail = iMaxBkwd;
    LineCounter c = null;
    if (counter != null) {
      c = new LineCounter(counter);
      updateLineCounter(c);
      int i = c.getColCount() - 1;
      // The backward context never crosses the start of the current line.
      if (iBkwdAvail > i) iBkwdAvail = i;
    }
    // Total shown is at most 70 characters; the forward part is cut down first.
    if (iFrwdAvail + iBkwdAvail > iMaxTotal) iFrwdAvail = iMaxTotal - iBkwdAvail;

    int i;
    // The forward context stops at the end of the line.
    for (i = 0; i < iFrwdAvail; ++i)
      if (peek(i) == '\r' || peek(i) == '\n') {
        iFrwdAvail = i;
        break;
      }
    iFrwdAvail += iBkwdAvail;
    if (c != null)
      sb.append("\n   line " + c.getLineNumber() + ", col " + c.getColCount());
    if (iFrwdAvail > 0) {
      sb.append("\n   in:   '" + stringize(-iBkwdAvail, iFrwdAvail) + "'");
      // The marker's dashes match the backward characters, so '*' sits below the error position in
      // the "in:" line.
      if (iBkwdAvail == 0)
        sb.append("\n   at: >--*");
      else
        sb.append("\n   at: >--" + dashes.substring(0, iBkwdAvail) + '*');
    }
  }


  public XmlReader(Reader rdr) {
    super(rdr);
    counter = new LineCounter();
  }


  public XmlReader(String s) {
    super(s);
    // When built from a String, there is no counter, so error messages have no line or column.
    counter = null;
  }

  private static final String dashes = "-------------------------------------------------------";
  private static final int iMaxBkwd = dashes.length();
  private static final int iMaxTotal = 70;

  private LineCounter counter;
}
