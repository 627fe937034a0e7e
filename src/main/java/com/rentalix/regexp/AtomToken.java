/*
 * Base for atoms chained backward through previous. beamMeUp walks that chain from the last atom
 * to the first, wrapping each atom's transition around the chain built so far, so the transitions
 * run in pattern order. catenate appends a literal, merging it into the previous atom when that
 * atom allows it.
 */
package com.rentalix.regexp;

abstract class AtomToken
    extends Token
{

    Repetitions repeat;
    AtomToken previous;

    AtomToken tryMerge(int chNew) {
        return null;
    }

    abstract Transition getAtomicTransition
        (Transition target);
    abstract void addAtomToBuffer
        (StringBuffer sb);

    static AtomToken catenate
        (AtomToken previous, int ch, Repetitions repeat)
    {
        AtomToken tokResult;
        // Merging is only tried for a character that appears once without repetition; otherwise a
        // new ExactCharToken is chained.
        if (repeat.isJustOnce() && previous != null) {
            tokResult = previous.tryMerge(ch);
            if (tokResult != null) return tokResult;
        }
        return new ExactCharToken(previous, ch, repeat);
    }

    final Transition beamMeUp
        (Transition target)
    {
        if (previous != null) {
            return previous.
                    beamMeUp(getAtomicTransition(target));
        }
        else {
            return getAtomicTransition
                (target);
        }
     }

     final void addToBuffer(StringBuffer sb) {
         if (previous != null) {
             previous.addToBuffer(sb);
         }
         addAtomToBuffer(sb);
     }

     AtomToken(AtomToken previous, Repetitions repeat) {
         super();
         this.repeat = repeat;
         this.previous = previous;
     }
}
