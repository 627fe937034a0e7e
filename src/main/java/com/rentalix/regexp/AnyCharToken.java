/*
 * Parsed '.' atom: builds an AnyCharTransition with its repetitions and writes itself back as '.'
 * followed by the repetition suffix.
 */
package com.rentalix.regexp;

final class AnyCharToken
    extends AtomToken
{

    final Transition getAtomicTransition
        (Transition target)
    {
        return new AnyCharTransition
            (target, repeat);
    }

    final void addAtomToBuffer(StringBuffer sb) {
        sb.append('.');
        repeat.addToBuffer(sb);
    }

    AnyCharToken(AtomToken previous, Repetitions repeat) {
        super(previous, repeat);
    }
}
