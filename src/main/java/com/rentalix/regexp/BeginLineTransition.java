/*
 * Anchor transition for '^'. It consumes no characters and hands the same position on to its
 * target when the anchor holds, where pos[1] is the current offset.
 */
package com.rentalix.regexp;

final class BeginLineTransition
    extends AnchoredTransition
{
    // Passes only at position 0, unless the anchor is optional
    final boolean equals(char[] source, int[] pos) {
        if (pos[1] == 0 || repeat.iMin == 0) {
            return target.equals(source, pos);
        }
        return false;
    }

    final void addToBuffer(StringBuffer sb) {
        sb.append("Begin Line transition");
    }

    BeginLineTransition
        (Transition target, Repetitions repeat)
    {
        super(target, repeat);
    }
}
