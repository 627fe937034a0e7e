package com.rentalix.xpointer;

/** This class implements the instance parameter of xpointers. It
 *  encapsulates the offset value and its associated state &ndash;
 *  absolute, relative or all.
 */
final class Instance {

    /** Relativeness states.
     */
    public static final byte INVALID_IRL = 0;
    /**
     * NONE_IRL is an absolute offset, PLUS and MINUS are relative, and ALL ignores the offset.
     */
    public static final byte NONE_IRL = 1;
    public static final byte PLUS_IRL = 2;
    public static final byte MINUS_IRL = 3;
    public static final byte ALL_IRL = 4;


    /** Returns the relative mode. If it is 
     *  <code>PLUS_IRL</code> or <code>MINUS_IRL</code>,
     *  the <code>inqOffset()</code> is relative.
     *  @return one of the <code>XXX_IRL</code>
     *  @see #inqOffset
     */
    public final byte inqRelative() { return irl; }


    /** Returns the offset (may be zero). The offset is 
     *  associated to the relativity state of the
     *  <code>inqRelative()</code>.
     *  @return offset of the instance
     *  @see #inqRelative
     */
    public final int inqOffset() { return iOffset; }


    /** Returns the string that describes this Instance.
     *  @return the string that describes this Instance
     *  @see #toStringBuffer
     */
    public final String toString() {
        StringBuffer buf = new StringBuffer();
        toStringBuffer(buf);
        return buf.toString();
    }


    /** Build the string that describes this Instance.
     *  @param buf the destination buffer
     *  @see #toString
     */
    public final void toStringBuffer(StringBuffer buf) {
        buf.append("Instance: ");
        switch (inqRelative()) {
            case Instance.NONE_IRL:
                buf.append(inqOffset());
                break;
            case Instance.PLUS_IRL:
                // The sign comes from irl, not the offset, so the offset is expected to be
                // non-negative; for example (3, MINUS_IRL) prints "Instance: -3".
                buf.append('+').append(inqOffset());
                break;
            case Instance.MINUS_IRL:
                buf.append('-').append(inqOffset());
                break;
            case Instance.ALL_IRL:
                buf.append("all");
                break;
            default:
                buf.append("** invalid **");
        }
    }


    /*package*/ Instance(int iOffset, byte irl) {
        this.iOffset = iOffset;
        this.irl = irl;
    }


    /** This is the relativeness state of this instance.
     *  @see #iOffset
     */
    private byte irl;

    /** This is the offset of this instance. The <code>
     *  irl</code> content decides if the value is absolute, or relative.
     *  @see #irl
     */
    private int iOffset;

}
