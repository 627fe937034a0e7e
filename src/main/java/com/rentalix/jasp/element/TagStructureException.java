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

    private static final String formatMessage (final byte msgno, final Element elmEnd, final Element elmStart)
    {
        String s;
        switch (msgno)
        {
            case ENDNOTSYNCH  :
                s = "End tag conflicts with the entity structure.";
                break;
            case INVEND:
                // elmEnd must be non-null here; getWhatEnds dereferences it.
                s = getWhatEnds (elmEnd) + "matching start tag was not found";
                break;
            case INVSTGCDATA:
                // For start messages elm1 is the element being started (null means data) and elm2
                // names the missing element.
                s = getWhatStarts (elmEnd) + "DCDATA tag " + elmStart.getName () + " is missing.";
                break;
            case INVSTGCLOSE  :
            case INVSTGNOCNT  :
                s = getWhatStarts (elmEnd) + "a required element is missing in " + elmStart.getName ();
                break;
            case INVSTGEMPTY  :
                s = getWhatStarts (elmEnd) + "empty element " + elmStart.getName () + " is missing.";
                break;
            case INVSTGOOC    :
                s = getWhatStarts (elmEnd) + "not permitted by the document structure.";
                break;
            case STGNOTSYNCH  :
                s = getWhatStarts (elmEnd) + "it would create a conflict between the tag and the entity structure.";
                break;
            default:
                s = "(Unknown message #: " + msgno + ")";
        }
        return s;
    }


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
