package com.rentalix.jasp.element;

/**
 * Holds an SGML tag:
 * <UL>
 * <LI>the element that is referred to by this tag,
 * <LI>its type flags (inclusion, invalid start, invalid end, faked end,
 *     empty content),
 * <LI>how its start and end were minimized (omitted, regular, NET, empty).
 * </UL>
 */
public final class Tag extends BareTag
{
    public  static final byte typeInclusion    = 0x01;
    public  static final byte typeInvalidStart = 0x02;
    public  static final byte typeInvalidEnd   = 0x04;
    public  static final byte typeFakedEnd = 0x08;
    public  static final byte typeEmptyContent = 0x10;

    /**
     * Minimization codes are small values, not bit flags; each fits in one nibble of ms.
     */
    public static final byte msOmitted   = 0x01;
    public static final byte msRegular   = 0x02;
    public static final byte msNet       = 0x03;
    public static final byte msEmpty     = 0x04;


    private Element element;
    /** See the constants typeXxx  */
    private byte type;
    /** Start minimization in the low nibble, end minimization in the high one */
    private byte ms;


    final void setType (final byte bits)
    {
        type |= bits;
    }


    /**
     * Bits are ORed in, so setting the start twice mixes codes; ms is meant to start at zero for
     * the nibble set.
     */
    final void setMiniStart (final byte ms)
    {
        this.ms |= ms;
    }


    final void setMiniEnd (final byte ms)
    {
        // Example: msNet (3) as end gives 0x30; with msRegular start, ms is 0x32.
        this.ms |= (ms << 4);
    }


    public final Element getElement ()
    {
        return element;
    }


    /**
     * Get the name of this tag.
     * If this tag has no name of its own, the element name is used.
     */
    public final String getName ()
    {
        String s = super.getName ();
        if (s == null)
        {
            s = getElement ().getName ();
        }
        return s;
    }


    public final boolean isInclusion ()
    {
        return (type & typeInclusion) != 0;
    }


    public final boolean isInvalidStart ()
    {
        return (type & typeInvalidStart) != 0;
    }


    public final boolean isInvalidEnd ()
    {
        return (type & typeInvalidEnd) != 0;
    }


    public final boolean isFakedEnd ()
    {
        return (type & typeFakedEnd) != 0;
    }


    public final boolean isEmptyContent ()
    {
        return (type & typeEmptyContent) != 0;
    }


    public final boolean isOmittedStart ()
    {
        return (ms & 0x0f) == msOmitted;
    }


    public final boolean isRegularStart ()
    {
        return (ms & 0x0f) == msRegular;
    }


    public final boolean isNetStart ()
    {
        return (ms & 0x0f) == msNet;
    }


    public final boolean isEmptyStart ()
    {
        return (ms & 0x0f) == msEmpty;
    }


    public final boolean isOmittedEnd ()
    {
        // Byte sign extension is harmless since codes stay below 8, keeping the high nibble
        // non-negative.
        return ( (ms >> 4) == msOmitted);
    }


    public final boolean isRegularEnd ()
    {
        return ( (ms >> 4) == msRegular);
    }


    public final boolean isNetEnd ()
    {
        return ( (ms >> 4) == msNet);
    }


    public final boolean isEmptyEnd ()
    {
        return ( (ms >> 4) == msEmpty);
    }


    public final String toString ()
    {
        final StringBuffer sb = new StringBuffer ();
        if (super.getName () == null)
        {
            sb.append ('<');
            sb.append (element.getName ());
            sb.append ("> [IMPLIED]");
        }
        else
        {
            super.toStringBuffer (sb);
        }
        return sb.toString ();
    }


    public Tag (final Element element, final BareTag btag, final byte type, final byte ms)
    {
        super (btag);
        this.element = element;
        this.type = type;
        this.ms = ms;
        final Model mdl = element.getModel ();
        // Reads as (mdl non-null and empty) or specified empty, because && binds tighter than ||.
        if (mdl != null && mdl.isEmpty () || isSpecifiedAsEmpty ())
        {
            // Any EMPTY content (either with an EMPTY
            // model or specified as empty)
            this.type |= typeEmptyContent;
        }
    }
}
