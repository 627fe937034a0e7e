package com.rentalix.xpointer;

import java.util.Vector;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/** This class is the base of the element <code>relativeArgs</code>.
 */
public abstract class ElementRelativeArgs extends RelativeArgs {

    /** Returns the (optional) list of Attribute objects with this
     *  <code>Instance</code>. Such Attribute objects, or <em>avt</em>, are
     *  seen only at <code>describesElement()</code> for additional checks.
     *  @return an iterator, empty when there is no attribute.
     *  @see #describesElement
     */
    public AttributeIterator getAttributeIterator() {
        return new AttributeIterator(attrList);
    }

    /** Implements <code>describesText</code> (always <code>false</code>).
     *  @param text is always ignored (you could use <code>null</code>).
     */
    public final boolean describesText(Text text){ return false; }

    /** Implements <code>describesCdata</code> (always <code>false</code>).
     *  @param cdata is always ignored (you could use <code>null</code>).
     */
    public final boolean describesCdata(CDATASection cdata){ return false; }

    /** Implements <code>describesComment</code> (always <code>false</code>).
     *  @param comment is always ignored (you could use <code>null</code>).
     */
    public final boolean describesComment(Comment comment){ return false; }

    /** Implements <code>describesPi</code> (always <code>false</code>).
     *  @param pi is always ignored (you could use <code>null</code>).
     */
    public final boolean describesPi(ProcessingInstruction pi){ return false; }


    /** This predicate must be implemented by subclasses.
     *  It returns true iff the given String matches this element
     *  name.
     *  @param elementName is the string to test.
     *  @return <code>true</code> value means the name is accepted.
     */
    abstract boolean describesElementName(String elementName);

    /** Computes describesElement.
     *  @param elem the described Element.
     *  @return <code>true</code> if the name is accepted and every
     *          attribute specification is satisfied.
     *  @see #describesElementName
     */
    public final boolean describesElement(Element elem) {
        // The cheap name test runs first; the attribute checks below run only for accepted names.
        if (! describesElementName(elem.getNodeName()))
            return false;
        // Expensive test (last resort):
        // The avt makes it possible to select on other discriminants.
        NamedNodeMap attlst = elem.getAttributes();
        AttributeIterator xatt = getAttributeIterator();
        while (xatt.next() != null) {

            // With at least one specification, an element with no attribute fails, unless an implied
            // (absent) value is asked for.
            if (attlst.getLength() == 0 && xatt.inqAttributeValueType() != Attribute.IMPLIED_AVT)
                return false;

            if (xatt.inqAttributeNameType() == Attribute.NAMED_ANT) {
                // getAttribute gives null for an absent attribute, which only an implied value
                // accepts.
                String anv = elem.getAttribute(xatt.inqAttributeName());
                if ((anv == null) != (xatt.inqAttributeValueType() == Attribute.IMPLIED_AVT))
                    return false;
                switch (xatt.inqAttributeValueType()) {
                    case Attribute.IMPLIED_AVT:
                        break;
                    case Attribute.LIT_AVT:
                        if (! anv.equals(xatt.inqAttributeValue()))
                            return false;
                        break;
                    case Attribute.NAMED_AVT:
                        // NAMED values compare against the lowercased attribute value, so the
                        // specification must be in lower case for a hit.
                        if (! anv.toLowerCase().equals(xatt.inqAttributeValue()))
                            return false;
                        break;
                }
            } else {
                // A wildcard name accepts the element if any one of its attributes has the value.
                switch (xatt.inqAttributeValueType()) {
                    // An implied value on any name asks for an element with no attribute.
                    case Attribute.IMPLIED_AVT:
                        if (attlst.getLength() != 0)
                            return false;
                        break;
                    case Attribute.LIT_AVT: {
                        int i;
                        int iMax = attlst.getLength();
                        for (i = 0; i != iMax; i++) {
                            String anv = attlst.item(i).getNodeValue();
                            if (anv.equals(xatt.inqAttributeValue()))
                                break;
                        }
                        if (i == iMax)
                            return false;
                        break;
                    }
                    case Attribute.NAMED_AVT: {
                        int i;
                        int iMax = attlst.getLength();
                        for (i = 0; i != iMax; i++) {
                            String anv = attlst.item(i).getNodeValue();
                            if (anv.toLowerCase().equals(xatt.inqAttributeValue()) ) {
                                break;
                            }
                        }
                        if (i == iMax)
                            return false;
                        break;
                    }
                }
            }
        }
        // All specifications were met; with none given, the name test alone decides.
        return true;
    }


    /*package*/ ElementRelativeArgs(Instance inst, Vector attrList) {
        super(inst);
        this.attrList = attrList;
    }


    /*package*/ abstract void completeBufferBis(StringBuffer buf);

    /*package*/ void completeBuffer(StringBuffer buf) {
        // The subclass writes its own keyword, then the attribute list goes on a new line.
        completeBufferBis(buf);
        buf.append("\n");
        (new AttributeIterator(attrList)).toStringBuffer(buf);
    }

    /** This optional list of attribute specifications further
     *  restricts the described elements.
     */
    private Vector attrList;

}
