/*
 * Carries one run of character data, as a String or as a PeekAndSkipReader depending on the
 * constructor, to the visitor's notifyText.
 */
package com.rentalix.jasp;

import com.rentalix.io.PeekAndSkipReader;
import com.rentalix.util.notification.Notification;
import com.rentalix.util.notification.NotificationAction;

final class TextNotification extends Notification {
   public final NotificationAction signal(com.rentalix.util.notification.NotificationVisitor vstr) {
      // The string wins; the reader is passed only when no string was given.
      if (s != null) {
         return ((NotificationVisitor) vstr).notifyText(s);
      }
      return ((NotificationVisitor) vstr).notifyText(psrdr);
   }

   public TextNotification(PeekAndSkipReader psrdr) {
      this.psrdr = psrdr;
   }

   public TextNotification(String s) {
      this.s = s;
   }

   private PeekAndSkipReader psrdr;
   private String s;
}
