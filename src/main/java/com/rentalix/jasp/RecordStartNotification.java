/*
 * One shared, stateless instance stands for every record start; signal casts the visitor to the
 * jasp type and calls notifyRecordStart.
 */
package com.rentalix.jasp;

import com.rentalix.util.notification.Notification;
import com.rentalix.util.notification.NotificationAction;

final class RecordStartNotification extends Notification {
   public static final RecordStartNotification itself = new RecordStartNotification();

   public final NotificationAction signal(com.rentalix.util.notification.NotificationVisitor vstr) {
      return ((NotificationVisitor) vstr).notifyRecordStart();
   }
}
