/*
 * Tests for a word boundary at the current offset without consuming input, then hands on to the
 * target.
 */
package com.rentalix.regexp;

final class WordBoundaryTransition extends AnchoredTransition {

  final boolean equals(char[] source, int[] posRegisters) {
    // A repetition that allows zero occurrences, such as \b?, lets this test always pass.
    if (Ranges.isWordBoundary(source, posRegisters[1], posRegisters[0])
        || repeat.iMin == 0) {
      return target.equals(source, posRegisters);
    }
    return false;
  }

  final void addToBuffer(StringBuffer sb) {
    sb.append("Word boundary transition");
  }

  WordBoundaryTransition(Transition target, Repetitions repeat) {
    super(target, repeat);
  }
}
