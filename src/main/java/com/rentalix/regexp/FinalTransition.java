package com.rentalix.regexp;

/**
 * Terminal state of the transition chain; reaching it means the whole pattern matched.
 */
final class FinalTransition extends Transition
{
	// most of the time, there is nothing much to do there
	final boolean equals (char[] source, int[] pos)
	{
		return true;
	}

	final void addToBuffer (StringBuffer sb)
	{
		sb.append("Final transition");
	}

	FinalTransition (Transition target)
	{
		super(target);
	}
}
