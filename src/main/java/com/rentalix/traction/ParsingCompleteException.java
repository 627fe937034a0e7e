/*
 * Unchecked exception whose constructors only pass their arguments to RuntimeException;
 * Parser.parse catches it to stop parsing early, still calling endEntry before removing the
 * visitor.
 */
package com.rentalix.traction;

public class ParsingCompleteException extends RuntimeException {

    private static final long serialVersionUID = 2295183834384439562L;

    public ParsingCompleteException() {}

    public ParsingCompleteException(String s) {
        super(s);
    }

    public ParsingCompleteException(Throwable cause) {
        super(cause);
    }

    public ParsingCompleteException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParsingCompleteException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
