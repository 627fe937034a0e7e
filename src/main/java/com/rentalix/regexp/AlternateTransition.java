package com.rentalix.regexp;

final class AlternateTransition
    extends Transition
{

    Transition[] targets;

    /**
     * Tries each branch in order and stops at the first one whose chain matches; later branches
     * are never tried after a success. Each branch starts at the offset the alternation got.
     */
    final boolean equals(char[] source, int[] pos) {
        int iMax = targets.length;
        int ofsStart = pos[1];
        for (int i = 0; i < iMax; ++i) {
            pos[1] = ofsStart;
            if (targets[i].equals(source, pos)) {
                return true;
            }
        }
        return false;
    }

    final void addToBuffer(StringBuffer sb) {
        sb.append("Alternate transition");
    }

    AlternateTransition(Transition[] targets) {
        super(null); this.targets = targets;
    }
}
