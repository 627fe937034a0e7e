package com.rentalix.jasp.reader;

/**
 *  This class holds typical String objects related to XML
 */
public class XmlChar {

  /**
   *  These are all white spaces possible in XML 1.0.
   *  The constant is a <code>char[]</code> array.
   */
  public final static char[] whiteSpaces = {
    ' ', '\n', '\t', '\r'
  };


  /**
   *  These are all white spaces possible in XML 1.0, plus the
   *  <code>></code> character.
   *  The constant is a <code>char[]</code> array.
   */
  public final static char[] paramSep = {
    ' ', '\n', '\t', '\r', '>'
  };


  /**
   *  These are characters relevant in locating the end of tags
   *  and embedded literals.
   *  The constant is a <code>char[]</code> array.
   */
  public final static char[] etagoLitLita = {
    '>', '\'', '"'
  };


  /**
   *  Tells whether the character can start an XML name.
   */
  public static final boolean isNameStart(char u) {
    // Digits, '-' and '.' cannot start a name; isNameChar allows them later in the name.
    return Character.isLetter(u) || (u == '_') || (u == ':');
  }


  public static final boolean isNameChar(char u) {
    // Letters come from Character.isLetter, so names are not limited to ASCII.
    return Character.isLetterOrDigit(u) || (u == '_') || (u == ':')
                                        || (u == '-') || (u == '.');
  }
}
