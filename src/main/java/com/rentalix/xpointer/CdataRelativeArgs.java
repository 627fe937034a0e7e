package com.rentalix.xpointer;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/** This class implements the #cdata <code>relativeArgs</code>.
 */
public final class CdataRelativeArgs extends RelativeArgs {

    /** Implements describesElement(!) which is obviously no.
     */
    public final boolean describesElement(Element ele){ return false; }

    /** Implements <code>describesText</code> (always <code>false</code>).
     *  @param text is always ignored. You may use <code>null</code>.
     */
    public final boolean describesText(Text text){ return false; }

    /** Implements <code>describesCdata</code> (always <code>true</code>).
     *  @param cdata is always ignored. You may use <code>null</code>.
     */
    public final boolean describesCdata(CDATASection cdata){ return true; }

    /** Implements <code>describesComment</code> (always <code>false</code>).
     *  @param comment is always ignored. You may use <code>null</code>.
     */
    public final boolean describesComment(Comment comment){ return false; }

    /** Implements <code>describesPi</code> which is obviously no.
     */
    public final boolean describesPi(ProcessingInstruction pi){ return false; }


    /*package*/ CdataRelativeArgs(Instance inst) {
        super(inst);
    }


    /*package*/ final void completeBuffer(StringBuffer buf) {
        buf.append("#cdata");
    }

}
