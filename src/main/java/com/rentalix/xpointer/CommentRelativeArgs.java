package com.rentalix.xpointer;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/** This class implements the #comment <code>relativeArgs</code>.
 */
public final class CommentRelativeArgs extends RelativeArgs {

    /** Implements describesElement(!) which is obviously no.
     */
    public final boolean describesElement(Element ele){ return false; }

    /** Implements <code>describesText</code> (<code>false</code>).
     *  @param text always ignored (you may use <code>null</code>).
     */
    public final boolean describesText(Text text){ return false; }

    /** Implements <code>describesCdata</code> (<code>false</code>).
     *  @param cdata always ignored (you may use <code>null</code>).
     */
    public final boolean describesCdata(CDATASection cdata){ return false; }

    /** Implements <code>describesComment</code> (obviously <code>true</code>).
     *  @param comment always ignored (you may use <code>null</code>).
     */
    public final boolean describesComment(Comment comment){ return true; }

    /** Implements <code>describesPi</code> which is obviously no.
     */
    public final boolean describesPi(ProcessingInstruction pi){ return false; }


    /*package*/ CommentRelativeArgs(Instance inst) {
        // Matches comment nodes only.
        super(inst);
    }


    /*package*/ final void completeBuffer(StringBuffer buf) {
        buf.append("#comment");
    }

}
