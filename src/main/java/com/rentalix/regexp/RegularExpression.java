/*
 * Public entry point: the constructor tokenizes the pattern into a RootToken, whose rendering
 * toString returns, and each match call runs a Matcher over the input, with a flag for case.
 */
package com.rentalix.regexp;

public final class RegularExpression {
    RootToken tokRoot;
    Matcher matcher;


    public final RegularExpressionResult match(String input) {
        // The matcher is built on first use and then reused by every later match or
        // matchIgnoreCase call on this object.
        if (matcher == null)
            matcher = new Matcher(tokRoot);
        return new RegularExpressionResult(matcher, input, false);
    }

    public final RegularExpressionResult matchIgnoreCase(String input) {
        if (matcher == null)
            matcher = new Matcher(tokRoot);
        return new RegularExpressionResult(matcher, input, true);
    }

    public final int getMaxSubexpressionCount() {
        return tokRoot.getMaxSubexpressionCount() - 1;
	}

    public final String toString() {
        return tokRoot.toString();
    }

    public RegularExpression(String regexp) throws RegularExpressionException {
            Tokenizer tokenizer = new Tokenizer();
            tokRoot = tokenizer.tokenize(regexp);
    }
}
