package com.rentalix.regexp;

final class Matcher
{
	/**
	 * Tries each start offset in turn and returns the position array of the first non-empty match,
	 * or null.
	 */
	final int[] match (char[] source, boolean isCaseInsensitive)
	{
		// 0: end of input (start of match on return); 1: current offset; 2: case-insensitive flag
		int[] pos = new int[iMaxIndices];

		int ofsStart = -1;
		int ofsEnd = source.length;
		pos[0] = ofsEnd;
		if (isCaseInsensitive)
		{
			pos[2] = 1;
		}

		for (;;)
		{
			++ofsStart;
			if (ofsStart >= ofsEnd)
			{
				break;
			}
			pos[1] = ofsStart;
			if (target.equals(source, pos) && pos[1] > ofsStart)
			{
				// do not return a zero-length match.
				pos[0] = ofsStart;
				return pos;
			}
		}
		// no match
		return null;
	}

	private Transition target;
	private int iMaxIndices;

	Matcher (RootToken tokRoot)
	{
		target = tokRoot.beamMeUp(null);
		// Three ints per subexpression plus three for the whole match: two subexpressions give 3 *
		// 3 = 9.
		iMaxIndices = 3 * (1 + tokRoot.getMaxSubexpressionCount());
	}
}
