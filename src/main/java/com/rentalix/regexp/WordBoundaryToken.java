/*
 * Represents \b with its repetition suffix, prints back as \b plus that suffix, and builds the
 * boundary transition.
 */
package com.rentalix.regexp;

final class WordBoundaryToken extends AtomToken {
  final Transition getAtomicTransition(Transition target) {
    return new WordBoundaryTransition(target, repeat);
  }

  final void addAtomToBuffer(StringBuffer sb) {
    sb.append("\\b");
    repeat.addToBuffer(sb);
  }

  WordBoundaryToken(AtomToken previous, Repetitions repeat) {
    super(previous, repeat);
  }
}
