/*
 * Locator built from the #pi argument. It accepts every processing instruction and rejects every
 * other node kind, so only its instance selects among the processing instructions encountered.
 */
package com.rentalix.xpointer;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public final class PiRelativeArgs extends RelativeArgs {

   // ---------------------
   //  NodeLocator methods
   // ---------------------
   public final boolean describesElement (Element element) {
      return false;
   }

   public final boolean describesText (Text text) {
      return false;
   }

   public final boolean describesCdata (CDATASection cdata) {
      return false;
   }

   public final boolean describesComment (Comment comment) {
      return false;
   }

   public final boolean describesPi (ProcessingInstruction pi) {
      return true;
   }

   /**
    * Echoes the #pi token that Lexer accepts, so toString mirrors the source syntax.
    */
   final void completeBuffer (StringBuffer buf) {
      buf.append("#pi");
   }

   PiRelativeArgs(Instance instance) {
      super(instance);
   }
} // PiRelativeArgs
