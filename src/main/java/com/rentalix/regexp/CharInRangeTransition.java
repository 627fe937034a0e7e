/*
 * Transition for a bracket class that hands the counting of matched characters to its Ranges.
 */
package com.rentalix.regexp;

final class CharInRangeTransition
    extends SingleTransition
{

    protected Ranges ranges;

    final int repeatMatch
        (char[] source, int ofsStart, int iMaxLen,
         boolean isCaseSensitive)
    {
        // Ranges.repeatMatch gets the same start, length limit and case flag, and its result is
        // returned unchanged as the match count.
        return ranges.repeatMatch
            (source, ofsStart, iMaxLen, isCaseSensitive);
    }

    final void addToBuffer(StringBuffer sb) {
        sb.append("Matching character in [");
        ranges.addToBuffer(sb);
        sb.append(']');
    }

    CharInRangeTransition(Transition target, Ranges ranges, Repetitions repeat) {
        super(target, repeat);
        this.ranges = ranges;
    }
}
