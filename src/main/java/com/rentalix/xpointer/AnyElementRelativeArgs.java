package com.rentalix.xpointer;

import java.util.Vector;

/** This class implements the #element <code>relativeArgs</code>,
 *  which accepts any element name.
 */
public final class AnyElementRelativeArgs extends ElementRelativeArgs {

    /** Implements <code>describesElementName</code> handled by
     *  <code>ElementRelativeArgs.describesElement</code>
     *  @param name is always ignored (you could use <code>null</code>).
     *  @return <code>true</code> all the time!
     */
    public final boolean describesElementName(String name) { return true; }


    /*package*/ AnyElementRelativeArgs(Instance inst, Vector attrList) {
        super(inst, attrList);
    }


    /*package*/ final void completeBufferBis(StringBuffer buf) {
        buf.append("#element");
    }
    
    /** Builds an instance describing all elements, without attribute
     *  specifications.
     */
    public AnyElementRelativeArgs() {
        // No offset and ALL_IRL with no attribute list: every element, every instance.
        super(new Instance(0, Instance.ALL_IRL), (Vector) null);
    }


}
