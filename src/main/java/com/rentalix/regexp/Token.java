package com.rentalix.regexp;

/**
 * Utility class used by {@link  Tokenizer} in order to handle regular
 * expressions in a <em>compiled</em> form. It is the root class of all
 * sorts of builtin tokens.
 */
abstract class Token {

  /**
   * Returns a new {@link Transition} for this token, leading to the
   * trailing transition {@code target}.
   *
   * @param target the trailing target.
   * @return the new Transition
   */
  abstract Transition beamMeUp(Transition target);

  /**
   * Appends a printable form of oneself, that is a regular expression
   * which would give this token using the {@link Tokenizer}.
   */
  abstract void addToBuffer(StringBuffer sb);

  /**
   * Shows the pattern that would build this token again.
   */
  public final String toString() {
    StringBuffer buf = new StringBuffer();
    addToBuffer(buf);
    return buf.toString();
  }
}
