package com.rentalix.traction;

import com.rentalix.io.PeekAndSkipReader;
import com.rentalix.io.ScriptReader;

import java.io.EOFException;
import java.util.StringTokenizer;

/**
 * Markup expression, rapid task or problem selection.
 */
public class RapidSelector implements Signalizable {
  protected String str;

  /**
   * Constructor
   */
  public RapidSelector(String s) {
    // Runs of whitespace collapse to one space and leading/trailing whitespace is dropped, so "  a
    // \n b " is stored as "a b".
    str = compressSpaces(s);
  }

  /**
   * Returns an empty string when s is empty or holds only whitespace.
   */
  protected static String compressSpaces(String s) {
    StringTokenizer st = new StringTokenizer(s);
    StringBuffer sb = new StringBuffer(s.length());
    boolean isFirstTime = true;
    while (st.hasMoreTokens()) {
      if (isFirstTime) {
        isFirstTime = false;
      } else {
        sb.append(' ');
      }
      sb.append(st.nextToken());
    }
    return sb.toString();
  }

  /**
   * Find the next occurence of a given char into a char span.
   * @param rdr
   * @param find
   * @param start
   * @param end
   * @return index
   */
  protected final static int indexOfUntil(
    PeekAndSkipReader rdr, char find, int start, int end) {
    int ret = -1;
    // Only peeks inside [start, end); returns -1 when end <= start, including end == -1.
    for (int i = start; i < end; i++) {
      if (rdr.peek(i) == find) {
        ret = i;
        break;
      }
    }
    return ret;
  }

  /**
   * Find the next occurence of any char into char spans.
   * @param rdr
   * @param findany
   * @param start
   * @param end
   * @return index, -1 if none found
   */
  protected final static int indexOfUntilAny(
    PeekAndSkipReader rdr, char[] findany, int start, int end) {
    int ret = -1;
    search:
    for (int i = start; i < end; i++) {
      for (char find : findany) {
        if (rdr.peek(i) == find) {
          ret = i;
          break search;
        }
      }
    }
    return ret;
  }

  /**
   * Use a PeekAndSkipReader to instantiate a new RapidSelector instance.
   * @param rdr
   * @param offset
   * @return new RapidSelector
   */
  static RapidSelector make(PeekAndSkipReader rdr, int offset) {
    // Use of indexOf, and indexOfUntil, to avoid response to
    // "...[[token1]...nn... [[token2]...".
    int close = rdr.indexOf (']', offset);
    // A lone ']' is not a closing delimiter; keep searching for "]]". The search resumes two past
    // the single ']'.
    while (close != -1 && rdr.peek(1 + close) != ']') {
      close = rdr.indexOf (']', 2+ close);
    }
    // The search for "[[" stops at the closing "]]", so an opener belonging to a later selector is
    // not counted, as in "...[[a]...[[b]]".
    int open = indexOfUntil (rdr, '[', offset, close);
    while (open != -1 && rdr.peek (1 + open) != '[') {
      open = indexOfUntil (rdr, '[', 2 + open, close);
    }
    // Builds a selector only when a "]]" exists and no nested "[[" comes before it.
    if (open == -1 && close != -1) {
      String s;
      if (close > offset) {
        s = rdr.stringize(offset, close - offset);
      } else {
        s = new String("");
      }
      // Consumes everything up to and including the closing "]]"; offset is relative to the reader
      // position, so with offset 2 the leading "[[" is consumed too.
      rdr.skip(2 + close);
      return new RapidSelector(s);
    }
    return null;
  }

  /**
   * Request to provide string representation for an instance of this class.
   * @return the string representation
   */
  public String toString() {
    return "[[" + str + "]]";
  }

  /**
   * Method to be defined witch calls the associated notify method of a Notifiable implementation.
   * @param notifiee
   */
  public void signal(Notifiable notifiee) {
    notifiee.notifyRsExpression(this);
  }
  
  public static void main(String[] arg) {
    Signalizable mkup;
    boolean isTextPrinted = false;
    ScriptReader rdr = new ScriptReader(arg);
    try {
      for (;;) {
        rdr.readInput();
        // Test driver: prints each recognized "[[...]]" on its own line and groups the plain text
        // between them inside "Text: |...|".
        while (rdr.peek() != -1) {
          if (rdr.peek(0) == '['
              && rdr.peek(1) == '['
              && (mkup = make(rdr, 2)) != null) {
            if (isTextPrinted) {
              isTextPrinted = false;
              System.out.println("|");
            }
            System.out.println("RapidSelector: " + mkup.toString());
          } else {
            if (isTextPrinted == false) {
              isTextPrinted = true;
              System.out.print("Text:          |");
            }
            System.out.print ((char)rdr.read());  // dump text on stdout
          }
        }
        // Closes a text run left open at the end of each input chunk.
        if (isTextPrinted != false) {
          isTextPrinted = false;
          System.out.println("|");
        }
      }
    } catch (EOFException e) { }
  }
}
