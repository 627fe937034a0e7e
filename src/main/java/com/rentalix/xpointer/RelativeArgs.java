/*
 * Base for the locators built from relative-term arguments. It holds the Instance that says which
 * match to pick, while subclasses decide for each DOM node kind whether a node is described.
 * Subclasses also supply the second line of toString.
 */
package com.rentalix.xpointer;

import com.rentalix.dom.NodeLocator;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public abstract class RelativeArgs implements NodeLocator {
private Instance instance;


public Instance inqInstance () { return instance; }

/**
 * Returns null here, so any caller must treat null as meaning no attribute iterator.
 */
public AttributeIterator getAttributeIterator() { return null; }

abstract void completeBuffer (StringBuffer buf);

/**
 * The format is the instance text, a newline, the subclass text, then a newline. Example for
 * PiRelativeArgs: the instance text followed by "\n#pi\n".
 */
public final String toString () {
   StringBuffer buf = new StringBuffer();
   instance.toStringBuffer(buf);
   buf.append("\n");
   completeBuffer(buf);
   buf.append("\n");

   return buf.toString();
}

// -----------------------------------------
//  Interface to implement in derived classes
// -----------------------------------------
public abstract boolean describesElement (Element element);
public abstract boolean describesText (Text text);
public abstract boolean describesCdata (CDATASection cdata);
public abstract boolean describesComment (Comment comment);
public abstract boolean describesPi (ProcessingInstruction pi);


RelativeArgs(Instance instance) {
   this.instance = instance;
} // RelativeArgs ()
} // RelativeArgs
