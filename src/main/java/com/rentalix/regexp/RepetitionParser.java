/*
 * Reads the quantifier that may follow an atom at the tokenizee's cursor and turns it into a
 * Repetitions, with -1 meaning no upper bound. The shorthands ?, * and + map straight to bounds,
 * while a brace form is fed char by char through four states sharing iMin and iMax: state0 just
 * after '{', state1 reading the minimum, state2 after a leading comma, state3 reading the maximum.
 * Example: "{2,15}?" gives min 2, max 15, lazy.
 */
package com.rentalix.regexp;

final class RepetitionParser {
    private static final String dupcomma = "duplicate ',' in {}";
    private static final String invalid = "invalid character in {}";
    private static final String empty = "neither min nor max values in {}";
    private static final String nomax = "max value in {} cannot be 0";
    private int iMin, iMax;

    private final State state0 = new State0();
    private final State state1 = new State1();
    private final State state2 = new State2();
    private final State state3 = new State3();

	final Repetitions parse(Tokenizee z) throws RegularExpressionException {
        boolean isLazy = false;

        // Nothing left to read means no quantifier, so the atom counts exactly once.
        if (z.ofsStart >= z.ofsEnd) {
            iMin = iMax = 1;	// {1,1}
        } else {
			int ch = z.source[z.ofsStart++];
			switch (ch) {
				case '?':
					iMin = 0; iMax = 1; break;	// {,1}
				case '*':
					iMin = 0; iMax = -1; break;	// {,-1}
				case '+':
					iMin = 1; iMax = -1; break;	// {1,-1}
				case '{':
					// Defaults before the braces: a missing minimum stays 0 and a missing maximum
					// stays -1, so "{2,}" ends as {2,-1}.
					iMin = 0; iMax = -1;		// {,-1}
					State state = state0;
					do {
						// Checked before each read, so input that ends before '}' fails instead of
						// reading beyond ofsEnd.
						if (z.ofsStart >= z.ofsEnd)
							throw new RegularExpressionException("unmatched '}'");
					} while ((state = state.next(z.source[z.ofsStart++])) != null);
					// A maximum of 0, as in "{,0}" or "{3,0}", is refused only after the closing
					// brace.
					if (iMax == 0)
						throw new RegularExpressionException(nomax);
					break;
				default:
					iMin = iMax = 1;	// {1,1}
					// Any other char is not a quantifier: the cursor steps back so the caller
					// reads it next.
					--z.ofsStart; 		// ...and put back char
			}
	
			// A '?' right after ?, *, + or a brace form marks it lazy, so "??" reads as {0,1}
			// lazy.
			if (z.ofsStart < z.ofsEnd && z.source[z.ofsStart] == '?') {
				isLazy = true;
				++z.ofsStart;
			}
        }
        return new Repetitions(iMin, iMax, isLazy);
    }

    private interface State {
        State next(int ch);
    }

    private final class State0 implements State {
        public final State next(int ch) {
            switch (ch) {
                case ',':
                    return state2;
                case '0':
                case '1':
                case '2': case '3': case '4': case '5':
                case '6': case '7': case '8': case '9':
                    iMin = Character.digit((char)ch, 10);
                    return state1;
            }
            // "{}" names neither bound and gets its own message; any other char is invalid.
            if (ch == '}')
                throw new RegularExpressionException(empty);
            throw new RegularExpressionException(invalid);
        }
    }

    private final class State1 implements State {
        public final State next(int ch) {
            switch (ch) {
                case '0':
                case '1':
                case '2': case '3': case '4': case '5':
                case '6': case '7': case '8': case '9':
                    iMin = iMin * 10 + Character.digit((char)ch, 10);
                    return this;	// stay in this state
                case ',':
                    return state3;
                case '}':
                    // A lone number fixes both bounds: "{3}" gives {3,3}.
                    iMax = iMin;		// {iMin,iMin}
                    return null;
                default:
                    throw new RegularExpressionException(invalid);
            }
        }
    }

    private final class State2 implements State {
        public final State next(int ch) {
            switch (ch) {
                case '0':
                case '1':
                case '2': case '3': case '4': case '5':
                case '6': case '7': case '8': case '9':
                    iMax = Character.digit((char)ch, 10);
                    return state3;
                case ',':
                    throw new RegularExpressionException(dupcomma);
            }
            // "{,}" names no bound either.
            if (ch == '}')
                throw new RegularExpressionException(empty);

            throw new RegularExpressionException(invalid);
        }
    }

    private final class State3 implements State {
        public final State next(int ch) {
            switch (ch) {
                case '0':
                case '1':
                case '2': case '3': case '4': case '5':
                case '6': case '7': case '8': case '9':
                    // The first digit replaces the -1 default: "{2,15}" builds 1, then 15.
                    if (iMax == -1)
                        iMax = 0;
                    iMax = iMax * 10 + Character.digit((char)ch, 10);
                    return this;	// stay in this state
                case '}':
                    return null;
            }
            if (ch == ',')
                throw new RegularExpressionException(dupcomma);
            throw new RegularExpressionException(invalid);
        }
    }
}
