/*
 * Records where a subexpression ends. The current offset goes into a tentative slot of pos before
 * the target runs, and it is copied to the committed slot only when the target matches.
 */
package com.rentalix.regexp;

final class EndSubexpressionTransition
    extends Transition
{

    private int regNo;

    final boolean equals(char[] source, int[] pos) {
        pos[2 + regNo] = pos[1];
        if (target.equals(source, pos)) {
            pos[1 + regNo] = pos[2 + regNo];
            return true;
        }
        else { return false; }
    }

    final void addToBuffer(StringBuffer sb) {
        sb.append("End subexp #");
        sb.append(regNo / 3 - 1);
    }

    EndSubexpressionTransition
        (Transition target, int regNo)
    {
        super(target);
        // A negative number maps to 3, the same as number 1. Other numbers are tripled, so 2 gives
        // 6, which uses the slots pos[8] and pos[7].
        if (regNo < 0) {
            this.regNo = 3;
        }
        else {
            this.regNo = regNo + (regNo << 1);
        }
    }
}
