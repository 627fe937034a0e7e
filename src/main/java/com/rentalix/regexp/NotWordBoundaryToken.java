/*
 * Models the \B atom: it builds a NotWordBoundaryTransition to the given target and prints \B
 * followed by its repetition.
 */
package com.rentalix.regexp;

final class NotWordBoundaryToken extends AtomToken
{
	// "\B"
	final Transition getAtomicTransition (Transition target)
	{
		return new NotWordBoundaryTransition(target, repeat);
	}

	final void addAtomToBuffer (StringBuffer sb)
	{
		sb.append("\\B");
		repeat.addToBuffer(sb);
	}

	NotWordBoundaryToken (AtomToken previous, Repetitions repeat)
	{
		super(previous, repeat);
	}
}
