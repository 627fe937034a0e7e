package com.rentalix.regexp;

/**
 * A transition of the state machine built from a regular expression.
 * The current input is consumed by this transition, the left-overs are
 * passed to the target Transition.
 */
abstract class Transition {
  /**
   * Next transition in the chain; it receives the offset this one leaves.
   */
  Transition target;

  /**
   * Returns {@code true} if the character sequence which begins at
   * the current offset in {@code source} is recognized by this
   * {@code Transition} and the ones following it.
   *
   * @param source       the input character array to read
   * @param posRegisters an array of offsets in {@code source}:
   *                     <dl>
   *                     <dt>0</dt>
   *                     <dd>the end offset of the input.</dd>
   *                     <dt>1</dt>
   *                     <dd>the current offset.</dd>
   *                     <dt>2</dt>
   *                     <dd>{@code 0} for case sensitive matching,
   *                     any other value for case insensitive.</dd>
   *                     </dl>
   *                     The following entries hold the offsets of
   *                     the subexpressions.
   * @return {@code true} if the sequence is recognized,
   * {@code false} otherwise.
   */
  abstract boolean equals(char[] source, int[] posRegisters);

  abstract void addToBuffer(StringBuffer sb);

  public final String toString() {
    StringBuffer buf = new StringBuffer();
    addToBuffer(buf);
    return buf.toString();
  }

  /**
   * @param target the trailing target.
   */
  Transition(Transition target) {
    this.target = target;
  }
}
