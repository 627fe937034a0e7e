package com.rentalix.regexp;

/**
 * Parses the body of a bracket expression, from just after '[' through its closing ']', into one
 * Ranges set.
 */
final class RangeExpressionParser {
    private final State state0 = new State0();
    private final State state1 = new State1();
    private final State state2 = new State2();
    private final State state3 = new State3();
    /**
     * Pending char carried between states; it becomes a single char or the low end of a range.
     */
    private int chStart;
    private boolean isNegated;
    private Ranges rangeEsc;
    private int chEsc;

    /**
     * Runs the states until one returns null on ']'; input running out first raises "unmatched
     * '['".
     */
    final Ranges parse(Tokenizee z)	throws RegularExpressionException {
		Ranges range = new Ranges();
		State state = state0;
		do {
			// Checked before every step because each state reads one char without any bounds test
			// of its own.
			if (z.ofsStart >= z.ofsEnd)
				throw new RegularExpressionException("unmatched '['");
		} while ((state = state.next(range, z)) != null);
		return range;
    }

//-------------------------------------------------------------------------
// when a backslash appears in the middle of a range expression:
// there are 3 possible meanings:
// a/  it introduces a negated shorthand: \D, \W, \S
// b/  it introduces a shorthand: \d, \w, \s
// c/  it introduces an escaped char : \[, \], \-, \x, etc.
    private final void getEscapedMeaning(Tokenizee z)
        throws RegularExpressionException {
        if (z.ofsStart == z.ofsEnd)
            throw new RegularExpressionException("nothing follows \\");

        // Reset first so a later escaped char is never taken for the shorthand of an earlier
        // backslash.
        rangeEsc = null;
        isNegated = false;

        switch (z.source[z.ofsStart]) {
            // Upper-case shorthands set the flag and fall through to share their lower-case
            // branch.
            case 'D' : isNegated = true;	// fall down
            case 'd' :
                ++z.ofsStart;
                rangeEsc = Ranges.getDigits();
                return;
            case 'S' :
                isNegated = true;	// fall down
            case 's' :
                ++z.ofsStart;
                rangeEsc = Ranges.getSpaces();
                return;
            case 'W' :
                isNegated = true;	// fall down
            case 'w' :
                ++z.ofsStart;
                rangeEsc = Ranges.getWords();
                return;
        }
        // Any other escape yields a single char in chEsc, and rangeEsc stays null.
        chEsc = z.getEscaped();	// that's a char !
    }
//-------------------------------------------------------------------------

/** A range expression is made of terms separated by '-' signs.
* The closing bracket indicates the end of the series.
* A shorthand starts a new series of terms.
*  state0 is initial,
*  state1 holds a pending char and waits for a hyphen,
*  state2 has seen the hyphen and waits for the end of the range,
*  state3 has nothing pending.
*/

    private interface State {
        State next(Ranges range, Tokenizee z);
    }

// Initial State - allow any escaped char (including ']', '[', etc.)
    private final class State0 implements State {
        /**
         * A ']' read first is kept as a plain char, so "[]a]" holds ']' and 'a'.
         */
        public final State next(Ranges range, Tokenizee z) {
            chStart = z.source[z.ofsStart++];
            if (chStart == '\\') {
                getEscapedMeaning(z);
                if (rangeEsc != null) {
                    range.add(rangeEsc, isNegated);
                    return state3;	// no pending range change
                }
                chStart = chEsc;
            }
            return state1;
        }
    }

// The establishement of a range waits for a hyphen or a non-escaped ']'
    private final class State1 implements State {
        /**
         * Three outcomes: ']' closes and stores the pending char, '-' goes to state2, and anything
         * else stores the pending char and becomes the new one.
         */
        public final State next(Ranges range, Tokenizee z) {
            int ch = z.source[z.ofsStart++];
            switch (ch) {
                case ']':
                    range.add(chStart);
                    return null;	// all done

                // A shorthand cannot end a range, so the pending char is stored as a single char.
                case '\\':
                    getEscapedMeaning(z);
                    if (rangeEsc != null) {
	// previous char is a char in range: put it out immediately
                        range.add(chStart);
                        range.add(rangeEsc, isNegated);
                        return state3;	// no pending range change
                    }
                    ch = chEsc;	// so this is a char
                    break;
                case '-':
                    return state2;
            }
    // put pending char, then continue w/ this spare char
            range.add(chStart);
            chStart = ch;
            return this;
        }
    }

    private final class State2 implements State {
        /**
         * Second char of a range has come. "[a-]" keeps 'a' and a literal '-', and a shorthand
         * after '-' does the same.
         */
        public final State next(Ranges range, Tokenizee z) {
            int ch = z.source[z.ofsStart++];
            switch (ch) {
                case ']' :
                    range.add(chStart);
                    range.add('-');
                    return null;	// all done

                case '\\':
                    getEscapedMeaning(z);
                    if (rangeEsc != null) {
					// previous char is a char in range,
					// this one is shorthand:
					// put the char, the hyphen and the shorthand
                        range.add(chStart);
                        range.add('-');
                        range.add(rangeEsc, isNegated);
                        return state3;	// no pending range change
                    }
                    ch = chEsc;	// so this is a char
                    break;
            }
    // So, we have a char range.
            if (chStart > ch) {
            // if leading char is > trailing char, swap the chars.
                int temp = chStart; chStart = ch; ch = temp;
            }
            range.add(chStart, ch);
            return state3;
        }
    }
		
	// In this state, pending range has been stored in Ranges collection.
	// Shorthands are stored right away and keep this state;
	// a char becomes pending and goes to state1.
    private final class State3 implements State {
        /**
         * A '-' here is not special, so in "[a-c-e]" the second '-' becomes a pending char.
         */
        public final State next(Ranges range, Tokenizee z) {
            int ch = z.source[z.ofsStart++];
            switch (ch) {
                case ']':
                    return null;	// all done

                case '\\':
                    getEscapedMeaning(z);
                    if (rangeEsc != null) {
                        range.add(rangeEsc, isNegated);
                        return this;	// stay in this state
                    }
                    ch = chEsc;	// so this is a char
                    break;
            }
    // It's a pending char. It may start a range.
            chStart = ch;
            return state1;
        }
    }
}
