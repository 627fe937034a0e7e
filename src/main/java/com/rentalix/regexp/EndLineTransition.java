package com.rentalix.regexp;

final class EndLineTransition
    extends AnchoredTransition
{
    // Passes only when the current position equals pos[0], unless the anchor is optional
    final boolean equals(char[] source, int[] pos) {
        // pos[0] holds the end offset, so the anchor holds when the current offset reaches it.
        if (pos[1] == pos[0] || repeat.iMin == 0) {
            return target.equals(source, pos);
        }
        return false;
    }

    final void addToBuffer(StringBuffer sb) {
        sb.append("End Line transition");
    }

    EndLineTransition(Transition target, Repetitions repeat) {
        super(target, repeat);
    }
}
