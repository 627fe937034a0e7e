/*
 * Common base for the anchor transitions; it adds nothing to AtomicTransition beyond the type.
 */
package com.rentalix.regexp;

abstract class AnchoredTransition
    extends AtomicTransition
{

    AnchoredTransition
        (Transition target, Repetitions repeat)
    {
        super(target, repeat);
    }
}
