/*
 * Maps element names and indexes to Element objects by combining tables loaded from a compiled
 * file with per-instance temporary entries for undeclared names. Loaded tables are cached per file
 * behind soft references, and a three-slot array keeps the most recently used ones strongly
 * reachable. Loaded elements take indexes 0 to n-1 and temporary ones continue from n, so get(int)
 * picks a table by comparing the index with the loaded count.
 */
package com.rentalix.jasp.element;

import com.rentalix.collections.Sort;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.SoftReference;
import java.util.Hashtable;
import java.util.Vector;

final class ElementList {

    /**
     * Keyed by File; the soft references let the collector drop lists that are no longer held in
     * strongRef.
     */
    private static Hashtable cachedDtdLists = new Hashtable(3);
    private static Object[] strongRef = new Object[3];
    private Hashtable dtdHash, tempHash;
    private Vector dtdVec, tempVec;

    final static ElementList makeElementListFromOdt(String fileName) throws IOException {

        File fdtd = new File(fileName);
        int ix;
        DtdList dtdlst;
        RandomAccessFile raf;

        // One lock guards both the cache and strongRef, so their updates stay consistent across
        // threads.
        synchronized(cachedDtdLists) {
            SoftReference data = (SoftReference) cachedDtdLists.get(fdtd);
            // The file is read again when it was never loaded or when its soft reference has been
            // cleared.
            if (data == null
                || (dtdlst = (DtdList)data.get()) == null
            ) {
                raf = new RandomAccessFile(fdtd, "r");
                try {
                    dtdlst = new DtdList(new SerializedHeader(raf), raf);
                } finally {
                    raf.close();
                }
                cachedDtdLists.put(fdtd, new SoftReference(dtdlst));
                // Starting at 0 makes the shift below drop slot 0 and put the new list in the last
                // slot.
                ix = 0;
            } else {
                // If the cached list is in no slot, the search runs off the end and the caught
                // exception resets ix to 0, so it is handled like a new entry.
                try {
                    ix = 0;
                    while (strongRef[ix] != dtdlst)  ix++;
                } catch(ArrayIndexOutOfBoundsException e) {
                    ix = 0;
                }
            }
            // keep the most recently used lists strongly reachable
            while (++ix < strongRef.length) {
                strongRef[ix-1] = strongRef[ix];
            }
            strongRef[ix-1] = dtdlst;
        }
        // Each call returns a fresh list that shares the cached tables but has its own temporary
        // tables.
        return new ElementList(dtdlst);
    }

    final Element getRootElement() {
        Element el = get(Element.rootName);
        if (el == null) {
            throw new InternalError("No ROOT element!");
        }
        return el;
    }

    final Element getExistingElementOrCreateAWildOne(String name) {
        Element el = get(name);
        if (el == null) {
            // The new index follows all existing entries, e.g. 40 loaded plus 2 temporary gives
            // 42; only the temporary tables change, so the shared cached tables stay untouched.
            el = new Element(name, dtdVec.size() + tempVec.size());
            tempHash.put(name, el);
            tempVec.addElement(el);
        }
        return el;
    }

    final Element get(String name) {
        // Loaded names take precedence over temporary ones.
        Element el = (Element)dtdHash.get(name);
        if (el != null) {
            return el;
        }
        return (Element)tempHash.get(name);
    }

    final Element get(int idx) {
        // With 40 loaded elements, index 42 maps to tempVec slot 2.
        if (idx < dtdVec.size()) {
            return (Element)dtdVec.elementAt(idx);
        }
        return (Element)tempVec.elementAt(idx - dtdVec.size());
    }

    public final String toString() {
        if (tempVec.size() > 0) {
            return new StringBuffer().append(Sort.
                toStringSorted(dtdHash)
            ).append(Sort.
                toStringSorted(tempHash)
            ).toString();
        }
        return Sort.toStringSorted(dtdHash);
    }

    private final int size() {return dtdVec.size() + tempVec.size();}

    /**
     * Without a file, the list holds only the root, at index 0.
     */
    ElementList() {
        dtdHash = new Hashtable(1);
        dtdVec = new Vector(1, 1);
        tempVec = new Vector(100, 5);
        tempHash = new Hashtable(100);
        Element rootElement = Element.makeRootElement(0);
        dtdHash.put(rootElement.getName(), rootElement);
        dtdVec.addElement(rootElement);
    }

    /**
     * The hash and vector are shared by reference with the cached DtdList.
     */
    private ElementList(DtdList dtdlst) {
        this.dtdHash = dtdlst.hash;
        this.dtdVec = dtdlst.vec;
        this.tempVec = new Vector(10, 5);
        this.tempHash = new Hashtable(10);
    }

    private static class DtdList {

        Hashtable hash;
        Vector vec;

        /**
         * Names are stored as two-byte chars starting at iOfsNames, and element records point into
         * this buffer by offset and length.
         */
        private static final char[] restoreNames(SerializedHeader shdr, RandomAccessFile raf)
            throws IOException
        {
            int i, iLength = shdr.iLengthNames;
            char[] docBuf = new char[iLength];
            raf.seek(shdr.iOfsNames);
            for (i = 0; i < iLength; i++) {
                docBuf[i] = raf.readChar();
            }
            return docBuf;
        }

        DtdList(SerializedHeader shdr, RandomAccessFile raf)
            throws IOException
        {
            int ix, iCount = shdr.iCountElements;
            vec = new Vector(iCount, 5);
            // setSize fills the vector with nulls so that records can be stored by index.
            vec.setSize(iCount);
            hash = new Hashtable(iCount);
            char[] docBuf = restoreNames(shdr, raf);
            // Models and exception sets are restored first because element records refer to them
            // by index.
            Model[] mdlset = Model.restore(shdr, raf);
            ModelExceptions[] stSetElec = ModelExceptions.restore(shdr, raf);

            // The records are read one after another from here, each Element constructor consuming
            // exactly one record.
            raf.seek(shdr.iOfsElements);
            for (ix = 0; ix < iCount; ix++) {
                Element el = new Element(docBuf, ix, mdlset, stSetElec, raf);
                // A repeated name or an already filled slot aborts loading with InternalError.
                if (hash.put(el.getName(), el) != null
                    || (ix < vec.size() && vec.elementAt(ix) != null)
                ) {
                    throw new InternalError("Element already in list!");
                }
                if (ix == vec.size()) {
                    vec.addElement(el);
                } else {
                    vec.setElementAt(el, ix);
                }
            }
        }
    }
}
