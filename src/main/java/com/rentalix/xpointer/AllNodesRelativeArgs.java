package com.rentalix.xpointer;

import java.util.Vector;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/** This class implements the #all <code>relativeArgs</code>, which
 *  describes every kind of node.
 */
public final class AllNodesRelativeArgs extends RelativeArgs {

    /** Returns the (optional, plural) list of Attribute objects with this
     *  <code>Instance</code>.
     *  @return an iterator, empty when there is no attribute.
     */
    public final AttributeIterator getAttributeIterator() {
        // A null attrList gives an empty iterator.
        return new AttributeIterator(attrList);
    }

    /** Implements describesElement for all types of elements:
     *  @param elem the described Element.
     *  @return <code>true</code> if every attribute specification is satisfied.
     */
    public final boolean describesElement(Element elem) {
        // The attribute list is checked as for #element.
        return new AnyElementRelativeArgs(inqInstance(), attrList).describesElement(elem);
    }

    /** Implements <code>describesText</code> (always <code>true</code>).
     *  @param text is always ignored (you could use <code>null</code>).
     */
    public final boolean describesText(Text text){ return true; }

    /** Implements <code>describesCdata</code> (always <code>true</code>).
     *  @param cdata is always ignored (you could use <code>null</code>).
     */
    public final boolean describesCdata(CDATASection cdata){ return true; }

    /** Implements <code>describesComment</code> (always <code>true</code>).
     *  @param comment is always ignored (you could use <code>null</code>).
     */
    public final boolean describesComment(Comment comment){ return true; }

    /** Implements <code>describesPi</code> (always <code>true</code>).
     *  @param pi is always ignored (you could use <code>null</code>).
     */
    public final boolean describesPi(ProcessingInstruction pi){ return true; }


    /*package*/ AllNodesRelativeArgs(Instance inst, Vector attrList) {
        // attrList may be null, meaning no attribute specification.
        super(inst);
        this.attrList = attrList;
    }


    /*package*/ final void completeBuffer(StringBuffer buf) {
        buf.append("#all");
    }

    /** Optional list of attribute specifications.
     */
    private Vector attrList;

}
