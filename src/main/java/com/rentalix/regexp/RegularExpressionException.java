/*
 * Unchecked error raised when a pattern or quantifier cannot be parsed.
 */
package com.rentalix.regexp;

public class RegularExpressionException extends RuntimeException {

    public RegularExpressionException() {
    }

    public RegularExpressionException(String s) {
        super(s);
    }
}
