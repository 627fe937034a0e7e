/*
 * Holds a parsed quantifier: the minimum and maximum repeat counts, with a maximum of -1 meaning
 * unbounded, and whether it is lazy. Its text form picks the shortest notation for each case.
 */
package com.rentalix.regexp;

class Repetitions {
    int iMin;
    int iMax;
    boolean isLazy;

    boolean isJustOnce() {
        // {1,1} is what RepetitionParser gives an atom with no quantifier.
        return iMin == 1 && iMax == 1;
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        addToBuffer(buf);
        return buf.toString();
    }

    void addToBuffer(StringBuffer sb) {
        // Examples: {0,-1} prints "*", {1,-1} "+", {1,1} nothing, {3,-1} "{3,}" and {2,5} lazy
        // "{2,5}?".
        switch (iMin) {
            case 0:
                switch (iMax) {
                    case -1 : sb.append('*'); break;	// {0,-1}
                    case 1 : sb.append('?'); break;	// {0,1}
                    default :
                        sb.append("{,");
                        sb.append(iMax);	// {0,iMax}
                        sb.append('}'); break;
                }
                break;
            case 1:
                switch (iMax) {
                    case -1 : sb.append('+'); break;	// {1,-1}
                    case 1 : break;			// {1,1} => (nothing)
                    default :
                        sb.append("{1,");
                        sb.append(iMax);		// {1,iMax}
                        sb.append('}'); break;
                }
                break;
            default :	// iMax cannot be zero
                sb.append('{');
                sb.append(iMin);
                sb.append(',');
                if (iMax != -1)
                    sb.append(iMax);		// {iMin,iMax}
                sb.append('}'); break;
        }
        if (isLazy)
            sb.append('?');
    }

    Repetitions(int iMin, int iMax, boolean isLazy) {
        this.iMin = iMin;
        this.iMax = iMax;
        this.isLazy = isLazy;
    }
}
