/*
 * Holds a parenthesised group, its register number and its repetitions. Its transition runs the
 * inner token into an end-of-group marker that continues to the outer target.
 */
package com.rentalix.regexp;

final class SubexpressionToken extends AtomToken {
  private int regNo;
  private Token token;

  final Transition getAtomicTransition(Transition target) {
    // The outer target is passed twice: once after the end marker, and once as the way out when
    // the group is skipped.
    return new SubexpressionTransition(
        token.beamMeUp(new EndSubexpressionTransition(target, regNo)),
        target,
        regNo,
        repeat);
  }

  final void addAtomToBuffer(StringBuffer sb) {
    // Negative numbers mark non-capturing groups and print back as "(?:".
    if (regNo > 0) {
      sb.append('(');
    } else {
      sb.append("(?:");
    }
    token.addToBuffer(sb);
    sb.append(')');
    repeat.addToBuffer(sb);
  }

  SubexpressionToken(
      AtomToken previous, Token token, int regNo, Repetitions repeat) {
    super(previous, repeat);
    this.token = token;
    this.regNo = regNo;
  }
}
