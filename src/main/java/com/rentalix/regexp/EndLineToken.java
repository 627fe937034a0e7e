/*
 * Parsed '$' anchor: builds an EndLineTransition and writes itself back as '$' followed by its
 * repetition suffix.
 */
package com.rentalix.regexp;

final class EndLineToken
    extends AtomToken
{

    final Transition getAtomicTransition
        (Transition target)
    {
        return new EndLineTransition
            (target, repeat);
    }

    final void addAtomToBuffer(StringBuffer sb) {
        sb.append('$');
        repeat.addToBuffer(sb);
    }

    EndLineToken(AtomToken previous, Repetitions repeat) {
        super(previous, repeat);
    }
}
