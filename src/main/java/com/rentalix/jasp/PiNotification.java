/*
 * Wraps the text of one processing instruction, and signal passes it to the jasp visitor's
 * notifyPi after casting the visitor.
 */
package com.rentalix.jasp;

import com.rentalix.util.notification.Notification;
import com.rentalix.util.notification.NotificationAction;

final class PiNotification extends Notification {
   public final NotificationAction signal(com.rentalix.util.notification.NotificationVisitor vstr) {
      return ((NotificationVisitor) vstr).notifyPi(text); 
   }

   public PiNotification(String s) {
      text = s;
   }

   private String text;
}
