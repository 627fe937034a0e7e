package com.rentalix.regexp;

/**
 * Utility class used by {@link  Tokenizer}: holds the input pattern and
 * the current read offset in it.
 */
class Tokenizee {

  char[] source;
  int ofsStart;
  int ofsEnd;

  /**
   * Reads the sequence following a {@code '\'} and returns the character
   * it stands for. Sequences which are not interpreted here are returned
   * unchanged (without the {@code '\'}).
   */
  final int getEscaped() throws RegularExpressionException {

    if (ofsStart == ofsEnd) {
      throw new RegularExpressionException("nothing follows \\");
    }

    int ch = source[ofsStart++];
    switch (ch) {

      case 'n':                 // line feed (ASCII 0x0A)
      {
        ch = '\n';
        break;
      }

      case 'r':                 // \r = ASCII 0x0D
      {
        ch = '\r';
        break;
      }

      case 'f':                 // \f = ASCII 0x0C
      {
        ch = '\f';
        break;
      }

      case 'a':                 // \a = ASCII 0x07 (BELL)
      {
        ch = '\u0007';
        break;
      }

      case 'b':                 // \b = ASCII 0x08 (BACKSPACE)
      {
        ch = '\b';
        break;
      }

      case 'e':                 // \e = ASCII 0x1B (ESC)
      {
        ch = '\033';
        break;
      }

      case 't':                 // \t = ASCII 0x09 (TAB)
      {
        ch = '\t';
        break;
      }

      case '0':                 // 3-digit octal number...
      case '1':
      case '2':
      case '3':
      case '4':
      case '5':
      case '6':
      case '7':
      case '8':
      case '9':
      {
        if (ofsEnd - ofsStart < 2) {
          throw new RegularExpressionException(
              "three octal digits must follow \\");
        }
        try {
          ch = Integer.parseInt(new String(source, ofsStart - 1, 3), 8);
        } catch (NumberFormatException x) {
          throw new RegularExpressionException("invalid octal sequence");
        }
        if (ch > 255) {
          throw new RegularExpressionException(
              "octal number can not exceed 377");
        }
        ofsStart += 2;
        break;
      }
      case 'c': {
        if (ofsStart == ofsEnd) {
          throw new RegularExpressionException("nothings follows '\\c'");
        }
        ch = source[ofsStart++];
        if (ch > 255) {
          throw new RegularExpressionException("\\c not followed by ASCII char");
        }
        ch = Character.toUpperCase((char) ch) ^ 0x40;
        break;
      }

      case 'x': {
        if (ofsEnd - ofsStart < 2) {
          throw new RegularExpressionException("two hexa digits must follow \\x");
        }
        try {
          ch = Integer.parseInt(new String(source, ofsStart, 2), 16);
        } catch (NumberFormatException x) {
          throw new RegularExpressionException("invalid hexadecimal sequence");
        }
        ofsStart += 2;
        break;
      }

      default: {
        break;
      }

    }
    return ch;
  }

  /**
   * Appends a character to the buffer, escaped as it would be written
   * in a regular expression.
   *
   * @param sb the output buffer
   * @param ch a character
   */
  static void setEscaped(StringBuffer sb, int ch) {
    switch (ch) {

      case '\u0007':            // \a = ASCII 0x07 (BELL)
      {
        ch = 'a';
        break;
      }

      case '\t':                // \t = ASCII 0x09 (TAB)
      {
        ch = 't';
        break;
      }

      case '\n':                // \n = ASCII 0x0A (LF)
      {
        ch = 'n';
        break;
      }

      case '\f':                // \f = ASCII 0x0C (FF)
      {
        ch = 'f';
        break;
      }

      case '\r':                // \r = ASCII 0x0D (CR)
      {
        ch = 'r';
        break;
      }

      case '\033':              // \e = ASCII 0x1B (ESC)
      {
        ch = 'e';
        break;
      }

      case '\\':
      case '(':
      case ')':
      case '[':
      case '*':
      case '+':
      case '?':
      case '{':
      case '}':
      case '.':
      case '$':
      case '^':
      case '|':                 // unchanged
      {
        sb.append('\\');
        sb.append((char) ch);
        return;
      }

      default: {
        if (ch < 0x20) {
          sb.append("\\x" + Integer.toHexString(0x100 | ch).substring(1));
        } else {
          sb.append((char) ch);
        }
        return;
      }
    }

    sb.append('\\');
    sb.append((char) ch);
  }

  Tokenizee(String s) {
    source = s.toCharArray();
    ofsEnd = source.length;
  }

}
