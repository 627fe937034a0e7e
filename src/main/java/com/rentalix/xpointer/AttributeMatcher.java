package com.rentalix.xpointer;

import com.rentalix.dom.Element;
import com.rentalix.dom.Node;
import com.rentalix.util.tree.Matcher;

/** Matches elements, optionally restricted to a tag name, whose named
* attribute equals a given value.
*/
class AttributeMatcher implements Matcher {

    /** Sets the args for the next sequence of tests
    */
    public void setArgs(String tagName, String name, String value) {
        this.tagName = tagName;
        this.name = name;
        this.value = value;
    }

    /** Implements <code>action</code>
    * Does the real check on described attribute
    * @see #setArgs
    * @see Matcher#action
    */
    public byte action(Object obj, int iSourceCount) {
        if (((Node) obj).getNodeType() != Node.ELEMENT_NODE)
            return 0;

        // A null tagName accepts any tag name; the parser may have upper-cased it, so case is
        // ignored.
        if (tagName != null && ! tagName.equalsIgnoreCase(((Element) obj).getTagName()))
            return 0;
        
        // value must not be null, or equals throws; 3 is the success code from the matcher
        // protocol and 0 rejects.
        if (value.equals(((Element) obj).getAttribute(name)))
            return STOP_SCAN | STORE_HIT;

        return 0;
    }

    private String tagName;
    private String name;
    private String value;

}
