package com.rentalix.xpointer;

/** This wrapper provides the parsed attributes for instances of 
 *  <code>AttributeIterator</code>.
*  @see AttributeIterator
*/


/*package*/ final class Attribute {
    /**
     * The "_ANT" codes type the name and the "_AVT" codes type the value; 0 is invalid in both
     * sets, so a zeroed field reads as invalid.
     */
    static final byte INVALID_ANT = 0;
    static final byte ANY_ANT = 1;
    static final byte NAMED_ANT = 2;
    static final byte INVALID_AVT = 0;
    static final byte ANY_AVT = 1;
    static final byte NAMED_AVT = 2;
    static final byte IMPLIED_AVT = 3;
    static final byte LIT_AVT = 4;

    String name;
    String value;
    byte tName;
    byte tValue;

    /*package*/ Attribute(String name, byte tName, String value, byte tValue) {
        this.name = name;
        this.tName = tName;
        this.value = value;
        this.tValue = tValue;
    }
}
