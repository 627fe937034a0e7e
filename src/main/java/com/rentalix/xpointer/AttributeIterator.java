package com.rentalix.xpointer;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/** Enumerates a Vector of Attribute's.
*  It also provides some inspectors to read the Attribute's themselves.
* @see Attribute
*/


public final class AttributeIterator implements Enumeration {

    /** Returns whether or not there is some more element to enumerate.
    */
    public final boolean hasMoreElements() { return ix<ixMax; }

    /** Like <code>next</code> but accessible in an Enumeration
    *  @exception NoSuchElementException.
    *  @see #next
    */
    public final Object nextElement() {
        // next() is called first; the local result, not this.att (which keeps the previous
        // attribute on exhaustion), tells the end.
        Attribute att = next();
        if (att == null) {
            throw new NoSuchElementException(getClass().getName());
        }
        return att;
    }

    /** Sets the current element to the next one or <code>null</code>.
    *  @return the current Attribute, or <code>null</code>
    */
    public final Attribute next() {
        // Moves att only when an element remains, so after the end the inq* readers still report
        // the last attribute.
        return ((ix < ixMax)? (att=(Attribute)list.elementAt(ix++)): null);
    }

    /** Returns the type of the attribute name for the current element.
    *  @see Attribute#INVALID_ANT
    *  @see Attribute#ANY_ANT
    *  @see Attribute#NAMED_ANT
    *  @see #next
    *  @see #toStringBuffer
    */
    public final byte inqAttributeNameType()
    { return ((att==null)? Attribute.INVALID_ANT: att.tName); }

    /** Returns the attribute name for the current element.
    *  @see #next
    *  @see #inqAttributeNameType
    *  @see #toStringBuffer
    */
    public final String inqAttributeName()
    { return ((att==null)? null: att.name); }


    /** Returns the type of the attribute value for the current element.
    *  @see Attribute#INVALID_AVT
    *  @see Attribute#ANY_AVT
    *  @see Attribute#NAMED_AVT
    *  @see Attribute#IMPLIED_AVT
    *  @see Attribute#LIT_AVT
    *  @see #next
    *  @see #toStringBuffer
    */
    public final byte inqAttributeValueType()
    { return ((att==null)? Attribute.INVALID_AVT: att.tValue); }
    

    /** Returns the attribute value for the current element.
    *  @see #next
    *  @see #inqAttributeValueType
    *  @see #toStringBuffer
    */
    public final String inqAttributeValue()
    { return ((att==null)? null: att.value); }

    
    /** Returns this vector like a printable string.
    *  @see #toStringBuffer
    */
    public final String toString() {
        StringBuffer buf = new StringBuffer();
        toStringBuffer(buf);
        return buf.toString();
    }

    /** Fills a printable string.
    *  @param buf the destination of output
    *  @see #toString
    */
    public final void toStringBuffer(StringBuffer buf) {
        // The whole vector is printed from its start, and the position and att are restored
        // afterwards, so printing does not disturb the enumeration.
        int ixSave = this.ix;
        Attribute attSave = this.att;

        buf.append("Attributes: ");
        ix = 0;
        while (next() != null) {
            buf.append("\n\t");
            switch (inqAttributeNameType()) {
                case Attribute.NAMED_ANT:
                    buf.append(inqAttributeName());
                    break;
                case Attribute.ANY_ANT:
                    buf.append('*');
                    break;
                default:
                    buf.append("** invalid **");
            }
            buf.append("\t");
            switch (inqAttributeValueType()) {
                case Attribute.NAMED_AVT:
                    buf.append(inqAttributeValue());
                    break;
                case Attribute.ANY_AVT:
                    buf.append('*');
                    break;
                case Attribute.LIT_AVT:
                    buf.append('"');
                    buf.append(inqAttributeValue());
                    buf.append('"');
                    break;
                case Attribute.IMPLIED_AVT:
                    buf.append("#IMPLIED");
                    break;
                default:
                    buf.append("** invalid **");
            }
        }
        ix = ixSave;
        att = attSave;
    }

    /*package*/ AttributeIterator(Vector list) {
        this.list = list;
        // A null list behaves like an empty one.
        ixMax = (list == null)? 0: list.size();
    }

    /** This is the current Attribute (<code>null</code> if invalid).
     *  @see #next
     */
    private Attribute att;


    /** This is the enumerated vector.
     */
    private Vector list;

    /** Next index to return.
     *  @see #next
     */
    private int ix;
    
    /** Maximum count of enumeration.
     *  @see #next
     */
    private int ixMax;
}
