/*
 * Transition for '.' that accepts any character.
 */
package com.rentalix.regexp;

final class AnyCharTransition
    extends SingleTransition
{

    final int repeatMatch
        (char[] source, int ofsStart, int iMaxLen,
         boolean isCaseSensitive) {
        // Every character qualifies, so the whole allowed length iMaxLen counts as matched without
        // reading the source.
        return iMaxLen;
    }

    final void addToBuffer(StringBuffer sb) {
        sb.append("Matching any character");
    }

    AnyCharTransition
        (Transition target, Repetitions repeat) {
        super(target, repeat);
    }
}
