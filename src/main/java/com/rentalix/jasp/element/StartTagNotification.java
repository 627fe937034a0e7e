/*
 * Carries one start tag as a notification. signal casts the generic visitor to the jasp
 * NotificationVisitor, so any other visitor type throws ClassCastException, and then passes the
 * tag to notifyStartTag.
 */
package com.rentalix.jasp.element;

import com.rentalix.util.notification.Notification;
import com.rentalix.util.notification.NotificationAction;
import com.rentalix.util.notification.NotificationVisitor;

final class StartTagNotification extends Notification
{
    private Tag tag;

    
    public final NotificationAction signal (final NotificationVisitor visitor)
    {
        return ( (com.rentalix.jasp.NotificationVisitor) visitor).notifyStartTag (tag);
    }

    public StartTagNotification (final Tag tag)
    {
        this.tag = tag;
    }
}
