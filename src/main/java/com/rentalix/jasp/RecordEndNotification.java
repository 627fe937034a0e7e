/*
 * One shared, stateless instance stands for every record end; signal casts the visitor and calls
 * notifyRecordEnd.
 */
package com.rentalix.jasp;

import com.rentalix.util.notification.Notification;
import com.rentalix.util.notification.NotificationAction;

final class RecordEndNotification extends Notification {
   public static final RecordEndNotification itself = new RecordEndNotification();

   public final NotificationAction signal(com.rentalix.util.notification.NotificationVisitor vstr) {
      return ((NotificationVisitor) vstr).notifyRecordEnd();
   }
}
