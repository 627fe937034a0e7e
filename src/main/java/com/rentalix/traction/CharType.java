package com.rentalix.traction;

/**
 * Utility for the Tag parser
 */

final class CharType {

    final static byte LETTER = 1, DIGIT = 2, WHITESPACE = 3, LEFTSQUARE = 4, COLON = 5, DBLQUOTE = 6, MODIFIER = 7, EOF = 8,
                      HASH = 9, LEFTPOINTY = 20, AMPERSAND = 21;

    final static byte URL_LETTER = 1, URL_DIGIT = 2, URL_OTHER = 0x20, URL_NON_TRAILING = 0x40, URL_ENDING_CHAR = 0x60;
    private final static byte URL_MASK = 0x60;

    /**
     * Indexed by character code + 1, so that EOF (-1) comes first.
     * The bits outside 0x60 hold the character type, the 0x60 bits the URL class.
     */
    private final static byte[] ctype = {
        0x68  // EOF = -1
        , 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0 // 0-8
        , 0x63, 0x63, 0x0, 0x0, 0x63 // \t \n 11 12 \r = 9-13
        , 0x0, 0x0, 0x0, 0x0, 0x0 // 14-18
        , 0x0, 0x0, 0x0, 0x0, 0x0 // 19-23
        , 0x0, 0x0, 0x0, 0x0, 0x0 // 24-28
        , 0x0, 0x0, 0x0 // 29-31
        , 0x63 // ' '=32
        , 0x40 // ! = 33
        , 0x66 // " = 34
        , 0x29 // # = 35
        , 0x20 // $ = 36
        , 0x20 // % = 37
        , 0x35 // & = 38
        , 0x60 // ' = 39
        , 0x20 // ( = 40
        , 0x60 // ) = 41
        , 0x20 // * = 42
        , 0x27 // + = 43
        , 0x40 // , = 44
        , 0x47 // - = 45
        , 0x40 // . = 46
        , 0x20 // / = 47
        , 0x02, 0x02, 0x02, 0x02, 0x02 // digits 0-4 = 48-52
        , 0x02, 0x02, 0x02, 0x02, 0x02 // digits 5-9 = 53-57
        , 0x45 // : = 58
        , 0x40 // ; = 59
        , 0x74 // < = 60
        , 0x20 // = = 61
        , 0x60 // > = 62
        , 0x40 // ? = 63
        , 0x20 // @ = 64
        , 0x01, 0x01, 0x01, 0x01, 0x01 // A-E = 65-69
        , 0x01, 0x01, 0x01, 0x01, 0x01 // F-J = 70-74
        , 0x01, 0x01, 0x01, 0x01, 0x01 // K-O = 75-79
        , 0x01, 0x01, 0x01, 0x01, 0x01 // P-T = 80-84
        , 0x01, 0x01, 0x01, 0x01, 0x01 // U-Y = 85-89
        , 0x01 // Z = 90
        , 0x24 // [ = 91
        , 0x20 // \ = 92
        , 0x60 // ] = 93
        , 0x20 // ^ = 94
        , 0x20 // _ = 95
        , 0x60 // ` = 96
        , 0x01, 0x01, 0x01, 0x01, 0x01 // a-e = 97-101
        , 0x01, 0x01, 0x01, 0x01, 0x01 // f-j = 102-106
        , 0x01, 0x01, 0x01, 0x01, 0x01 // k-o = 107-111
        , 0x01, 0x01, 0x01, 0x01, 0x01 // p-t = 112-116
        , 0x01, 0x01, 0x01, 0x01, 0x01 // u-y = 117-121
        , 0x01 // z = 122
        , 0x20 // { = 123
        , 0x20 // | = 124
        , 0x60 // } = 125
        , 0x20 // ~ = 126
    };

    /**
     * Returns the character type of c, EOF for -1.
     * Characters beyond the table are classified as letter, digit or 0.
     */

    final static byte getType(final int c) {
        // Codes from the table length minus one upward fall back to Character classification; the
        // last table slot is for code 126.
        if (c >= ctype.length - 1) {
            return (Character.isLetter((char) c) ? LETTER : Character.isDigit((char) c) ? DIGIT : 0);
        }
        // Clearing the 0x60 bits leaves only the tag character type, e.g. '&' 0x35 gives AMPERSAND
        // 21.
        return (byte) (ctype[c + 1] & ~URL_MASK);
    }

    /**
     * Returns the URL class bits when any are set, otherwise the whole entry, i.e. the digit or
     * letter code.
     */
    final static byte getUrlType(final int c) {
        if (c >= ctype.length - 1) {
            return (Character.isLetter((char) c) ? LETTER : Character.isDigit((char) c) ? DIGIT : 0);
        }
        byte codeAndMask = ctype[c + 1];
        final byte mask = (byte) (codeAndMask & URL_MASK);
        if (mask != 0) {
            return mask;
        }
        return codeAndMask;
    }
}
