package com.rentalix.traction;

import com.rentalix.io.PeekAndSkipReader;

import java.util.Objects;

/**
 * An @Mention of a user.
 */

public class Mention implements Signalizable {

    private final String typed;

    private final int userId;

    private enum UnbracketedBreakStatus {
        NOT, DEFINITE, POSSIBLE;
    }

    private static final UnbracketedBreakStatus breakStatus(int codePoint) {
        if (codePoint == -1) {
            // EOF
            return UnbracketedBreakStatus.DEFINITE;
        }
        switch (codePoint) {
            // Whitespace
            case ' ':
            case '\r':
            case '\n':
            case '\t':
            // The other characters define similar tag boundaries.
            case '<':
            case '>':
            case '[':
            case ']':
                // All these break possible tags.
                return UnbracketedBreakStatus.DEFINITE;
            default:
                // Punctuation only possibly ends a name, since some user names contain it.
                return (Character.isAlphabetic(codePoint) || Character.isDigit(codePoint)) ?
                        UnbracketedBreakStatus.NOT :
                        UnbracketedBreakStatus.POSSIBLE;
        }
    }

    /**
     * Just for testing, to create a Mention out of thin air.
     */

    protected static Mention forTesting(String typed, int userId) {
        return new Mention(typed, userId);
    }

    /**
     * Static factory.
     * 
     * @param rdr a "peek and skip" reader
     * @param offset the first character of a string to parse
     */

    public static Mention make(PeekAndSkipReader rdr, int offset, Notifiable notifiee) {
        offset++;
        if (rdr.peek(offset) == '[') {
            return makeBracketed(rdr, offset, notifiee);
        } else {
            return makeNotBracketed(rdr, offset, notifiee);
        }
    }

    protected static Mention makeBracketed(PeekAndSkipReader rdr, int offset, Notifiable notifiee) {
        // Skips the '['; escapes are undone here and '<' or '>' anywhere rejects the mention.
        offset++;
        int c = rdr.peek(offset);
        boolean escaped = false;
        StringBuilder s = new StringBuilder();
        while (c != -1) {
            if ((c == '<') || (c == '>')) {
                // A bracketed thing can't have these in it.
                return null;
            } else if (escaped) {
                escaped = false;
                s.append((char) c);
            } else {
                switch (c) {
                    case ']':
                        offset++;
                        // The closing ']' is consumed, and the name must match one user exactly.
                        return successOrFailure(rdr, offset, notifiee, s);
                    case '\\':
                        escaped = true;
                        break;
                    default:
                        s.append((char) c);
                        break;
                }
            }
            offset++;
            c = rdr.peek(offset);
        }
        // EOF reached
        return null;
    }

    protected static Mention makeNotBracketed(PeekAndSkipReader rdr, int offset, Notifiable notifiee) {
        UnbracketedBreakStatus b;
        int c = rdr.peek(offset);
        b = breakStatus(c);
        if (b == UnbracketedBreakStatus.DEFINITE) {
            return null;
        }
        StringBuilder s = new StringBuilder();
        int userId = -1;
        while (c != -1) {
            switch (breakStatus(c)) {
                case DEFINITE:
                    // The breaking character is not part of this reference.
                    return successOrFailure(rdr, offset, notifiee, s);
                case POSSIBLE:
                    // At a possible break the name typed so far is checked; an exact single match
                    // ends the mention before this character.
                    userId = getUserId(notifiee, s);
                    if (userId == Notifiable.USER_ID_NO_MATCH) {
                        // No user names start with the current name.
                        return null;
                    } else if (userId >= 0) {
                        // The current name is exactly one person.
                        return definiteSuccess(rdr, offset, s, userId);
                    }
                    // else the current name is a prefix of user names.
                    // Continue just as if this character were NOT.
                    break;
                case NOT:
                    break;
            }
            s.append((char) c);
            offset++;
            c = rdr.peek(offset);
        }
        // EOF reached
        if (c == -1 && s.length() > 0) {
            return successOrFailure(rdr, offset, notifiee, s);
        }
        return null;
    }

    protected static Mention successOrFailure(PeekAndSkipReader rdr, int offset, Notifiable notifiee, StringBuilder s) {
        int userId;
        userId = getUserId(notifiee, s);
        if (userId >= 0) {
            return definiteSuccess(rdr, offset, s, userId);
        } else {
            return null;
        }
    }

    protected static Mention definiteSuccess(PeekAndSkipReader rdr, int offset, StringBuilder s, int userId) {
        // The reader is advanced only on success, to just past the mention.
        rdr.skip(offset);
        // typed is stored with ']' and '\' re-escaped, but without brackets.
        return new Mention(escape(s.toString()), userId);
    }

    /**
     * Asks the notifiee for the ID of the user named s.
     */

    protected static int getUserId(Notifiable notifiee, CharSequence s) {
        return notifiee.getUserId(s.toString());
    }

    protected static String escape(String s) {
        StringBuilder escaped = new StringBuilder();
        char[] c = s.toCharArray();
        if (!needsBrackets(c)) {
            // avoid duplicating a string
            return s;
        }
        escape_(c, escaped);
        return escaped.toString();
    }

    private static void escape_(char[] c, StringBuilder escaped) {
        for (char x : c) {
            // We don't do match bracketing. We simply need to escape all
            // occurrences of ']' or '\'.
            if ((x == ']') || (x == '\\')) {
                escaped.append('\\');
            }
            escaped.append(x);
        }
    }

    /**
     * Convert a user name something suitable for typing after an "@" to
     * reference the user.
     * For example, if the user name were "Bob" then the result should be "Bob"
     * (not bracketed).
     * But if the name were "Bob]" then it should be "[Bob\]]".
     */

    public static String getAfterAtUserNameFormat(String userName) {
        char[] c = userName.toCharArray();
        if (!needsBrackets(c)) {
            // avoid duplicating a string
            return userName;
        }
        StringBuilder ret = new StringBuilder();
        ret.append("[");
        escape_(c, ret);
        ret.append("]");
        return ret.toString();
    }

    /**
     * Do we need to escape and/or bracket "@user".
     * 
     * This is the case as soon as the user name holds a character that is
     * neither a letter nor a digit.
     * 
     * @param chars the characters of the user name
     * @return boolean --- do we need to bracket then escape.
     */

    private static boolean needsBrackets(char[] chars) {
        if (chars == null) {
            // An empty name is rejected here, so getAfterAtUserNameFormat throws on "".
            throw new NullPointerException();
        }
        int sz = chars.length;
        if (sz == 0) {
            throw new IllegalArgumentException("No characters in this user name?");
        }
        for (int i = 0; i < sz; i++) {
            switch (breakStatus(chars[i])) {
                case DEFINITE:
                    // rule 1
                case POSSIBLE:
                    // rule 2
                    return true;
                case NOT:
                    // no
                default:
                    break;
            }
        }
        return false;
    }

    private Mention(String typed, int userId) {
        this.typed = typed;
        this.userId = userId;
    }

    @Override
    public final void signal(Notifiable visitor) {
        visitor.notifyMention(this);
    }

    @Override
    public final String toString() {
        return "Mention of user " + userId + " (as: " + typed + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Mention)) {
            return false;
        }
        Mention otherMention = (Mention) other;
        if ((userId == otherMention.userId) && (typed.equals(otherMention.typed))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(typed, userId);
    }

    public final int getUserId() {
        return userId;
    }

    public final String getAsTyped() {
        return "@" + (needsBrackets(typed.toCharArray()) ? "[" + typed + "]" : typed);
    }

}
