package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class EqualPattern implements Pattern {

    /**
     * Matches when at least one node reached from the tested node has a string value equal to
     * value.
     */
    private Iterable pat;
    private String value;

    public boolean matches(Node node) {
        for (Iterator iter = pat.getIterator(node); (node = iter.next()) != null;) {
            // value.equals(...) means a null value throws here, and a null string value never
            // matches.
            if (value.equals(getValue(node))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null node counts as the empty string. Nodes with no node value, such as elements or
     * documents, are given the concatenated text of their descendants.
     */
    private static final String getValue(Node node) {
        if (node == null) {
            return "";
        }
        String value = node.getNodeValue();
        if (value != null) {
            return value;
        } else {
            final StringBuffer buf = new StringBuffer();
            addContent(node, buf);
            return buf.toString();
        }
    }

    private static final void addContent(Node node, StringBuffer result) {
        // The document's string-value is the concatenation of the string-values of
        // all the text node descendants of the root node of the document.
        switch (node.getNodeType()) {
            // Element, document and entity reference nodes recurse into their children in document
            // order.
            case Node.ELEMENT_NODE:
            case Node.DOCUMENT_NODE:
            case Node.ENTITY_REFERENCE_NODE:
                for (node = node.getFirstChild(); node != null; node = node.getNextSibling()) {
                    addContent(node, result);
                }
                break;
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
                result.append(node.getNodeValue());
                break;
            // Comments, processing instructions and other node types add nothing to the string
            // value.
            default:
                break;
        }
    }

    EqualPattern(Iterable pat, String value) {
        this.pat = pat;
        this.value = value;
    }

}
