/*
 * Parsed bracket class atom: holds the Ranges of the class, builds a CharInRangeTransition from
 * those Ranges and the repeat, and writes itself back as '[' ranges ']' followed by its repetition
 * suffix.
 */
package com.rentalix.regexp;

final class CharInRangeToken
    extends AtomToken
{

    private Ranges ranges;

    final Transition getAtomicTransition
        (Transition target)
    {
        return new CharInRangeTransition
            (target, ranges, repeat);
    }

    final void addAtomToBuffer(StringBuffer sb) {
        sb.append('[');
        ranges.addToBuffer(sb);
        sb.append(']');
        repeat.addToBuffer(sb);
    }

    CharInRangeToken(AtomToken previous, Ranges ranges, Repetitions repeat) {
        super(previous, repeat);
        this.ranges = ranges;
    }
}
