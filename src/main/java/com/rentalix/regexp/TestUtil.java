/*
 * Runs an interactive loop that reads a pattern, then splits or replaces input text with it and
 * prints the result. Bad patterns are reported without leaving the loop, and end of input stops
 * it.
 */
package com.rentalix.regexp;

import com.rentalix.io.ScriptReader;

import java.io.EOFException;
import java.util.Vector;

class TestUtil {
  public static void main(String[] arg) {
    ScriptReader rdr = new ScriptReader(arg);

    for (;;) {
      try {
        String s = rdr.getInputAsString("RegExp");
        // A pattern starting with '=' calls prompter(false), prints an empty line and reads the
        // pattern from the next input instead.
        if (s.startsWith("=")) {
          rdr.prompter(false);
          System.out.println("");
          s = rdr.getInputAsString();
        }
        RegularExpression regexp = new RegularExpression(s);
        // Any answer other than an uppercase 'S' goes to replacing.
        if (rdr.getInputAsCharacter("Replace(R) / Split(S) ?") == 'S') {
          String input = rdr.getInputAsString("String to split");
          int n;
          try {
            n = rdr.getInputAsInteger();
          } catch (NumberFormatException e) {
            // A count that does not parse becomes -1, which split treats as no limit.
            n = -1;
          }
          Vector result = Util.split(regexp, input, n);
          int size = result.size();
          System.out.println("Result:");
          for (int i = 0; i < size; i++) {
            System.out.println("\t\"" + result.elementAt(i) + '\"');
          }
        } else {
          String input = rdr.getInputAsString("String to replace");
          String replacement = rdr.getInputAsString("Replacement");
          // Only an uppercase 'Y' limits replacement to the first match.
          boolean isFirstMatchOnly =
              rdr.getInputAsCharacter("First match only (Y/N)") == 'Y';
          String result =
              Util.substitute(regexp, input, isFirstMatchOnly, replacement);
          System.out.println("Result: \"" + result + '\"');
        }
      } catch (RegularExpressionException x) {
        System.err.println("Bad REGEXP: " + x.getMessage());
      } catch (EOFException e) {
        break;
      }
    }
  }
}
