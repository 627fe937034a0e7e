/*
 * Stores one attribute as its name, value, quote character and original text, and writes it back
 * in name=value form.
 */
package com.rentalix.jasp.element;

import com.rentalix.jasp.reader.DelimitedAttlistItem;

public class Attr {

    private String name, value, whole;
    private char sep;

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        this.toStringBuffer(buf);
        return buf.toString();
    }

    /**
     * An empty name means a value given alone, so only the value is written; otherwise a non-zero
     * sep encloses the value, e.g. name "id", value "x", sep '"' gives id="x".
     */
    public final void toStringBuffer(StringBuffer buf) {
        if (name.length() == 0) {
            buf.append(value);
            return;
        }
        buf.append(name);
        buf.append('=');
        if (sep != 0) {
            buf.append(sep);
        }
        buf.append(value);
        if (sep != 0) {
            buf.append(sep);
        }
    }

    public final String getWhole() {return whole;}

    public final String getName() {return name;}

    public final String getRawValue() {return value;}

    public final char getValueSepa() {return sep;}

    public Attr(String whole, String name, String value, char sep) {
        this.whole = whole;
        this.name = name;
        this.value = value;
        // An unquoted empty value gets a single quote, so it renders as name='' rather than a bare
        // name=.
        if ((this.sep = sep) == 0 && value.length() == 0) {
            this.sep = '\'';
        }
    }

    /**
     * Each part is taken from the item through pat; only the name is lowercased, while the value
     * and whole keep their case.
     */
    Attr(DelimitedAttlistItem itm, String pat, boolean bToLowerCase) {
        this( itm.getWhole(pat),
              itm.getName(pat),
              itm.getValue(pat),
              itm.getSep(pat)
        );
        if (bToLowerCase) {
            this.name = this.name.toLowerCase();
        }
    }
}
