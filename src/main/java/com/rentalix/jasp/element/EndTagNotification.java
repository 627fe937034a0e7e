/*
 * Wraps an end tag as a notification: signal casts the generic visitor to the jasp
 * NotificationVisitor and returns whatever its notifyEndTag gives for the stored tag.
 */
package com.rentalix.jasp.element;

import com.rentalix.util.notification.Notification;
import com.rentalix.util.notification.NotificationAction;
import com.rentalix.util.notification.NotificationVisitor;

final class EndTagNotification extends Notification {

    private Tag m_tag;

    public final NotificationAction signal(NotificationVisitor visitor) {
        return ((com.rentalix.jasp.NotificationVisitor) visitor).notifyEndTag(m_tag);
    }

    public EndTagNotification(Tag tag) {
        m_tag = tag;
    }
}
