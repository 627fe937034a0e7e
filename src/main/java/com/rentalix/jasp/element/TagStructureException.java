/*
 * Carries a tag structure error, built either from a byte message code plus up to two elements or
 * from ready-made text. formatMessage picks one template per code, and most templates begin with
 * getWhatStarts. Only the package-private constructor reaches these templates.
 */
package com.rentalix.jasp.element;

/**
 * Signals a tag that conflicts with the document or entity structure.
 */
public class TagStructureException extends Exception
{
    public  static final byte
        ENDNOTSYNCH   = 0,
        INVEND        = 1,
        INVSTGCDATA   = 2,
        INVSTGCLOSE   = 3,
        INVSTGEMPTY   = 4,
        INVSTGNOCNT   = 5,
        INVSTGOOC     = 6,
        STGNOTSYNCH   = 7
        ;

    /**
     * ENDNOTSYNCH uses neither element, and INVEND, INVSTGOOC and STGNOTSYNCH use only elm1.
     * INVSTGCDATA, INVSTGCLOSE, INVSTGNOCNT and INVSTGEMPTY also call elm2.getName, so elm2 must
     * be non-null for them. Any other code produces a text that just quotes the number.
     */
    private static final String formatMessage (final byte msgno, final Element elm1, final Element elm2)
    {
        String s;
        switch (msgno)
        {
            case ENDNOTSYNCH  :
                s = "End tag conflicts with the entity structure.";
                break;
            case INVEND:
                // elm1 must be non-null here; getWhatEnds dereferences it.
                s = getWhatEnds (elm1) + "matching start tag was not found";
                break;
            case INVSTGCDATA:
                s = getWhatStarts (elm1) + "DCDATA tag " + elm2.getName () + " is missing.";
                break;
            case INVSTGCLOSE  :
            case INVSTGNOCNT  :
                s = getWhatStarts (elm1) + "a required element is missing in " + elm2.getName ();
                break;
            case INVSTGEMPTY  :
                s = getWhatStarts (elm1) + "empty element " + elm2.getName () + " is missing.";
                break;
            case INVSTGOOC    :
                s = getWhatStarts (elm1) + "not permitted by the document structure.";
                break;
            case STGNOTSYNCH  :
                s = getWhatStarts (elm1) + "it would create a conflict between the tag and the entity structure.";
                break;
            default:
                s = "(Unknown message #: " + msgno + ")";
        }
        return s;
    }


    /**
     * A null element stands for character data: for code INVSTGOOC, getWhatStarts(null) gives
     * "Misplaced data: not permitted by the document structure."
     */
    private final static String getWhatStarts (final Element elmStart)
    {
        return elmStart == null
            ? "Misplaced data: "
            : "Cannot start element \"" + elmStart.getName () + "\": "
            ;
    }


    private final static String getWhatEnds (final Element elmEnd)
    {
        return "Cannot end element \"" + elmEnd.getName () + "\": ";
    }


    TagStructureException (final byte msgno, final Element elm1, final Element elm2)
    {
        super (formatMessage (msgno, elm1, elm2));
    }


    public TagStructureException (final String msg)
    {
        super (msg);
    }

}
