package com.rentalix.util.notification;

/**
 * Instruct the Notification Manager to get rid of the Notification
 */
public class NotificationActionDiscard extends NotificationAction {
  /**
   * Removes the notification at the current position and steps the position back by one.
   */
  public final void signal(NotificationManager manager) {
    manager.discard();
  }

  /**
   * Shared instance, since the action carries no state.
   */
  public static final NotificationActionDiscard itself = new NotificationActionDiscard();
}
