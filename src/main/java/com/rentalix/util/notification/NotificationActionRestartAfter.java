package com.rentalix.util.notification;

/**
 * Specifies to the Manager that iteration over the Notifications
 * has to be restarted just after the Nth Notification.
 */
public class NotificationActionRestartAfter extends NotificationAction {
  /**
   * The manager resumes at the given index and then moves one past it, so the next notification
   * sent is at index whereAfter + 1.
   */
  public final void signal(NotificationManager manager) {
    manager.restartAfter(whereAfter);
  }

  private int whereAfter;
  /**
   * whereAfter is an index into the manager's queue.
   */
  public NotificationActionRestartAfter(int whereAfter) {
    this.whereAfter = whereAfter;
  }
}
