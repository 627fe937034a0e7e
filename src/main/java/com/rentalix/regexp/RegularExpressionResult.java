/*
 * Holds the outcome of one match: the constructor runs the matcher at once and keeps its position
 * array, which is null when nothing matched. Entries 0 and 1 bound the whole match, and each
 * sub-expression reads a start and end pair further on.
 */
package com.rentalix.regexp;

public final class RegularExpressionResult {
    private String source;
    private int[] matchPos;

    public final boolean matches() {
        return matchPos != null;
    }

    public final String toString() {
        if (matchPos == null)
            return "";
        return source.substring(matchPos[0], matchPos[1]);
    }

        /* Absolute position. */
    public final int getIndexFirst() {
        return matchPos==null ? -1 : matchPos[0];
    }

        /* Absolute position. */
    public final int getIndexLast() {
        return matchPos==null ? -1 : matchPos[1];
    }

    public final String toString(int subVarNo) {
        // Group n reads the pair at 3n+6: n=0 uses matchPos[6] and [7], n=1 uses [9] and [10].
        subVarNo += (subVarNo << 1) + 6;	// 3 * subVarNo + 6
        if (matchPos!=null) {
            // A span past the string's end, or starting after it ends, throws here and the group
            // reads as empty.
            try {
                return source.substring(matchPos[subVarNo], matchPos[subVarNo+1]);
            }
            catch (StringIndexOutOfBoundsException x) { }
        }
        return "";
    }

        /* Absolute position. */
    public final int getIndexFirst(int subVarNo) {
        subVarNo += (subVarNo << 1) + 6;
        // A span whose start is not before its end, an empty one included, is reported as -1, the
        // same as no match.
        if (matchPos!=null && matchPos[subVarNo]<matchPos[subVarNo+1])
            return matchPos[subVarNo];
        return -1;
    }

        /* Absolute position. */
    public final int getIndexLast(int subVarNo) {
        subVarNo += (subVarNo << 1) + 6;
        if (matchPos!=null && matchPos[subVarNo]<matchPos[subVarNo+1])
            return matchPos[subVarNo+1];
        return -1;
    }


    RegularExpressionResult(Matcher matcher, String source, boolean isCaseInsensitive) {
        this.source = source;
        // Matching is done eagerly here; a null array from the matcher is what matches() reports
        // as no match.
        matchPos = matcher.match(source.toCharArray(), isCaseInsensitive);
    }
}
