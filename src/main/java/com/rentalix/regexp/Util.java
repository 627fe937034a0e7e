package com.rentalix.regexp;

import java.util.Vector;

/**
 * Provides regular expressions handling, such as {@link #substitute},
 * {@link #split}.
 */
public class Util {

  /**
   * Replaces matches left to right; each next search runs only on the text after the previous
   * match.
   */
  public static String substitute(RegularExpression regexp, String input, boolean isFirstMatchOnly, String replacement) {
    StringBuffer sb = new StringBuffer(input.length());

    while (true) {
      RegularExpressionResult result = regexp.match(input);
      int iPos = result.getIndexFirst();
      if (iPos == -1) {
        break;
      }
      // Matched text is dropped and replacement inserted as-is.
      sb.append(input.substring(0, iPos));
      sb.append(replacement);
      // If a match is empty it leaves the input the same and the loop never ends.
      input = input.substring(result.getIndexLast());
      if (isFirstMatchOnly) {
        break;
      }
    }
    sb.append(input);
    return sb.toString();
  }

  /**
   * Splits an input String into substrings, according to a specified
   * regular expression. Example: {@code [,:]} for splitting
   * "a,b:c" into {@code ["a", "b", "c"]}.
   * If at two consecutive places the {@link RegularExpression} finds matches,
   * then the part between them is returned as an empty String.
   * The returned Strings are never {@code null} pointers.
   *
   * @param regexp         the {@link RegularExpression} providing delimitation
   * @param input          an input to split
   * @param maxNumberSplit the maximal number of splits; a negative value means
   *                       no limit. The remaining input is always added as the
   *                       last element.
   * @return Vector
   */
  public static Vector split(RegularExpression regexp, String input, int maxNumberSplit) {
    Vector v = new Vector();

    // A negative limit never counts down to zero, so splitting is unbounded; zero gives one
    // element, the whole input.
    while (maxNumberSplit-- != 0) {
      RegularExpressionResult result = regexp.match(input);
      int iPos = result.getIndexFirst();
      if (iPos == -1) {
        break;
      }
      v.addElement(input.substring(0, iPos));
      input = input.substring(result.getIndexLast());
    }
    // The remainder is always added, even when empty, so n splits give n+1 elements.
    v.addElement(input);
    return v;
  }

}
