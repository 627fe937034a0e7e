package com.rentalix.util.notification;

/**
 * Specify that nothing happens with respect to the Manager.
 */
public class NotificationActionNone extends NotificationAction {
  /**
   * Leaves the queue and the position as they are.
   */
  public final void signal(NotificationManager manager) {
    return;
  }

  /**
   * Shared instance, since the action carries no state.
   */
  public static final NotificationActionNone itself = new NotificationActionNone();
}
