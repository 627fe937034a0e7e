package com.rentalix.regexp;

final class SubexpressionToken extends AtomToken {
  private int nestedLevel;
  private Token token;

  /**
   * The inner branches end in an EndSubexpressionTransition, so the end offset gets recorded
   * before the following target is tried.
   */
  final Transition getAtomicTransition(Transition target) {
    return new SubexpressionTransition(
        token.beamMeUp(new EndSubexpressionTransition(target, nestedLevel)),
        target,
        nestedLevel,
        repeat);
  }

  final void addAtomToBuffer(StringBuffer sb) {
    // Negative levels mark non-capturing groups and print back as "(?:".
    if (nestedLevel > 0) {
      sb.append('(');
    } else {
      sb.append("(?:");
    }
    token.addToBuffer(sb);
    sb.append(')');
    repeat.addToBuffer(sb);
  }

  SubexpressionToken(
      AtomToken previous, Token token, int nestedLevel, Repetitions repeat) {
    super(previous, repeat);
    this.token = token;
    this.nestedLevel = nestedLevel;
  }
}
