/*
 * Element locator that also requires an exact tag-name match, on top of the instance and attribute
 * list kept by ElementRelativeArgs; completeBufferBis adds the name to the toString text.
 */
package com.rentalix.xpointer;

import java.util.Vector;

public final class NamedElementRelativeArgs extends ElementRelativeArgs {
private String name;

   // ---------------------
   //  NodeLocator methods
   // ---------------------
   public final boolean describesElementName (String name) {
      return this.name.equals(name);
   }

   final void completeBufferBis (StringBuffer buf) {
      buf.append(name);
   }

   NamedElementRelativeArgs(Instance instance, String name, Vector attrList) {
      super(instance, attrList);
      this.name = name;
   }

   /**
    * Uses ALL_IRL with offset 0 and a null attribute list, so a matcher stores every element with
    * this tag.
    */
   public NamedElementRelativeArgs(String tagName) {
      super(new Instance(0, Instance.ALL_IRL), null);
      this.name = tagName;
   }
} // NamedElementRelativeArgs
