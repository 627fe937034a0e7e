/*
 * Splits a pattern expression, read from a PeekAndSkipReader, into tokens. init binds the reader
 * and loads the first token. Each next() call then replaces tokenKind and tokenValue with the
 * following token, so callers read those fields between calls. Whitespace between tokens is
 * dropped, quoted text becomes a literal, and a name followed by '(' becomes a function token.
 */
package com.rentalix.xform.pattern;

import com.rentalix.io.PeekAndSkipReader;

class PatternTokenizer {

    /**
     * Kind codes stored in tokenKind; TOK_EOF is also the state init sets before reading the first
     * token.
     */
    static final int TOK_EOF = 0;
    static final int TOK_NAME = 1;
    static final int TOK_FUNCTION = 2;
    static final int TOK_LITERAL = 3;
    static final int TOK_VBAR = 4;
    static final int TOK_SLASH = 5;
    static final int TOK_AT = 6;
    static final int TOK_LSQB = 7;
    static final int TOK_RSQB = 8;
    static final int TOK_LPAR = 9;
    static final int TOK_RPAR = 10;
    static final int TOK_EQUALS = 11;
    static final int TOK_DOT = 12;
    static final int TOK_DOTDOT = 13;
    static final int TOK_STAR = 14;
    static final int TOK_COMMA = 15;

    /**
     * Kind and text of the current token; tokenValue stays null except for names, functions and
     * literals.
     */
    int tokenKind;
    String tokenValue;
    private PeekAndSkipReader rdr;

    void init(PeekAndSkipReader rdr) throws PatternException {
        tokenKind = TOK_EOF;
        tokenValue = null;
        this.rdr = rdr;
        // Primes the first token so the caller can inspect tokenKind right after init.
        next();
    }

    void next() throws PatternException {
        int c;
        tokenValue = null;
        while ((c = rdr.read()) != -1) {
            switch (c) {
                case ' ':
                case '\n':
                case '\r':
                case '\t':
                    continue;
                case '(':
                    tokenKind = TOK_LPAR;
                    return;
                case ')':
                    tokenKind = TOK_RPAR;
                    return;
                case '[':
                    tokenKind = TOK_LSQB;
                    return;
                case ']':
                    tokenKind = TOK_RSQB;
                    return;
                case '.':
                    // One character of lookahead separates '..' from '.'; the second dot is
                    // consumed only when present.
                    if (rdr.peek() == '.') {
                        rdr.skip();
                        tokenKind = TOK_DOTDOT;
                    } else {
                        tokenKind = TOK_DOT;
                    }
                    return;
                case '/':
                    tokenKind = TOK_SLASH;
                    return;
                case '|':
                    tokenKind = TOK_VBAR;
                    return;
                case '*':
                    tokenKind = TOK_STAR;
                    return;
                case '=':
                    tokenKind = TOK_EQUALS;
                    return;
                case ',':
                    tokenKind = TOK_COMMA;
                    return;
                case '@':
                    tokenKind = TOK_AT;
                    return;
                case '\'':
                case '"':
                    // readTo is given the opening quote character, and skip() then consumes the
                    // closing one; a StringIndexOutOfBoundsException from either call is reported
                    // as a missing quote.
                    try {
                        tokenValue = rdr.readTo((char) c);
                        rdr.skip();
                    } catch (StringIndexOutOfBoundsException e) {
                        throw new PatternException("missing quote");
                    }
                    tokenKind = TOK_LITERAL;
                    return;
                default:
                    // A name must start with a letter, '_' or a non-ASCII character; digits, '-',
                    // '.' and ':' are accepted only after the first character, so a leading digit
                    // throws "invalid token".
                    if (c >= 128 || Character.isLetter((char) c) || c == '_') {
                        getNameOrFuncName();
                        return;
                    } else {
                        throw new PatternException("invalid token");
                    }
            }
        }
        // Reached only when input runs out, possibly after trailing whitespace.
        tokenKind = TOK_EOF;
    }

    /**
     * Called after next() has consumed the name's first character; i counts the further name
     * characters peeked without consuming them.
     */
    private final void getNameOrFuncName() {
        int i = 0;
        int c, j;
        while (true) {
            c = rdr.peek(i);
            switch (c) {
                case '_':
                case '-':
                case '.':
                case ':':
                    i++;
                    continue;
            }
            if (c >= 128 || Character.isLetterOrDigit((char) c)) {
                i++;
                continue;
            }
            // Length i+1 counts the already consumed first character plus the i peeked ones.
            tokenValue = rdr.stringize(-1, i + 1);
            // 'and' and 'or' are always names, even when '(' follows, so they never become
            // function tokens.
            if (tokenValue.equals("and") || tokenValue.equals("or")) {
                rdr.skip(i);
                tokenKind = TOK_NAME;
                return;
            }
            // c is the first character after the name, at peek offset i; j is the offset just past
            // it.
            j = i + 1;
            break;
        }

        // Looks past whitespace for '('. For "f (x", peek(0) is a space, then peek(1) is '(' with
        // j=2, so skip(2) consumes the space and the parenthesis together with the name.
        while (true) {
            switch (c) {
                case '(':
                    rdr.skip(j);
                    tokenKind = TOK_FUNCTION;
                    return;
                case ' ':
                case '\n':
                case '\r':
                case '\t':
                    c = rdr.peek(j++);
                    continue;
            }
            break;
        }
        // Without a parenthesis, only the name is consumed, and any whitespace is left for next()
        // to discard.
        rdr.skip(i);
        tokenKind = TOK_NAME;
    }
}
