/*
 * Holds one list of element indexes used as model exceptions, read from a serialized file. contain
 * tests membership, and toStringBuffer prints the list with a leading sign character.
 */
package com.rentalix.jasp.element;

import java.io.IOException;
import java.io.RandomAccessFile;

final class ModelExceptions {

    private short[] exceptions;

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        toStringBuffer(buf, ' ');
        return buf.toString();
    }

    /**
     * Writes the sign, then the indexes separated by commas. For example, '-' with 3 and 7 gives
     * "-(3, 7)". The first element is read before any length test, so the list must not be empty.
     */
    public final void toStringBuffer(StringBuffer buf, char plusOrMinus) {
        buf.append(plusOrMinus);
        buf.append('(');
        for (int i = 0; ;) {
            buf.append(exceptions[i++]);
            if (i == exceptions.length) break;
            buf.append(", ");
        }
        buf.append(")\n");
    }

    public final int length() {
        return exceptions.length;
    }

    /**
     * Linear search; each short entry is widened to int before comparison.
     */
    public final boolean contain(int ixElm) {
        for (int i = 0; i < exceptions.length; i++) {
            if (exceptions[i] == ixElm) return true;
        }
        return false;
    }

    public static final ModelExceptions[] restore(SerializedHeader shdr, RandomAccessFile raf) throws IOException {
        int iCount = shdr.iCountExceptionsLists;
        raf.seek(shdr.iOfsExceptionsLists);
        ModelExceptions[] ex = new ModelExceptions[iCount];
        for (int i = 0; i < iCount; ++i) {
            ex[i] = new ModelExceptions(raf);
        }
        return ex;
    }

    /**
     * Each record is a short count followed by that many shorts, read from the current file
     * position; a negative count makes the array allocation throw.
     */
    private ModelExceptions(RandomAccessFile raf) throws IOException {
        int iWhere;
        int iCount = raf.readShort();
        exceptions = new short[iCount];
        for (iWhere = 0; iWhere < iCount; ++iWhere) {
            exceptions[iWhere] = raf.readShort();
        }
    }
}
