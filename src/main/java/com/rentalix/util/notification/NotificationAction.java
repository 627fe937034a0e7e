package com.rentalix.util.notification;

/**
 * Special returned value of the Notification.
 * This pattern gives a simple way for a Notification subclass to change the state
 * of the NotificationManager.
 */
public abstract class NotificationAction {
    /**
     * Called by the manager right after the notification's own signal, with the manager as
     * argument.
     */
    public abstract void signal(NotificationManager manager);
}
