package com.rentalix.regexp;

final class SubexpressionTransition extends AtomicTransition {
  private Transition targetNext;
  private int realRegNo;
  protected int regNo;

  /**
   * target here is the group body and targetNext what follows the group; each loop turn tries one
   * more body repetition on a copy of the registers.
   */
  final boolean equals(char[] source, int[] pos) {
    int ofsStartSubexp = pos[1];
    int[] posTries = new int[pos.length];
    boolean isFound = false;
    int iCount = 0;

    // Copies the registers only up to realRegNo, so inner groups start out blank on each try.
    System.arraycopy(pos, 0, posTries, 0, realRegNo);
    posTries[regNo] = ofsStartSubexp;
    // With a zero minimum the following pattern is tried first with no repetition.
    if (repeat.iMin == 0) {
      if (isFound = targetNext.equals(source, posTries)) {
        System.arraycopy(posTries, 0, pos, 0, pos.length);
        if (repeat.isLazy) {
          return true;
        }
      }
      posTries[1] = ofsStartSubexp;
    }
    posTries[2 + regNo] = ofsStartSubexp;
    int ofsEndSubexp = ofsStartSubexp;
    // With iMax of -1 the counter never reaches it, so the loop stops only through break or a lazy
    // return.
    while (iCount++ != repeat.iMax) {
      // The start of the try's own iteration, so a back-reference sees the last repetition.
      posTries[regNo] = ofsStartSubexp;
      boolean isMatch = target.equals(source, posTries);
      if (iCount < repeat.iMin) {
        // A try below the minimum is no match, so the enclosing groups' registers go back.
        System.arraycopy(pos, 3, posTries, 3, regNo - 3);
      }
      if (isMatch) {
        if (iCount >= repeat.iMin) {
          System.arraycopy(posTries, 0, pos, 0, pos.length);
          pos[regNo] = ofsStartSubexp;
          if (repeat.isLazy) {
            return true;
          }
          isFound = true;
        }
        int i = posTries[2 + regNo];
        // A repetition that consumed nothing would repeat forever.
        if (i == ofsStartSubexp && iCount >= repeat.iMin) {
          break;
        }
        posTries[1] = i;
        ofsStartSubexp = i;
        ofsEndSubexp = i;
        continue;
      } else if (posTries[1] == ofsStartSubexp) {
        if (posTries[2 + regNo] != ofsEndSubexp) {
          int i = posTries[2 + regNo];
          posTries[1] = i;
          ofsStartSubexp = i;   // NOSONAR
          ofsEndSubexp = i;
          continue;
        }
      } else if (posTries[2 + regNo] != ofsStartSubexp) {
        ofsStartSubexp = posTries[1] = posTries[2 + regNo];
        continue;
      }
      break;
    }
    if (!isFound) {
      // Hands back how far the enclosing groups got in the tries that reached the minimum.
      System.arraycopy(posTries, 3, pos, 3, realRegNo - 3);
    }
    return isFound;
  }

  final void addToBuffer(StringBuffer sb) {
    sb.append("Start subexp #");
    sb.append(regNo / 3 - 1);
  }

  SubexpressionTransition(
      Transition target, Transition targetNext, int regNo, Repetitions repeat) {
    super(target, repeat);

    if (regNo < 0) {            // non-capturing subexpression
      regNo = -regNo;
      // Three registers per group; -3 gives realRegNo 9 while regNo uses slot 3.
      this.realRegNo = regNo + (regNo << 1); // mult by 3 bcs contains start and end
      this.regNo = 3;
    } else {
      this.regNo = this.realRegNo = regNo + (regNo << 1);
    }
    this.targetNext = targetNext;
  }
}
