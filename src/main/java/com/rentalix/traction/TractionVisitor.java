/*
 * Turns parser callbacks for tags and text into entry, item, text, white-space and markup
 * notifications for one Notifiable. parseText scans text one character at a time through a small
 * state machine; scanned characters pile up as pending text, counted by lenText from the reader
 * mark, and are sent only when a markup, a blank-line run or the end of the text forces a flush.
 * Items are bounded by item-start markups, by blank-line runs outside itemized elements, and by
 * entering or leaving itemized elements; content with no open item first opens the undefined item.
 * Tags are forwarded as text, so the same item rules apply to them.
 */
package com.rentalix.traction;

import com.rentalix.io.PeekAndSkipReader;
import com.rentalix.jasp.NotificationVisitor;
import com.rentalix.jasp.element.Element;
import com.rentalix.jasp.element.Tag;
import com.rentalix.util.notification.NotificationAction;
import com.rentalix.util.notification.NotificationActionNone;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * Notification visitor, processes tags and text,
 * and do some preprocessing or notifications.
 */
public final class TractionVisitor extends NotificationVisitor
{
  private Notifiable notifiee;
  /**
   * Depth counted from the outermost itemized element, 0 outside one; while above 0 any non-empty
   * start tag raises it and any end tag lowers it, and blank lines do not split items.
   */
  private int levelItemized;
  private boolean isItemSpecified; // task or problem id found next to a rapid selector
  /**
   * Item currently open toward the notifiee, or null; content arriving while it is null first
   * opens Item.itselfUndefined.
   */
  private Item itmLast;
  private Vector<String> itemizedElements;
  private byte state;
  /**
   * Characters scanned past the reader mark but not yet notified; rdr.peek(lenText) is the next
   * character to classify.
   */
  private int lenText;
  /**
   * Offset inside the pending text where its trailing whitespace run begins, set by
   * countBlankLines; the part before it goes out as text and the rest as white space.
   */
  private int lenSpaceStart;
  /**
   * Depth of open A elements with content; URL recognition is skipped while it is above 0.
   */
  private int iAtagCount;

  private final static byte ST_OTHERS = 0;
  private final static byte ST_ALNUM  = 1; // a-z or A-Z, or quote '"' after a-z or A-Z
  private final static byte ST_QUOTE  = 2; // quote '"' after whitespace or markup, with class ID until the 2nd quote
  private final static byte ST_BLINES = 3; // 2 or more CR/LF, except next to '#'. If not in an item, flush.
  private final static byte ST_ITEM   = 4; // "#_[[0ID]] or '#_[[_token]]'. If not in an item, flush.
  private final static byte ST_WSPACE = 5; // whitespace, except new lines
  private final static byte ST_MOD    = 6; // modifier '~'
  private final static byte ST_QMOD   = 7; // quoted modifier '"~'
  private final static byte ST_WMOD   = 8; // whitespace after modifiers
  private final static byte ST_RS     = 9; // Rapid Selection exp. detected

  /**
   * Constructor
   */
  TractionVisitor(Notifiable notifiee, Vector<String> itemizedElements,
                  PrintWriter msgWriter) {
    this.itemizedElements = itemizedElements;
    this.notifiee = notifiee;
    // Starting in ST_BLINES makes the first content behave like content after blank lines, so it
    // opens a fresh item.
    state = ST_BLINES; // start of file
  }

  void startEntry() {
    state = ST_BLINES; // start of file
    notifiee.notifyStartEntry ();
  }

  void endEntry() {
    // The open item is closed first, so the entry does not end with it still open.
    if (itmLast != null) {
      notifiee.notifyEndItem (itmLast);
      itmLast = null;
    }
    notifiee.notifyEndEntry ();
  }

  public NotificationAction notifyStartTag (Tag tag) {
    String name = tag.getElement().getName ();
    if ((name.equals ("A") == true) && (tag.isEmptyContent () == false))
      iAtagCount++;

    if (tag.isEmptyContent () == false) {
      if (levelItemized > 0) {
        levelItemized++;
      } else if (itemizedElements.contains (name)) {
        levelItemized = 1;
        // Entering an itemized element ends the previous item, unless the text before it ended
        // right after an item start or rapid selector, as recorded in isItemSpecified at the end
        // of parseText.
        if (isItemSpecified == false && itmLast != null) {
          notifiee.notifyEndItem(itmLast);
          itmLast = null;
        }
      }
    }

    // Any tag ends the current character run, so following text starts from ST_OTHERS and a
    // blank-line state before the tag is dropped.
    state = ST_OTHERS;

    if (tag.isOmittedStart () == false) {
      if (name.equalsIgnoreCase ("IMG")) {
        sendImage (tag);
      } else {
        sendText (tag.toStringAsIs ());
      }
    } else {
      sendText ("<!--generated-->"
                + '<' + tag.getName () + '>');
    }
    return NotificationActionNone.itself;
  }

  public NotificationAction notifyEndTag (Tag tag) {
    if (tag.isOmittedEnd () == false) {
      sendText ("</" + tag.getName () + '>');
    } else {
      sendText ("<!--generated-->"
                + "</" + tag.getName () + '>');
    }
    if ((iAtagCount > 0)
          &&
        (tag.getElement().getName ().equals ("A") == true))
      iAtagCount--;

    // Leaving the outermost itemized element closes the current item.
    if (levelItemized > 0) {
      if (--levelItemized == 0) {
        notifiee.notifyEndItem (itmLast);
        itmLast = null;
      }
    }
    return NotificationActionNone.itself;
  }

  public NotificationAction notifyText (PeekAndSkipReader rdr) {
    parseText (rdr);
    return NotificationActionNone.itself;
  }

  public NotificationAction notifyWhiteSpace (String text, byte inWhat, Element elm) {
    notifiee.notifyWhiteSpaces (text);
    return NotificationActionNone.itself;
  }

  private final void sendText (String s) {
    if (itmLast == null) {
      // Whitespace alone does not open an undefined item; it is notified as white space until
      // real content arrives.
      if (state == ST_WSPACE
          && s != null
          && s.trim().length() == 0) {
        notifiee.notifyWhiteSpaces (s);
        return;
      }
      notifiee.notifyStartItem (Item.itselfUndefined);
      itmLast = Item.itselfUndefined;
    }
    notifiee.notifyText (s);
  }

  private final void sendImage (Tag img) {
    if (itmLast == null) {
      notifiee.notifyStartItem (Item.itselfUndefined);
      itmLast = Item.itselfUndefined;
    }
    notifiee.notifyStartImage (img);
  }

  /**
   * Flushes the pending text, then signals the markup. When the markup sat between double quotes,
   * the opening quote is the last pending character and is dropped by --lenText, the closing quote
   * is skipped, and the markup is wrapped in a QuotedExpression.
   */
  private final void processMarkup(Signalizable mkup, PeekAndSkipReader rdr) {
    if (state == ST_QUOTE && rdr.peek () == '"') {
      if (--lenText > 0) {
        sendText(rdr.stringize(lenText));
      }
      rdr.skip ();
      mkup = new QuotedExpression (mkup);
    } else if (lenText > 0) {
      sendText(rdr.stringize(lenText));
    }
    // Markup, like text, needs an item around it; an undefined one is opened if none is current.
    if (itmLast == null) {
      notifiee.notifyStartItem (Item.itselfUndefined);
      itmLast = Item.itselfUndefined;
    }
    mkup.signal(notifiee);
    rdr.mark (-1);
    lenText = 0;
  }

  private final void processItem(StartItem itm, PeekAndSkipReader rdr) {
    // Unlike plain markup, a quoted item start is notified as a QuotedExpression and does not
    // become the current item.
    if (state == ST_QUOTE && rdr.peek () == '"') {
      if (--lenText > 0) {
        sendText(rdr.stringize(lenText));
      }
      rdr.skip ();
      notifiee.notifyQuotedExpression(new QuotedExpression (itm));
    } else {
      if (lenText > 0) {
        String s = rdr.stringize(lenText);
        // Pending text ending in blank lines: text before them is sent in the old item, the item
        // is closed, and the blank run is notified outside any item; itmLast becomes null so the
        // check below does not close it twice.
        if (state == ST_BLINES) {
          if (lenSpaceStart > 0)
            sendText(s.substring(0, lenSpaceStart));
          if (itmLast != null)
            notifiee.notifyEndItem(itmLast);
          notifiee.notifyWhiteSpaces(s.substring(lenSpaceStart));
          itmLast = null;
        } else {
          // Text, whitespaces (except backlines) or anything other than whitespaces
          sendText(s);
        }
      }
      if (itmLast != null) {
        notifiee.notifyEndItem(itmLast);
      }
      itm.signal(notifiee);
      itmLast = itm;
    }
    rdr.mark (-1);
    lenText = 0;
  }

  /**
   * Splits the pending run at lenSpaceStart without moving the mark; both callers call
   * processMarkup next, whose mark(-1) moves past this run, and lenText = 0 keeps that call from
   * sending it again.
   */
  private final void processWhiteSpaces(PeekAndSkipReader rdr) {
    String s = rdr.stringize(lenText);
    if (lenSpaceStart > 0)
      sendText(s.substring(0, lenSpaceStart));
    notifiee.notifyWhiteSpaces(s.substring(lenSpaceStart));
    lenText = 0;
  }

  /**
   * Ends the current item at a blank-line run and opens the undefined item for the content that
   * follows; the blank run itself is notified between the two items.
   */
  private void processBlankLines(PeekAndSkipReader rdr) {
    if (lenText > 0) {
      String s = rdr.stringize(lenText);
      if (lenSpaceStart > 0)
        sendText(s.substring(0, lenSpaceStart));
      if (itmLast != null)
        notifiee.notifyEndItem(itmLast);
      notifiee.notifyWhiteSpaces(s.substring(lenSpaceStart));
    } else if (itmLast != null) {
      notifiee.notifyEndItem(itmLast);
    }
    notifiee.notifyStartItem(Item.itselfUndefined);
    itmLast = Item.itselfUndefined;
    rdr.mark (-1);
    lenText = 0;
  }

  /**
   * Advances lenText over the whole whitespace run that starts at the next character, records
   * where it began, and returns the number of line breaks minus one, with a CR and LF pair
   * counting once: " " gives -1, "\n" and " \r\n" give 0, and "\n\n", " \n\n" and "\r\n\r\n" give
   * 1. A positive result therefore means at least one blank line.
   */
  private int countBlankLines(PeekAndSkipReader rdr) {
    int iCount, chCurrent, chBefore = rdr.peek(lenText);
    lenSpaceStart = lenText;
    iCount = (chBefore == '\n' || chBefore == '\r') ? 0 : -1;
    if (iCount < 0) {
      chBefore = 0;
    }
    for (;;) {
      chCurrent = rdr.peek(++lenText);
      if (CharType.getType(chCurrent) != CharType.WHITESPACE)
        break;
      if (chBefore > 0) {
        if (chCurrent == chBefore) {
          iCount++;
          continue;
        }
        chBefore = 0;
        continue;
      }
      if (chCurrent == '\n' || chCurrent == '\r') {
        chBefore = chCurrent;
        iCount++;
      }
    }
    return iCount;
  }

  /**
   * Scans one text node; the type of each character and the current state decide whether it
   * extends the pending run, triggers a markup attempt or forces a flush, and the loop returns
   * only at EOF.
   */
  private void parseText(PeekAndSkipReader rdr) {
    Signalizable mk;
    CategoryTag cat;
    StartItem itm;
    RapidSelector sel;
    Mention mention;
    EntryReference ref;
    String s;
    int countLine;
    boolean wspaceAfterRapidSelector = false;
    lenText = 0;
    rdr.mark (-1);
    for (;;) {
      switch (CharType.getType(rdr.peek (lenText))) {

      case CharType.LETTER:
        switch (state) {
        // Inside a word no markup is tried, so URLs and references are recognised only at the
        // start of a word.
        case ST_ALNUM:
          break;
        case ST_BLINES:
          // Skipping the pending run first lets processBlankLines set the new mark on this letter,
          // and falling into default still lets the letter be tried as a URL or reference.
          rdr.skip (lenText);
          processBlankLines(rdr);
        default:
          mk = null;
          if ((iAtagCount == 0 && (mk = URL.make(rdr, lenText)) != null)
              || (mk = EntryReference.make (rdr, lenText)) != null) {
            processMarkup(mk, rdr);
          } else {
            lenText++;
          }
          state = ST_ALNUM;
          continue;
        }
        lenText++;
        continue;

      case CharType.DIGIT:
        switch (state) {
        case ST_ALNUM:
          break;
        case ST_BLINES:
          rdr.skip (lenText);
          processBlankLines (rdr);
        default:
          break;
        }
        lenText++;
        state = ST_ALNUM;
        continue;

      case CharType.WHITESPACE:
        countLine = countBlankLines (rdr);
        // A run that continues a blank-line state, as at the start of input, counts one more, so a
        // single line break keeps that state.
        if (state == ST_BLINES) countLine++;
        // Inside itemized elements blank lines never split items: the run is plain whitespace.
        if (levelItemized > 0) {
          state = ST_WSPACE;
          continue;
        }
        if (countLine > 0) {
          state = ST_BLINES;
          continue;
        }
        // Remembers whether this whitespace directly follows an item start or rapid selector; the
        // EOF branch uses it to set isItemSpecified.
        wspaceAfterRapidSelector = (state == ST_ITEM || state == ST_RS);
        state = ST_WSPACE;
        continue;

      case CharType.LEFTSQUARE:

        if (rdr.peek(lenText + 1) == '[') {
          // Item starts are tried before rapid selectors because "[[012]]" also fits the
          // rapid-selector syntax and would otherwise be taken as one.
          if ((itm = StartItem.make(rdr, lenText + 2)) != null) {
            processItem(itm, rdr);
            state = ST_ITEM;
            continue;
          }
          if ((sel = RapidSelector.make(rdr, lenText + 2)) != null) {
            switch (state) {
            case ST_BLINES:
              processBlankLines(rdr);
              break;
            case ST_WSPACE:
              processWhiteSpaces(rdr);
              break;
            }
            if (itmLast == null) {
              notifiee.notifyStartItem(Item.itselfUndefined);
              itmLast = Item.itselfUndefined;
            }
            processMarkup(sel, rdr);
            state = ST_RS;
            continue;
          }
        }

        if (state == ST_BLINES) {
          rdr.skip (lenText);
          processBlankLines (rdr);
        }
        lenText++;
        state = ST_OTHERS;
        continue;

      case CharType.COLON:
        // possible category tag, handled below
        break;

      case CharType.DBLQUOTE:
        if (state == ST_BLINES) {
          rdr.skip (lenText);
          processBlankLines(rdr);
        }
        lenText++;
        state = ST_QUOTE;
        continue;

      case CharType.MODIFIER:
        switch (state) {
        case ST_QUOTE:
          state = ST_QMOD;
          break;

        case ST_BLINES:
          rdr.skip (lenText);
          processBlankLines (rdr);
          state = ST_MOD;
          break;

        case ST_WSPACE:
          state = ST_WMOD;
          break;

        default:
          state = ST_MOD;
          break;
        }
        lenText++;
        continue;

      case CharType.EOF:
        if (lenText > 0) {
          s = rdr.stringize (lenText);
          // Pending text ending in blank lines, or whitespace alone with no item open, is notified
          // as white space outside any item and leaves no item open.
          if (state == ST_BLINES
              || (
                   state == ST_WSPACE
                   && itmLast == null
                   && lenSpaceStart == 0
                )) {
            if (lenSpaceStart > 0)
              sendText(s.substring(0, lenSpaceStart));
            if (itmLast != null) {
              notifiee.notifyEndItem(itmLast);
            }
            notifiee.notifyWhiteSpaces(s.substring(lenSpaceStart));
            itmLast = null;
            isItemSpecified = false;
          } else {
            // Text, whitespaces (except backlines) or anything other than whitespaces
            isItemSpecified = (state == ST_WSPACE && wspaceAfterRapidSelector);
            sendText(s);
          }
        } else {
          // no text, let's say a backline following the ']]' of a Rapid Selector
          // is sufficient to specify the item
          isItemSpecified = (state == ST_ITEM || state == ST_RS);
        }
        state = ST_OTHERS;
        return;

      case CharType.HASH:
        // A hash after blank lines, whitespace, or whitespace and a modifier may start a category
        // tag; anywhere else it is plain text.
        switch (state) {
        case ST_BLINES:
        case ST_WSPACE:
        case ST_WMOD:
          break;
        default:
          lenText++;
          state = ST_OTHERS;
          continue;
        }
        break;

      default:
        switch (state) {
        // A symbol right after a word ends the word without any markup attempt, so in "a@b" the
        // '@' is not tried as a mention.
        case ST_ALNUM:
          lenText++;
          state = ST_OTHERS;
          continue;
        case ST_BLINES:
          rdr.skip (lenText);
          processBlankLines (rdr);
          break;
        default:
          break;
        }
        if (rdr.peek(lenText) == '@') {
          // An '@' is tried first as a mention, then as an attachment reference; if neither
          // matches, it stays plain text.
          if ((mention = Mention.make(rdr, lenText, notifiee)) != null) {
            processMarkup(mention, rdr);
            state = ST_ALNUM; // a mention is an alphanumerical word
            continue;
          }
          if ((ref = EntryReference.makeAttach (rdr,lenText)) != null) {
            processMarkup(ref, rdr);
            state = ST_ALNUM; // an attachment is an alphanumerical word
            continue;
          }
        }
        lenText++;
        state = ST_OTHERS;
        continue;
      }

      // Try a category tag, unless glued to a word or a quoted modifier
      switch (state) {
      case ST_ALNUM:
      case ST_QMOD:
        lenText++;
        state = ST_OTHERS;
        continue;
      default:
        // The pending run is flushed according to how the tag was reached: after blank lines the
        // item ends, and after plain whitespace the whitespace is sent as white space.
        if ((cat = CategoryTag.make(rdr, lenText)) != null) {
          switch (state) {
          case ST_BLINES:
            processBlankLines(rdr);
            break;
          case ST_WSPACE:
            processWhiteSpaces(rdr);
            break;
          case ST_MOD:
            --lenText; // keep modifier before category tag
            break;
          case ST_WMOD:
            --lenText;
            processWhiteSpaces(rdr);
            break;
          default:
            break;
          }
          processMarkup(cat, rdr);
          state = ST_RS;
          continue;
        }
        if (state == ST_BLINES) {
          rdr.skip (lenText);
          processBlankLines (rdr);
        }
        lenText++;
        state = ST_OTHERS;
        continue;
      }
    }
  }
}
