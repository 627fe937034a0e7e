package com.rentalix.regexp;

/**
 * Set of chars held as sorted, disjoint, non-adjacent inclusive pairs
 * [start0,end0,start1,end1,...].
 */
class Ranges {
    private static Ranges digits;
    private static Ranges words;
    private static Ranges spaces;

// there may be more than 2 ranges, but they are granted
// to be sorted without overlapping ranges
    private int ranges[] = new int[4];
    /**
     * Number of ints in use, always even: two per range.
     */
    private int iCount;


    Ranges() { }

    Ranges(int chStart, int chEnd) {
        add(chStart, chEnd);
    }

    Ranges(int ch) {
        add(ch, ch);
    }

// these built-in shorthand ranges should be accessed 
// only through these getXxx methods
    public static final synchronized Ranges getDigits() {
        if (digits == null)
            digits = new Ranges('0', '9');
        return digits;	
    }

    public static final synchronized Ranges getWords() {
        if (words == null) {
            words = new Ranges('a','z');
            words.add('A','Z');
            words.add('0','9');
            words.add('_');
        }
        return words;
    }

    public static final synchronized Ranges getSpaces() {
        if (spaces == null) {
            spaces = new Ranges('\t');
            spaces.add('\n');
            spaces.add('\r');
            spaces.add((char)12);	// form feed
            spaces.add(' ');
        }
        return spaces;
    }

    /**
     * A boundary is where exactly one of the two sides is a word char; the string start and end
     * count as non-word.
     */
    public static boolean isWordBoundary(char[] source, int ofs, int ofsEnd) {
        // Taken through the synchronized getter, so a set still being filled is never seen.
        Ranges.getWords();
        return  (ofs == 0       || !Ranges.words.match(source[ofs - 1])) ^
                (ofs == ofsEnd || !Ranges.words.match(source[ofs]));
    }

    /**
     * Merges [chStart,chEnd] into the set and keeps it sorted and coalesced. Adding 'c'-'d' to
     * {a-b, f-g} gives {a-d, f-g}.
     */
    final void add(int chStart, int chEnd) {
        int pos = 0;	// where to store or merge
        for (; pos < iCount; pos += 2) {
     // stop at the first range ending at or right before the new start
            if (chStart <= ranges[pos + 1] + 1)
                break;
        }
		
        if (pos == iCount || chStart < ranges[pos]) {
            if (pos == iCount || chEnd + 1 < ranges[pos]) {
         // if before the next range without touching it, insert range here
                if (iCount < ranges.length) {
                    if (pos < iCount) {
                        System.arraycopy(ranges, pos, ranges, pos + 2, iCount - pos);
                    }
                } else {
                    // Grows four ints at a time, which is room for two more ranges.
                    int rangesC[] = new int[iCount + 4];
                    System.arraycopy(ranges, 0, rangesC, 0, pos);
                    if (pos < iCount) {
                        System.arraycopy(ranges, pos, rangesC, pos + 2, iCount - pos);
                    }
                    ranges = rangesC;
                }
                ranges[pos] = chStart;
                ranges[pos + 1] = chEnd;
                iCount += 2;
                return;
            }
     // touches the next range: extend its start
            ranges[pos] = chStart;
        }
			
        // pos now points at the end of the range being extended.
        ++pos;
        while (chEnd > ranges[pos]) {
     // while melted range ends after a middle range end, try to melt it
            if (pos + 1 == iCount || chEnd + 1 < ranges[pos + 1]) {
         // if after the last or before the next range, end at current pos
                ranges[pos] = chEnd;
                return;
            }
            // Removes the swallowed range; the merged range takes the end of the next pair on the
            // next pass.
            System.arraycopy(ranges, pos + 2, ranges, pos, iCount - pos - 2);
            iCount -= 2;
    }
	}

    final void add(int ch) {
        add(ch, ch);
    }

    final void add(Ranges source) {
        int iMax = source.iCount;
        for (int i = 0; i < iMax; i += 2)
            add(source.ranges[i], source.ranges[i + 1]);
    }

    /**
     * Adds the gaps between the source ranges across 0..0xFFFF. {b-c} adds {0-a, d-0xFFFF}.
     */
    final void addNegated(Ranges source) {
        int iMax = source.iCount;
        if (iMax == 0) 
            add(0, 0xFFFF);
        else {
            if (source.ranges[0] > 0) 
                add(0, source.ranges[0] - 1);
            for (int i = 2; i < iMax; i += 2)
                add(source.ranges[i - 1] + 1, source.ranges[i] - 1);
            if (source.ranges[iMax - 1] < 0xFFFF)
                add(source.ranges[iMax - 1] + 1, 0xFFFF);
        }
    }

    final void add(Ranges source, boolean isNegated) {
        if (!isNegated)  add(source);
        else  addNegated(source);
    }

    /**
     * Ranges are sorted, so the search stops at the first range starting above ch.
     */
    final boolean match(int ch) {
        for (int i = 0; i < iCount; i += 2) {
            if (ch < ranges[i]) 
                return false;
            if (ch <= ranges[i + 1])
                return true;
        }
        return false;
    }

    final boolean matchIgnoreCase(int ch) {
        if (match(ch))
            return true;
        if (Character.isLowerCase((char)ch))
            return match(Character.toUpperCase((char)ch));
        if (Character.isUpperCase((char)ch))
            return match(Character.toLowerCase((char)ch));
        return false;
    }

    final int repeatMatch(char[] source, int ofsStart, int iMaxLen,
                          boolean isCaseSensitive) {
        // ++j in the test leaves j equal to the number of chars matched, from 0 up to iMaxLen.
        int j = -1;	// tricky, use ++j
        if (isCaseSensitive) {
            while (++j < iMaxLen && match(source[ofsStart++]))
                /*empty*/;
        } else {
            while (++j < iMaxLen && matchIgnoreCase(source[ofsStart++]))
                /*empty*/;
        }
        return j;	// number of matches
    }

    final int repeatNonMatch(char[] source, int ofsStart, int iMaxLen,
                             boolean isCaseSensitive) {
        int j = -1;
        if (isCaseSensitive) {
            while (++j < iMaxLen && !match(source[ofsStart++]))
                /*empty*/;
        } else {
            while (++j < iMaxLen && !matchIgnoreCase(source[ofsStart++]))
                /*empty*/;
        }
        return j;	// number of non matches
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        addToBuffer(buf);
        return buf.toString();
    }

    public final void addToBuffer(StringBuffer sb) {
        if (this == digits) {
            sb.append("\\d");
        } else if (this == words) {
            sb.append("\\w");
        } else if (this == spaces) {
            sb.append("\\s");
        } else {
            int iMax = iCount;
            for (int i = 0; i < iMax; i += 2) {
                if (ranges[i] == ranges[i + 1]) {
                    appendEscaped(sb, ranges[i]);
                } else {
                    appendEscaped(sb, ranges[i]);
                    sb.append('-');
                    appendEscaped(sb, ranges[i + 1]);
                }
            }
        }
    }

    /**
     * Chars that have a meaning inside brackets are printed escaped, so "[\^x]" is not printed as a
     * negated set.
     */
    private static void appendEscaped(StringBuffer sb, int ch) {
        if (ch == ']' || ch == '\\' || ch == '^' || ch == '-')
            sb.append('\\');
        sb.append((char)ch);
    }


    /**
     * Prints a text chart of the set from column 44 to 123, with each range numbered.
     */
    public final void debugRange(StringBuffer sb) {
        int j, i = 44, jMax = iCount;
        for (j=0; j < jMax; j++) {
            for (;i < ranges[j]; i++)
                sb.append('-');
            for (j++; i <= ranges[j]; i++) {
                if (i >= 124) {
                    sb.append((j/2 + 1) + " ... to " + ranges[j]);
                    break;
                }
                sb.append(j/2 + 1);
            }
        }
        for (; i < 124; i++)
            sb.append('-');
    }
}
