/*
 * Holds one tag's attributes in the order they were parsed and looks them up by position or by
 * exact name, returning null when nothing matches. The constructor fills the list by draining a
 * DelimitedAttlist, and the text rendering hands each entry to Attr.toStringBuffer.
 */
package com.rentalix.jasp.element;

import com.rentalix.jasp.reader.DelimitedAttlist;
import com.rentalix.jasp.reader.DelimitedAttlistItem;

import java.util.Vector;

public class Attlist {

    private Vector attrs = new Vector();

    /**
     * An index outside the list yields null through the caught exception instead of propagating
     * it.
     */
    public final Attr getAttr(int ix) {
        try {
            return (Attr)attrs.elementAt(ix);
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public final Attr getAttr(String name) {
        Attr attr;
        int i, iCount = attrs.size();
        // The scan is linear and case-sensitive, and it returns the first match, so with duplicate
        // names the earlier attribute wins.
        for (i=0; i < iCount; i++) {
            attr = (Attr)(attrs.elementAt(i));
            if (name.equals(attr.getName())) {
                return attr;
            }
        }
        return null;
    }

    public final String getValue(int ix) {
        Attr attr = getAttr(ix);
        if (attr != null) {
            return attr.getRawValue();
        }
        return null;
    }

    public final String getValue(String name) {
        Attr attr = getAttr(name);
        if (attr != null) {
            return attr.getRawValue();
        }
        return null;
    }

    public final int getCount() {
        return attrs.size();
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        this.toStringBuffer(buf);
        return buf.toString();
    }

    /**
     * The loop writes an entry before testing the count and appends a space only when another
     * entry follows, so two attributes give "a='1' b='2'" with no trailing space.
     */
    public final void toStringBuffer(StringBuffer buf) {
        int i = 0, iCount = attrs.size();
        do {
            ((Attr) attrs.elementAt(i)).toStringBuffer(buf);
            if (++i >= iCount) {
                return;
            }
            buf.append(' ');
        } while (true);
    }

    public Attlist(DelimitedAttlist alst, String pat, boolean bToLowerCase) {
        DelimitedAttlistItem itm;
        // The loop stops when getNext returns null; pat and the lowercase flag are handed
        // unchanged to each Attr.
        while ((itm = alst.getNext()) != null) {
            attrs.addElement(new Attr(itm, pat, bToLowerCase));
        }
    }
}
