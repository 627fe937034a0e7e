/*
 * Locator built from the #text argument. It accepts every Text node and rejects elements, CDATA
 * sections, comments and processing instructions, so only its instance narrows the selection.
 */
package com.rentalix.xpointer;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public final class TextRelativeArgs extends RelativeArgs {

   // ---------------------
   //  NodeLocator methods
   // ---------------------
   public final boolean describesElement (Element element) {
      return false;
   }

   public final boolean describesText (Text text) {
      return true;
   }

   public final boolean describesCdata (CDATASection cdata) {
      return false;
   }

   public final boolean describesComment (Comment comment) {
      return false;
   }

   public final boolean describesPi (ProcessingInstruction pi) {
      return false;
   }

   /**
    * Echoes the #text token that Lexer accepts, so the toString of RelativeArgs mirrors the source
    * syntax.
    */
   final void completeBuffer (StringBuffer buf) {
      buf.append("#text");
   }

   TextRelativeArgs(Instance instance) {
      super(instance);
   }
} // TextRelativeArgs
