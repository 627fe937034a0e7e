/*
 * Matches a literal run of characters at the current offset. On success it moves the offset past
 * the run and lets the target transition decide the rest of the match. The static comparison
 * helper is also used by back-reference matching.
 */
package com.rentalix.regexp;

/**
 * Matches a string.
 */
final class StringTransition extends AtomicTransition {
  protected char[] chs;

  /**
   * Compares iCount characters pairwise, and a count of zero or less gives true. Ignoring case, a
   * pair matches if it is equal as is, after upper-casing the first, or after upper-casing both.
   */
  static final boolean isEqual(char[] chs1, int ofs1, char[] chs2, int ofs2, int iCount, boolean isCaseSensitive) {
    if (isCaseSensitive) {
      while (true) {
        if (iCount-- <= 0) {
          return true;
        }
        if (chs1[ofs1++] != chs2[ofs2++]) {
          break;
        }
      }
    } else {
      while (iCount-- > 0) {
        char ch1 = chs1[ofs1++];
        char ch2 = chs2[ofs2++];
        if (ch1 != ch2 && (ch1 = Character.toUpperCase(ch1)) != ch2 && ch1 != (ch2 = Character.toUpperCase(ch2))) { // NOSONAR
          return false;
        }
      }
      return true;
    }
    return false;
  }

  final boolean equals(char[] source, int[] pos) {
    int ofs = pos[1];
    int iMaxLen = chs.length;

    // The length check keeps reads before pos[0]; with 2 chars left and a 3-char string, it fails
    // without comparing.
    if (iMaxLen <= pos[0] - ofs && isEqual(source, ofs, chs, 0, iMaxLen, pos[2] == 0)) {
      pos[1] = ofs + iMaxLen;
      return target.equals(source, pos);
    }
    return false;
  }

  final void addToBuffer(StringBuffer sb) {
    sb.append("Matching string \"");
    for (int i = 0; i < chs.length; i++) {
      sb.append(chs[i]);
    }
    sb.append('\"');
  }

  StringTransition(Transition target, char[] chs, Repetitions repeat) {
    super(target, repeat);
    this.chs = chs;
  }
}
