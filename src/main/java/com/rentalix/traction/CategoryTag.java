/*
 * Parses category tags such as ":name" or "#name" out of a peek-and-skip reader. The public make
 * scans ahead with peek only, tracking the last ':' or '#' separator outside quotes and whether it
 * is inside a quoted part. It then hands a length to the private make, which rejects the tag if
 * isValid fails or the tag ends on a separator. Only the private constructor consumes input, so a
 * rejected scan leaves the reader where it was.
 */
package com.rentalix.traction;

import com.rentalix.io.PeekAndSkipReader;
import com.rentalix.io.ScriptReader;

import java.io.EOFException;

/**
 * An immutable representation of a category tag.
 * For example : #first_category
 */

public final class CategoryTag implements Signalizable {

    /**
     * Tag text as read, starting with its ':' or '#' marker; any modifier is kept apart in mod.
     */
    private String cat;

    /**
     * '+' or '-' when that character directly precedes the tag, otherwise 0.
     */
    private char mod;

    public CategoryTag(String cat, char mod) {
        this.cat = cat;
        this.mod = mod;
    }

    /**
     * Returns the Category's name.
     * 
     * @return a String, that is the Category's name.
     */

    public final String getCategory() {
        return cat;
    }

    /**
     * Returns the Category's modifier (either '+', '-' or 0).
     * 
     * @return a char, that is the Category's modifier.
     */

    public final char getModifier() {
        return mod;
    }

    @Override
    public String toString() {
        // A modifier of 0 adds nothing, so cat ":a" with '+' prints "+:a".
        return (mod == '+' ? "+" : (mod == '-' ? "-" : "")) + cat;
    }

    @Override
    public void signal(Notifiable notifiee) {
        notifiee.notifyCategory(this);
    }

    /**
     * Static factory.
     * 
     * @param rdr a "peek and skip" reader
     * @param offset the first character of a string to parse
     */

    public static CategoryTag make(PeekAndSkipReader rdr, final int offset) {
        // ofsLast starts at the tag's own marker and then follows the latest separator seen
        // outside quotes.
        int ofsLast;
        int ofsCurr = offset;
        ofsLast = ofsCurr;
        boolean isLit = false;
        boolean hasLetter = false;
        final boolean isHash = rdr.peek(offset) == '#';

        LOOP: while (true) {
            ofsCurr++;
            switch (CharType.getType(rdr.peek(ofsCurr))) {

                case CharType.LETTER:
                    hasLetter = true;
                    continue;
                case CharType.DIGIT:
                    continue;
                case CharType.COLON:
                case CharType.HASH:
                    if (!isLit) {
                        ofsLast = ofsCurr;
                    }
                    continue;
                case CharType.DBLQUOTE:
                    if (isLit) {
                        // closing quote: it ends the tag unless a ':' follows
                        if (rdr.peek(ofsCurr + 1) != ':') {
                            // The length runs through the closing quote, e.g. ':a:"x y"' gives
                            // length 8.
                            return make(rdr, offset, ofsCurr + 1 - offset, isValid(isHash, hasLetter));
                        }
                        // A ':' after the closing quote continues the tag with another segment.
                        isLit = false;
                        continue;
                    }
                    if (ofsCurr == ofsLast + 1) {
                        // opening quote right after a ':' or '#'
                        isLit = true;
                        continue;
                    }
                    // A quote anywhere else ends the tag just before it.
                    return make(rdr, offset, ofsCurr - offset, isValid(isHash, hasLetter));

                case CharType.EOF:
                    if (isLit) {
                        // With an unclosed quote, fall back to the text before the last separator,
                        // or null if that separator is the opening marker.
                        return ofsLast == offset ? null : make(rdr, offset, ofsLast - offset, isValid(isHash, hasLetter));
                    }
                    // Only the marker itself was read, e.g. ":" then end of input, so there is no
                    // tag.
                    return (ofsCurr <= offset + 1 ?
                            null :
                            make(rdr, offset, ofsCurr - offset, isValid(isHash, hasLetter)));
                default:
                    switch (rdr.peek(ofsCurr)) {
                        case '-':
                        case '_':
                        case '?':
                        case '.':
                            // not allowed as first character
                            if (ofsCurr > ofsLast + 1) {
                                continue LOOP;
                            }
                            // This gives no tag at all, even after earlier segments: ':a:-'
                            // returns null.
                            return null;
                        case ' ':
                            // spaces are only allowed inside quotes
                            if (isLit) {
                                continue LOOP;
                            }
                        case '(':
                        case '"':
                        default:
                            // Past a non-empty segment outside quotes, the tag ends before this
                            // character, e.g. ":ab(" gives ":ab".
                            if ((!isLit) && ofsCurr > ofsLast + 1) {
                                return make(rdr, offset, ofsCurr - offset, isValid(isHash, hasLetter));
                            }
                            // Otherwise drop back to before the last separator, e.g. ':a:(' gives
                            // ':a', or null when no segment precedes it.
                            return ofsLast == offset ? null : make(rdr, offset, ofsLast - offset, isValid(isHash, hasLetter));
                    }
            }
            // never reached
        }
        // never reached
    }

    /**
     * A tag starting with # must contain at least 1 letter.
     */

    private static boolean isValid(boolean isHash, boolean hasLetter) {
        // A ':' tag needs no letter, so ':123' is accepted while '#123' is not.
        return hasLetter || !isHash;
    }

    private static CategoryTag make(final PeekAndSkipReader rdr, final int offset, final int length, final boolean isValid) {
        // The tag must not end on a separator, so ':a:' at the end of input gives null.
        if ((!isValid) || (':' == rdr.peek(offset + length - 1)) || '#' == rdr.peek(offset + length - 1)) {
            return null;
        }
        return new CategoryTag(rdr, offset, length);
    }

    private CategoryTag(final PeekAndSkipReader rdr, final int offset, final int length) {
        // The modifier sits one character before the marker and is not counted in the length.
        switch (rdr.peek(offset - 1)) {
            case '+':
                mod = '+';
                break;
            case '-':
                mod = '-';
                break;
            default:
                mod = 0;
        }
        cat = rdr.stringize(offset, length);
        // Moves the reader past the tag's last character; this is the only step of parsing that
        // consumes input.
        rdr.skip(offset + length);
    }

    /**
     * Just a proof-of-concept test program
     */

    public static void main(final String[] arg) {
        CategoryTag catTag;
        boolean isTextPrinted = false;
        final ScriptReader rdr = new ScriptReader(arg);

        // Reads input chunk by chunk until readInput throws EOFException.
        MAIN_LOOP: while (true) {
            try {
                rdr.readInput();
            } catch (EOFException e) {
                break MAIN_LOOP;
            }
            while (rdr.peek() != -1) {
                // A tag is tried only at a ':' not preceded by a letter or digit; '#' tags are not
                // tried here.
                if (rdr.peek(0) == ':'
                        && CharType.getType(rdr.peek(-1)) != CharType.LETTER
                        && CharType.getType(rdr.peek(-1)) != CharType.DIGIT
                        && (catTag = make(rdr, 0)) != null) {

                    if (isTextPrinted) {
                        isTextPrinted = false;
                        System.out.println('|');
                    }

                    System.out.println("Category Tag: " + catTag.toString());
                } else {

                    if (!isTextPrinted) {
                        isTextPrinted = true;
                        System.out.print("Text:         |");
                    }

                    // Any other character is consumed and echoed between the "Text:" bars.
                    System.out.print((char) rdr.read());
                }
            }
            if (isTextPrinted) {
                isTextPrinted = false;
                System.out.println('|');
            }
        }
    }
}
