package com.rentalix.util.notification;

/**
 * Can be used by a Notification to substitute another a new notification
 * to itself.
 * Usually internal to the manager. 
 */
public class NotificationActionReplaceBy extends NotificationAction {
  /**
   * The replacement takes the current slot, and the queue size does not change.
   */
  public final void signal(NotificationManager manager) {
    manager.replaceBy(notif);
  }

  private Notification notif;
  /**
   * The notification given here takes the current slot.
   */
  public NotificationActionReplaceBy(Notification notif) {
    this.notif = notif;
  }
}
