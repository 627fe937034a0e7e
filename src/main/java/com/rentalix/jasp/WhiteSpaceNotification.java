/*
 * Holds white space the parser skipped, a byte telling after what it was found, and the element
 * concerned. The element is null at instance start and after declarations, PIs, comments and
 * invalid end tags. signal forwards all three to notifyWhiteSpace.
 */
package com.rentalix.jasp;

import com.rentalix.jasp.element.Element;
import com.rentalix.util.notification.Notification;
import com.rentalix.util.notification.NotificationAction;

/**
* Non-meaningful white spaces Notifications after a specific context.
* It describes spaces that the Visitors along the way can discard.
*/
public final class WhiteSpaceNotification extends Notification {
   /**
    * Context codes for inWhat; INSTANCE_START marks white space before the first markup of the
    * document.
    */
   public static final byte INSTANCE_START = 0;
   public static final byte AFTER_START_TAG = 1;
   public static final byte AFTER_END_TAG = 2;
   public static final byte AFTER_DECL = 3;
   public static final byte AFTER_PI = 4;
   public static final byte AFTER_COMMENT = 5;

   private String text;
   private byte inWhat;
   private Element elm;
   
   public final NotificationAction signal(com.rentalix.util.notification.NotificationVisitor vstr) {
      return ((NotificationVisitor) vstr).notifyWhiteSpace(text, inWhat, elm); 
   }

   public WhiteSpaceNotification(byte inWhat, String s, Element elm) {
      this.inWhat = inWhat;
      text = s;
      this.elm = elm;
   }
}
