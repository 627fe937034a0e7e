package com.rentalix.regexp;

final class NotWordBoundaryTransition extends AnchoredTransition
{
	final boolean equals (char[] source, int[] pos)
	{
		// check for word boundary
		if (Ranges.isWordBoundary(source, pos[1], pos[0]))
		{
			// a word boundary here only passes when the minimum repeat is 0
			if (repeat.iMin != 0)
			{
				return false;
			}
		}
		return target.equals(source, pos);
	}

	final void addToBuffer (StringBuffer sb)
	{
		sb.append("Not word boundary transition");
	}

	NotWordBoundaryTransition (Transition target, Repetitions repeat)
	{
		super(target, repeat);
	}
}
