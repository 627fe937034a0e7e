package com.rentalix.traction;

import com.rentalix.jasp.ParserOptions;

import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * The main parser for Traction.
 */

public final class Parser extends com.rentalix.jasp.Parser {

    /**
     * itemized elements registry
     */

    private Vector<String> itemizedElements;

    public Parser(final PrintWriter msgWriter, final String filePath, final String encoding) {
        // Input is parsed with ParserOptions flag value 31.
        super(msgWriter, new ParserOptions(filePath, 31));
        this.itemizedElements = new Vector<String>(5);
    }

    /**
     * Registers the name of an element to be itemized.
     * 
     * @param name
     *        the name of the element to be included in possible list
     *        elements.
     * @return true if this element was registered,
     *         false if it is null or already registered.
     */

    public final boolean itemizeElement(final String name) {
        // Names are kept once, in registration order.
        if (name != null && !itemizedElements.contains(name)) {
            itemizedElements.addElement(name);
            return true;
        }
        return false;
    }

    /**
     * Parse a stream of XML and notify a client application of its content.
     * 
     * @param is
     *        the InputStream providing the XML to be processed.
     * @param listener
     *        an object implementing the Notifiable
     *        interface for this purpose, that will receive events notifications
     *        from this Parser.
     * @param encoding
     *        the encoding of the stream
     */

    public void parse(final InputStream is, final Notifiable listener, final String encoding) {
        // A new visitor per call; it is removed in the finally block so repeated parses do not
        // stack visitors.
        final TractionVisitor visitor = new TractionVisitor(listener, itemizedElements, msgWriter);
        addNotificationVisitor(visitor);

        try {
            visitor.startEntry();
            try {
                super.parse(is, encoding);
            } catch (final ParsingCompleteException spe) {
                // break from processing
            } finally {
                // Runs even on other exceptions so every startEntry is matched by endEntry.
                visitor.endEntry();
            }
        } finally {
            removeNotificationVisitor(visitor);
        }
    }

}
