package com.rentalix.util.notification;

/**
 * Implement the <i>Visitor</i> pattern for notifications.
 * This class is subclassed typically by event generating components.
 */
public abstract class Notification {
  /**
   * The returned action tells the manager what to do with this notification once the visitor has
   * been called.
   */
  public abstract NotificationAction signal(NotificationVisitor visitor);
}
