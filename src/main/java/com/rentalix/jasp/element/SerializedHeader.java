/*
 * Reads the fixed header of a serialized element table. It reads twelve 4-byte integers in one
 * fixed order from the file's current position: revision and time first, then count and offset
 * pairs for elements, models, model tokens, names and exception lists. ModelToken.restore uses
 * iCountModelTokens to size its token array and seeks to iOfsModelTokens before reading, so this
 * header has to be read first.
 */
package com.rentalix.jasp.element;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SerializedHeader
{
    int iRevision;
    int iTime;

    int iCountElements;
    int iOfsElements;

    int iCountModels;
    int iOfsModels;

    int iCountModelTokens;
    int iOfsModelTokens;

    int iLengthNames;
    int iOfsNames;

    int iCountExceptionsLists;
    int iOfsExceptionsLists;


    public String toString ()
    {
        return new StringBuffer ()
            .append ("iRevision=").append (iRevision).append ("\n")

            .append ("iTime=").append (iTime).append ("\n")

            .append ("iCountElements=").append (iCountElements).append ("\n")
            .append ("iOfsElements=").append (iOfsElements).append ("\n")

            .append ("iCountModels=").append (iCountModels).append ("\n")
            .append ("iOfsModels=").append (iOfsModels).append ("\n")

            .append ("iCountModelTokens=").append (iCountModelTokens).append ("\n")
            .append ("iOfsModelTokens=").append (iOfsModelTokens).append ("\n")

            .append ("iLengthNames=").append (iLengthNames).append ("\n")
            .append ("iOfsNames=").append (iOfsNames).append ("\n")

            .append ("iCountExceptionsLists=").append (iCountExceptionsLists).append ("\n")
            .append ("iOfsExceptionsLists=").append (iOfsExceptionsLists).append ("\n")
            .toString ()
            ;
    }


    /**
     * The file pointer must be at the start of the header. The fields are read in the order they
     * are declared, which leaves the pointer 48 bytes further on (12 ints of 4 bytes), just past
     * the header.
     */
    public SerializedHeader (final RandomAccessFile raf) throws IOException
    {
        iRevision = raf.readInt ();
        iTime = raf.readInt ();

        iCountElements = raf.readInt ();
        iOfsElements = raf.readInt ();

        iCountModels = raf.readInt ();
        iOfsModels = raf.readInt ();

        iCountModelTokens = raf.readInt ();
        iOfsModelTokens = raf.readInt ();

        iLengthNames = raf.readInt ();
        iOfsNames = raf.readInt ();

        iCountExceptionsLists = raf.readInt ();
        iOfsExceptionsLists = raf.readInt ();
    }
}
