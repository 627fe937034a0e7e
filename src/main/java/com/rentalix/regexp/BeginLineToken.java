/*
 * Parsed '^' anchor: builds a BeginLineTransition and writes itself back as '^' followed by its
 * repetition suffix.
 */
package com.rentalix.regexp;

final class BeginLineToken
    extends AtomToken
{

    final Transition getAtomicTransition
        (Transition target)
    {
        return new BeginLineTransition
            (target, repeat);
    }

    final void addAtomToBuffer(StringBuffer sb) {
        sb.append('^');
        repeat.addToBuffer(sb);
    }

    BeginLineToken(AtomToken previous, Repetitions repeat) {
        super(previous, repeat);
    }
}
