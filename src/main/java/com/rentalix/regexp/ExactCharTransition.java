/*
 * Transition for a literal character that counts how many consecutive source characters equal it.
 */
package com.rentalix.regexp;

final class ExactCharTransition
    extends SingleTransition
{

    protected int ch;
    protected int chUpper;

    final int repeatMatch
        (char[] source, int ofsStart, int iMaxLen,
         boolean isCaseSensitive)
    {
        // i starts at -1 so the pre-increment tests index 0 first. On a mismatch i holds the
        // number matched so far, and otherwise it ends at iMaxLen. For example, ch 'a' with source
        // "aab" and iMaxLen 3 returns 2.
        int i = -1;
        while (++i < iMaxLen) {
            int chAgainst = source[ofsStart++];
            if (chAgainst != ch) {
                if (isCaseSensitive) break;
                // Without case sensitivity, a character also passes if it equals the stored
                // upper-case form or upper-cases to it.
                if (chAgainst != chUpper &&
                    Character.toUpperCase((char)chAgainst) != chUpper) {
                    break;
                }
            }
        }
        return i;
    }

    final void addToBuffer(StringBuffer sb) {
        sb.append("Matching character ");
        sb.append((char)ch);
    }

    ExactCharTransition(Transition target, int ch, Repetitions repeat) {
        super(target, repeat);
        this.ch = ch;
        this.chUpper = Character.toUpperCase((char)ch);
    }
}
