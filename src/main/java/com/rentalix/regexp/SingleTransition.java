package com.rentalix.regexp;

/**
 * For {@link  AtomicTransition} which match a single character,
 * possibly repeated.
 */
abstract class SingleTransition extends AtomicTransition {

  /**
   * Tries the minimum count first, then widens one repetition at a time, calling the target after
   * each; greedy keeps the last success, lazy stops at the first.
   */
  final boolean equals(char[] source, int[] pos) {
    int ofsStart = pos[1];
    int iCount = repeat.iMin;
    // Chars left after the mandatory repetitions; for end 10, start 4 and iMin 2 this is 4.
    int iMax = pos[0] - ofsStart - iCount;
    boolean isCaseSensitive = pos[2] == 0;

    if (iMax < 0) { // not enough chars to match
      return false;
    } else if (iCount > 0) {
      if (repeatMatch(source, ofsStart, iCount, isCaseSensitive) != iCount) {
        return false;
      }
      ofsStart += iCount;
    }
    // A bounded repeat also caps the extra tries: iMax 3 after iMin 2 leaves at most 1 more.
    if (repeat.iMax != -1) {
      iCount = repeat.iMax - iCount;
      if (iCount < iMax) {
        iMax = iCount;
      }
    }
    iCount = 1;

    int ofsFound = -1;

    while (true) {
      // The target may move pos[1], so it is reset before each attempt.
      pos[1] = ofsStart++;
      if (target.equals(source, pos)) {
        ofsFound = pos[1];
        if (repeat.isLazy) {
          break;
        }
      }
      if (--iCount != 0) {
        continue;
      }
      // else: try again to match [*+?] or [{...}]
      iCount = repeatMatch(
          source, ofsStart - 1, iMax > 10 ? 10 : iMax, isCaseSensitive);
      if (iCount == 0) {
        break;
      }
      iMax = iMax - iCount;
    }
    // Only a found offset above zero counts, so a match ending at offset 0 is reported as failure.
    if (ofsFound > 0) {
      pos[1] = ofsFound;
      return true;
    }
    return false;
  }

  /**
   * Tries up to {@code iCount} matches for this {@code Transition}.
   * Matches start at the given input {@code ofsStart} offset in
   * {@code source}.
   *
   * @param source         the input character array in which is searched
   *                       for repetition of some given character
   * @param ofsStart       the beginning offset in source
   * @param iCount         the number repetitions to try
   * @param isCaseSensitive requests for case sensitivity
   * @return the number of times that the character was repeated
   * @see #equals
   */
  abstract int repeatMatch(
      char[] source, int ofsStart, int iCount, boolean isCaseSensitive);

  SingleTransition(Transition target, Repetitions repeat) {
    super(target, repeat);
  }

}
