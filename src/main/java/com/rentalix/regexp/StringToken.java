package com.rentalix.regexp;

final class StringToken extends AtomToken {
  /**
   * Grows one char per merge; starts with two chars from the constructor.
   */
  private char[] chs;           // the forming string, which may become
                                // lately a StringTransition

  /**
   * Appends one character to the forming string.
   *
   * @param chNew char
   * @return AtomToken oneself
   */
  final AtomToken tryMerge(int chNew) {
    // Copies into a new array one longer, so each merge costs the current length.
    char[] chsNew = new char[1 + chs.length];
    System.arraycopy(chs, 0, chsNew, 0, chs.length);
    chsNew[chs.length] = (char) chNew;
    chs = chsNew;
    return this;
  }

  final Transition getAtomicTransition(Transition target) {
    return new StringTransition(target, chs, repeat);
  }

  final void addAtomToBuffer(StringBuffer sb) {
    for (int i = 0; i < chs.length; i++) {
      Tokenizee.setEscaped(sb, chs[i]);
    }
    repeat.addToBuffer(sb);
  }

  /**
   * A literal string never repeats as a whole, so it gets exactly one occurrence.
   */
  StringToken(AtomToken previous, int ch1, int ch2) {
    super(previous, new Repetitions(1, 1, false));
    chs = new char[2];
    chs[0] = (char) ch1;
    chs[1] = (char) ch2;
  }
}
