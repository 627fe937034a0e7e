/*
 * Recognises an item-start markup, a run of digits after "[[" that begins with a zero and ends at
 * "]]", and hands the resulting item to a Notifiable through signal. make only peeks until the
 * whole markup matches, so a null result leaves the reader where it was; on success it skips past
 * the closing brackets. A main method runs the recognizer over script input and prints items and
 * plain text on separate lines.
 */
package com.rentalix.traction;

import com.rentalix.io.PeekAndSkipReader;
import com.rentalix.io.ScriptReader;

import java.io.EOFException;

/**
 * Item start, assessment, difficulty, priority, etc.
 */
public final class StartItem extends Item implements Signalizable {
  StartItem(int id, int len) {
    super(id, len);
  }

  /**
   * Use a PeekAndSkipReader to instantiate a new StartItem instance.
   * @param rdr
   * @param offset
   * @return new StartItem
   */
  static StartItem make(PeekAndSkipReader rdr, int offset) {
    if (rdr.peek(offset) == '0') {
        // relpos is a one-element array so that peekInteger can move the position; the bracket
        // test below reads from wherever relpos[0] then points.
        int[] relpos = new int[] { offset };
        int idItem, iExtraZeroes = 1;
        while (true) {
            relpos[0]++;
            if ('0' != rdr.peek (relpos[0])) {
                break;
            }
            iExtraZeroes++;
        }
        idItem = rdr.peekInteger(relpos);
        if (']'  == rdr.peek (relpos[0])
                && ']' == rdr.peek (1 + relpos[0])) {
            rdr.skip (2 + relpos[0]);
            // For id 0, one counted zero is taken back out of the length given to the item.
            if (idItem == 0) {
                iExtraZeroes--;
            }
            return new StartItem(idItem, iExtraZeroes);
        }
    }
    return null;
  }

   /**
    * Method to be defined witch calls the associated notify method of a Notifiable implementation.
    * @param notifiee
    */
   public void signal(Notifiable notifiee) {
      notifiee.notifyStartItem(this);
   }

   public static final StartItem itselfUndefined = new StartItem (-1, 0);

  public static void main (String[] arg) {
    Signalizable mkup;
    boolean isTextPrinted = false;
    ScriptReader rdr = new ScriptReader(arg);
    try {
      // The loop has no exit test; it ends only when an EOFException is thrown and swallowed
      // below.
      for (;;) {
        rdr.readInput();
        while (rdr.peek() != -1) {
          if (rdr.peek(0) == '['
              && rdr.peek(1) == '['
              && (mkup = make(rdr, 2)) != null) {
            if (isTextPrinted) {
              isTextPrinted = false;
              System.out.println("|");
            }
            System.out.println("StartItem:     " + mkup.toString());
          } else {
            if (isTextPrinted == false) {
              isTextPrinted = true;
              System.out.print("Text:          |");
            }
            System.out.print ((char)rdr.read());  // dump text on stdout
          }
        }
        if (isTextPrinted != false) {
          isTextPrinted = false;
          System.out.println("|");
        }
      }
    } catch (EOFException e) { }
  }
}
