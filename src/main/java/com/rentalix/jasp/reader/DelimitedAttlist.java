package com.rentalix.jasp.reader;

/**
 *  Parses the attribute list of a start tag and keeps it as a linked
 *  list of {@link DelimitedAttlistItem DelimitedAttlistItem} objects.
 *
 *  <p>Attribute values can be written without delimiters
 *  (e.g. <i>width=40</i>), with <i>'</i> as delimiters
 *  (e.g. <i>width='40'</i>) or with <i>"</i> as delimiters
 *  (e.g. <i>width="40"</i>). An attribute without <i>=</i> is
 *  stored as a value without a name.
 */
public final class DelimitedAttlist {

  /**
   *  Obtain the position where the attribute list ended
   */
  final int getEndingPos() { return iPos; }

  /**
   *  Check if anything is found
   *  @return true if the attribute list is empty
   */
  final boolean isVoid() { return last == null; }

  /**
   *  Check if we were ended with an empty tag
   *  @return true if the tag was ended with <code>/></code>
   */
  final boolean isEmptyTag() { return isEmptyTag; }

  /**
   *  Get the current attlist item, then prepare for the next item.
   */
  public final DelimitedAttlistItem getNext() {
    // Items come out in source order because the constructor reversed the chain once parsing
    // ended; each call moves the head, so the list can be walked only once.
    DelimitedAttlistItem itm = last;
    if (last != null) last = last.getNext();
    return itm;
  }

  /**
   *  Creates a delimited attlist object. This constructor is used
   *  only in XmlReader.
   *  @param rdr The XmlReader for reading the data and preparing
   *             the first item.
   *  @param iPos0 The position where the attribute list starts
   *             on the input stream.
   */
  DelimitedAttlist(XmlReader rdr, int iPos0)
    throws ReaderException
  {
    iPos = iPos0;
    int iNameStart, iNameEnd, iValueStart, iValueEnd, chQuote;
    last = null;
    // Each pass reads one attribute; the loop ends only at '>' or "/>", and iPos is then left on
    // that '>', so the caller skips iPos + 1 characters.
    while (true) {
      int i = rdr.indexOfNoneOf(XmlChar.whiteSpaces, iPos);
      if (i == -1)
        throw new ReaderException("'>' was expected", rdr, iPos);
      iPos = i;
      switch (rdr.peek(iPos)) {
      case '/':                  // empty tag
      // A '/' must be followed directly by '>'; "/ >" is an error.
      if (rdr.peek(++iPos) != '>')
        throw new ReaderException("'>' was expected", rdr, iPos);
      isEmptyTag = true;
      // fall through
      case '>':                  // comes to the closing part
      break;
      default:                   // something else
      iNameStart = iPos;
      iPos += rdr.peekNameAt(iPos);
      // Stays as a guard; peekNameAt itself throws when no name starts here.
      if (iPos <= iNameStart)
        throw new ReaderException("an attribute name was expected",
                                  rdr, iNameStart);
      iNameEnd = iPos;
      i = rdr.indexOfNoneOf(XmlChar.whiteSpaces, iPos);
      // Whitespace is allowed on both sides of '=', as in "width = 40".
      if (i != -1 && rdr.peek(i) == '=') {
        iPos = rdr.indexOfNoneOf(XmlChar.whiteSpaces, i + 1);
        if (iPos == -1)
          throw new ReaderException("a value was expected", rdr, i + 1);
        switch (chQuote = rdr.peek(iPos)) {
        case '\'':
        case '"':
        iValueStart = ++iPos;
        iPos = rdr.indexOf((char) chQuote, iPos);
        if (iPos == -1)
          throw new ReaderException("quoted literal not ended",
                                    rdr, iValueStart);
        // iValueEnd excludes the closing quote, and iPos moves past it.
        iValueEnd = iPos++;
        break;
        default:
        chQuote = 0;
        iValueStart = iPos;
        // An unquoted value ends at the first whitespace or '>', so "a=b/>" takes "b/" as the
        // value.
        iPos = rdr.indexOfOneOf(XmlChar.paramSep, iPos);
        if (iPos == -1)
          throw new ReaderException("'>' was expected", rdr, rdr.avail());
        iValueEnd = iPos;
        } // switch
      } else {
        // no '=': the name alone is kept as the value
        iValueStart = iNameStart;
        iValueEnd = iNameEnd;
        // A bare attribute gets an empty name span (start == end) and its text becomes the value,
        // with chQuote 0.
        iNameEnd = iNameStart;
        chQuote = 0;
      } // look ahead for '=' and then for value
      // Items are pushed at the head, so the chain is built in reverse order.
      last = new DelimitedAttlistItem(iNameStart, iNameEnd,
                                      iValueStart, iValueEnd,
                                      chQuote, last);
      continue;
      } // switch
      if (last != null) last = last.inverseLinkChain();
      return;
    } // while
    } // constructor


    private int iPos;
    private boolean isEmptyTag = false;
    private DelimitedAttlistItem last;

}
