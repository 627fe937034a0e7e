package com.rentalix.regexp;

final class SubmatchTransition extends AtomicTransition {
  int regNo;

  final boolean equals(char[] source, int[] pos) {
    // Length of the captured text; zero or negative means the group is empty or unset.
    int iMaxLen = pos[2 + this.regNo] - pos[this.regNo];
    if (iMaxLen > 0) {
      boolean isCaseSensitive = pos[2] == 0;
      boolean isFound = false;
      int ofsStart = pos[1];
      int ofsFound = ofsStart;
      int ofsEnd = pos[0];
      int iCount = repeat.iMin;
      int ofsTarget = pos[this.regNo];
      // The minimum repetitions must all match, or the whole match fails.
      while (iCount-- != 0) {
        if (iMaxLen > ofsEnd - ofsStart
            || !StringTransition.isEqual(source, ofsStart, source, ofsTarget, iMaxLen,
                isCaseSensitive)) {
          return false;
        }
        ofsStart += iMaxLen;
      }
      if (repeat.iMax == -1) {
        iCount = -1;
      } else {
        iCount = repeat.iMax - repeat.iMin;
      }
      // Tries the target after each extra copy while count, room and text allow; a copy is compared
      // where it stands, then passed over.
      do {
        pos[1] = ofsStart;
        if (target.equals(source, pos)) {
          isFound = true;
          ofsFound = pos[1];
          if (repeat.isLazy) {
            return isFound;
          }
        }
      } while ((iCount == -1 || iCount-- > 0)
          && iMaxLen <= ofsEnd - ofsStart
          && StringTransition.isEqual(source, ofsStart, source, ofsTarget, iMaxLen,
              isCaseSensitive)
          && (ofsStart += iMaxLen) > 0);
      // A later try that failed may have moved the offset; greedy keeps the last success.
      if (isFound) {
        pos[1] = ofsFound;
      }
      return isFound;
    }
    // An empty capture matches nothing, so control passes straight on.
    return target.equals(source, pos);
  }

  final void addToBuffer(StringBuffer sb) {
    sb.append("Matching subexpression #");
    sb.append(regNo / 3 - 1);
  }

  SubmatchTransition(Transition target, int regNo, Repetitions repeat) {
    super(target, repeat);
    // Register base for group n: 3n+3, since slots 0..2 hold end, offset and case flag.
    this.regNo = regNo + (regNo << 1) + 3;
  }
}
