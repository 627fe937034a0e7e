/*
 * Base for the transitions of one atom, holding the repetition counts that apply to it.
 */
package com.rentalix.regexp;

abstract class AtomicTransition
    extends Transition
{

    Repetitions repeat;

    AtomicTransition
        (Transition target, Repetitions repeat)
    {
        super(target);
        this.repeat = repeat;
    }
}
