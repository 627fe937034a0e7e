/*
 * Transition for a negated bracket class. It differs from the plain class transition only in
 * calling Ranges.repeatNonMatch instead of repeatMatch.
 */
package com.rentalix.regexp;

final class CharNotInRangeTransition
    extends SingleTransition
{

    protected Ranges ranges;

    final int repeatMatch
        (char[] source, int ofsStart, int iMaxLen,
         boolean isCaseSensitive)
    {
        // The result of repeatNonMatch is returned unchanged as the count of matched characters.
        return ranges.repeatNonMatch
            (source, ofsStart, iMaxLen, isCaseSensitive);
    }

    final void addToBuffer(StringBuffer sb) {
        sb.append("Matching character not in [");
        ranges.addToBuffer(sb);
        sb.append(']');
    }

    CharNotInRangeTransition
        (Transition target, Ranges ranges, Repetitions repeat)
    {
        super(target, repeat);
        this.ranges = ranges;
    }
}
