/*
 * Represents a start tag: the raw text between the brackets, the tag name, an optional attribute
 * list and an empty-tag flag. toStringAsIs reproduces the raw text in brackets, while toString
 * rebuilds the tag from the name and the attributes, so the two results can differ.
 */
package com.rentalix.jasp.element;

public class BareTag {

    // whole,  the original (String) tag (without brackets) as is
    // start with element, attributes without separators,
    // data, empty end, etc. could differ from 'whole'
    private String wholeString, tagName;
    private Attlist attlst;
    private boolean bEmpty;

    public String getName() {return tagName;}

    public String getWhole() {return wholeString;}

    public Attlist getAttlist() {return attlst;}

    /**
     * With no attribute list, every name answers null.
     */
    public final Attr getAttr(String name) {
        if (attlst != null) {
            return attlst.getAttr(name);
        }
        return null;
    }

    public boolean isSpecifiedAsEmpty() {return bEmpty;}

    /**
     * Null raw text renders as the empty string.
     */
    public String toStringAsIs() {
        if (wholeString != null) {
            return new StringBuffer().append("<").append(wholeString).append(">").toString();
        }
        return "";
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        this.toStringBuffer(buf);
        return buf.toString();
    }

    /**
     * Nothing is appended when tagName is null; when attributes are present, one space separates
     * them from the name.
     */
    public final void toStringBuffer(StringBuffer buf) {
        if (tagName != null) {
            buf.append('<');
            buf.append(tagName);
            if (attlst != null) {
                buf.append(' ');
                attlst.toStringBuffer(buf);
            }
            buf.append('>');
        }
    }

    /**
     * @param pat sub string (between < & >) as is
     */
    public BareTag(String pat, String tag,
                      Attlist alst, boolean bOmitEnd) {
        this.wholeString = pat;
        this.tagName = tag;
        this.attlst = alst;
        this.bEmpty = bOmitEnd;
    }

    /**
     * The raw text equals the name, there are no attributes, and the tag is not marked empty.
     */
    public BareTag(String tag) {
        this.wholeString = tag;
        this.tagName = tag;
        this.attlst = null;
        this.bEmpty = false;
    }

    /**
     * The copy shares the source's Attlist object. A null source leaves the name and raw text
     * null, so both renderings give an empty string.
     */
    public BareTag(BareTag src) {
        if (src != null) {
            this.wholeString = src.wholeString;
               this.tagName = src.tagName;
               this.attlst = src.attlst;
               this.bEmpty = src.bEmpty;
        }
    }
}
