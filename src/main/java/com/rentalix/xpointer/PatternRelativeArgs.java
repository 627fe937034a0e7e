/*
 * Locator for a parenthesized pattern argument: element and text nodes are tested by the Pattern
 * that Lexer parsed, while CDATA sections, comments and processing instructions never match. Its
 * toString line is the pattern's own text.
 */
package com.rentalix.xpointer;

import com.rentalix.xform.pattern.Pattern;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public final class PatternRelativeArgs extends RelativeArgs {
Pattern pattern;

   // ---------------------
   //  NodeLocator methods
   // ---------------------
   public final boolean describesElement (Element element) {
      return pattern.matches(element);
   }

   public final boolean describesText (Text text) {
      return pattern.matches(text);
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
    * Supplies the second line of RelativeArgs.toString, so the printed form depends on
    * Pattern.toString.
    */
   final void completeBuffer (StringBuffer buf) {
      buf.append(pattern.toString());
   }

   PatternRelativeArgs(Instance instance, Pattern pattern) {
      super(instance);
      this.pattern = pattern;
   }
} // PatternRelativeArgs
