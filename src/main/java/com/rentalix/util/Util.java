package com.rentalix.util;

import java.io.IOException;

/**
 * Static helpers shared by the packages.
 */
public final class Util
{
  private Util()
  {
  }

  /**
   * Wraps an IOException into an unchecked exception, for callers that cannot throw it.
   */
  public static RuntimeException makeRuntimeException(IOException ex)
  {
    // toString() gives the exception's class and message; passing the cause keeps the original
    // stack trace.
    return new RuntimeException(ex.toString(), ex);
  }

  /**
   * Makes the control characters of a text visible: a new line becomes the two characters
   * backslash-n, likewise a tab (\t) and a carriage return (\r).
   */
  public static String specialCharToEscape(String text)
  {
    // Sized to the input; each escape adds one character, and the buffer grows as needed.
    StringBuffer buffer = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
      case '\n':
        buffer.append("\\n");
        break;
      case '\t':
        buffer.append("\\t");
        break;
      case '\r':
        buffer.append("\\r");
        break;
      default:
        // Other control characters pass through unchanged.
        buffer.append(c);
        break;
      }
    }
    return buffer.toString();
  }

  /**
   * Trims the text, and collapses each run of white space inside it into one space:
   * <code>" a \t b\n"</code> gives <code>"a b"</code>.
   */
  public static String reduce(String text)
  {
    StringBuffer buffer = new StringBuffer(text.length());
    boolean inSpace = false;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (Character.isWhitespace(c)) {
        // Leading white space never sets inSpace, because the buffer is still empty. Trailing
        // white space is never appended, because no character follows it.
        inSpace = buffer.length() > 0;
      }
      else {
        if (inSpace) {
          buffer.append(' ');
          inSpace = false;
        }
        buffer.append(c);
      }
    }
    return buffer.toString();
  }
}
