package com.rentalix.util.notification;

/**
 * This give the ability for a notification to insert a new notification
 * just before itself.
 * Usually internal to the Manager.
 */
public class NotificationActionInsertBefore extends NotificationAction {
  /**
   * The new notification goes in at the current position, and the current one moves one slot
   * forward.
   */
  public final void signal(NotificationManager manager) {
    manager.insertBefore(notif);
  }

  private Notification notif;
  /**
   * The notification given here is the one inserted.
   */
  public NotificationActionInsertBefore(Notification notif) {
    this.notif = notif;
  }
}
