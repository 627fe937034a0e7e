/*
 * Parsed literal character atom: builds an ExactCharTransition and writes itself back, escaped,
 * followed by its repetition suffix.
 */
package com.rentalix.regexp;

final class ExactCharToken
    extends AtomToken
{

    private int ch;

    final AtomToken tryMerge(int chNew) {
        // Only an unrepeated character merges with the new one, forming a StringToken that keeps
        // this token's previous link.
        if (repeat.isJustOnce()) {
            return new StringToken
                (previous, ch, chNew);
        }
        return null;
    }

    final Transition getAtomicTransition
        (Transition target)
    {
        return new ExactCharTransition
            (target, ch, repeat);
    }

    final void addAtomToBuffer(StringBuffer sb) {
        Tokenizee.setEscaped(sb, ch);
        repeat.addToBuffer(sb);
    }

    ExactCharToken(AtomToken previous, int ch, Repetitions repeat) {
        super(previous, repeat);
        this.ch = ch;
    }
}
