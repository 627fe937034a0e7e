package com.rentalix.util.notification;

/**
 * The visitor of the Visitor pattern for notifications.
 * This class defines the interface a user of notification has to implement.
 * Then any Notification subclass can call methods of the NotificationVisitor,
 * while the caller (i.e. an instance of the owner of the notification-method)
 * implements it.
 */
public interface NotificationVisitor {
}
