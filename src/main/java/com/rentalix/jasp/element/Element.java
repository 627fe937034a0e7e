/*
 * Describes an element type: its name, its index in the element list, its content model, its
 * inclusion and exclusion sets, and whether its start and end tags may be omitted. Declared
 * elements are read from a binary record, the root is built by makeRootElement, and undeclared
 * elements come from the name-only constructor without a model.
 */
package com.rentalix.jasp.element;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class Element {

    // names:
    // the root element's name, must be invalid as SGML name
    final static String rootName = "#ROOT";

    private String name;

    // index of the element in the element list
    // "#ROOT" is always first element with index=0
    private int ixElm;
    private Model model;
    /**
     * A null set means there is none, and the matching isIncluding or isExcluding call then
     * answers false.
     */
    private ModelExceptions inclusions, exclusions;
    private boolean bOmitStart, bOmitEnd;

    // only for tag manager: create the #ROOT element
    final static Element makeRootElement(int idx) {
        // The root accepts any content, lets both tags be omitted and has no inclusions or
        // exclusions.
        Element elmRoot = new Element(rootName, idx);
        elmRoot.model = new Model(Model.kAny);
        elmRoot.inclusions = null;
        elmRoot.exclusions = null;
        elmRoot.bOmitStart = true;
        elmRoot.bOmitEnd = true;
        return elmRoot;
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        this.toStringBuffer(buf);
        return buf.toString();
    }

    /**
     * An element P at index 5 with a required start tag and an omissible end tag begins "Name: P
     * [5] - o"; the model follows, then exclusions marked '-' and inclusions marked '+'.
     */
    public final void toStringBuffer(StringBuffer buf) {
        buf.append("Name: ");
        buf.append(name);
        buf.append(" [");
        buf.append(ixElm);
        if (bOmitStart) {
            buf.append("] o ");
        } else {
            buf.append("] - ");
        }
        if (bOmitEnd) {
            buf.append('o');
        } else {
            buf.append('-');
        }
        if (model != null) {
            model.toStringBuffer(buf);
        }
        if (exclusions != null) {
            exclusions.toStringBuffer(buf, '-');
        }
        if (inclusions != null) {
            inclusions.toStringBuffer(buf, '+');
        }
    }

    public final String getName() {return name;}

    public static final int getIx(Element el) {
        if (el != null) {
            return el.ixElm;
        }
        // A null element gets index -1.
        return -1;
    }

    public final Model getModel() {return model;}

    /**
     * el must not be null, because its index is looked up in the set.
     */
    final boolean isIncluding(Element el) {
        return inclusions == null ? false : inclusions.contain(el.ixElm);
    }

    final boolean isExcluding(Element el) {
        return exclusions == null ? false : exclusions.contain(el.ixElm);
    }

    /**
     * raf must sit at the start of a record, whose fields are read in this fixed order: a skipped
     * short, two flag bytes and seven ints (name offset and length, model index, inclusion and
     * exclusion set indexes with -1 for none, two skipped), 32 bytes in all.
     */
    Element(char[] docBuf, int idx, Model[] mdlset, ModelExceptions[] stSetElec, RandomAccessFile raf)
        throws IOException
    {

        // bOmitStart, bOmitEnd
        raf.readShort();
        bOmitStart = (raf.readByte() != 0);
        bOmitEnd = (raf.readByte() != 0);

        // name
        name = new String(docBuf, raf.readInt(), raf.readInt());

        // model, inclusions, exclusions
        int ixMdl = raf.readInt(), ix;
        model = mdlset[ixMdl];
        if ((ix = raf.readInt()) != -1) {
            inclusions = stSetElec[ix];
        }
        if ((ix = raf.readInt()) != -1) {
            exclusions = stSetElec[ix];
        }

         // two unused fields
        raf.readInt();
        raf.readInt();

        // index
        ixElm = idx;
    }

    /**
     * The model stays null here, and a null model marks an undeclared element.
     */
    Element(String name, int ix) {
           this.name = name;
        this.ixElm = ix;
    }
}
