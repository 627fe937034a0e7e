/*
 * Holds one parsed attribute as offsets into the tag text, plus the quote character (0 when
 * unquoted) and a link to the next item. The getters cut substrings from the string passed in, so
 * it must be the text the offsets were measured in.
 */
package com.rentalix.jasp.reader;

/**
 *  This object stores all relevant info of an attribute in an {@link
 *  com.rentalix.jasp.reader.DelimitedAttlist DelimitedAttlist} list object.
 */
public class DelimitedAttlistItem {

  public final DelimitedAttlistItem getNext() { return next; }

  public final String getWhole(String s) {
    // A quoted value's end is its closing quote, so 1 is added to include it: for width="40" the
    // value ends at 9 and substring(0, 10) keeps the whole attribute.
    return s.substring(iNameStart, iValueEnd + ((chQuote > 0) ? 1 : 0));
  }
  public final String getName(String s) { return s.substring(iNameStart, iNameEnd); }
  public final String getValue(String s) { return s.substring(iValueStart, iValueEnd); }
  public final char getSep(String s) { return (char) chQuote; }

  /**
   * Reverses the chain in place and returns the old tail as the new head; items are built by
   * prepending, so this restores source order.
   */
  public DelimitedAttlistItem inverseLinkChain() {
    DelimitedAttlistItem wk1 = this;
    DelimitedAttlistItem wk3, wk2 = null;
    while (wk1 != null) {
      wk3 = wk2;
      wk2 = wk1;
      wk1 = wk2.next;
      wk2.next = wk3;
    }
    return wk2;
  }

  DelimitedAttlistItem(int iNameStart0, int iNameEnd0,
                       int iValueStart0, int iValueEnd0,
                       int chQuote0,
                       DelimitedAttlistItem wk0) {
    iNameStart = iNameStart0;
    iNameEnd   = iNameEnd0;
    iValueStart = iValueStart0;
    iValueEnd   = iValueEnd0;
    chQuote     = chQuote0;
    next        = wk0;
    }

  private int iNameStart;
  private int iNameEnd;
  private int iValueStart;
  private int iValueEnd;
  private int chQuote;
  private DelimitedAttlistItem next;
}
