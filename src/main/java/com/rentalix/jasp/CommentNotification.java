/*
 * Holds a comment's text; signal hands it to the visitor's notifyComment and returns whatever
 * action that visitor gives back.
 */
package com.rentalix.jasp;

import com.rentalix.util.notification.Notification;
import com.rentalix.util.notification.NotificationAction;

final class CommentNotification extends Notification {

  private String text;

  public final NotificationAction signal (com.rentalix.util.notification.NotificationVisitor visitor) {
    // The visitor must be the jasp NotificationVisitor subtype for this cast.
    return ((NotificationVisitor)visitor).notifyComment (text);
  }

  public CommentNotification (String text) {
    this.text = text;
  }
}
