package com.rentalix.util.notification;

import java.util.Vector;

/**
 * The co-part of the Observator/Observable pattern for notifications.
 * By the primary object of the whole notification stuff.
 */
public class NotificationManager {

    /**
     * whereAt is the index being sent and whereEnd is one past the last index to send in the
     * current pass.
     */
    private int whereAt, whereEnd;
    private boolean isKeepingNotifs;
    private Vector notiflst = new Vector();
    private Vector visitors;

// PUBLIC

    /**
     * Add a NotificationVisitor.
     * A vector is used, so this method is reentrant.
     * This allows for example to register new visitor while sending
     * notifications.
     */
    public void addNotificationVisitor(NotificationVisitor visitor) {
        if (visitors == null)
            visitors = new Vector();
        visitors.addElement(visitor);
    }

    /**
     * Remove a registered NotificationVisitor.
     */
    public void removeNotificationVisitor(NotificationVisitor visitor) {
        if (visitors == null)
            return;
        visitors.removeElement(visitor);
    }

    /**
     * Add a notification in the queue.
     */
    public final void add(Notification notif) {
        notiflst.addElement(notif);
    }

    /**
     * Clear the Notification queue.
     */
    public final void clear() {
        for (int count = notiflst.size(); count-- > 0;)
            notiflst.removeElementAt(count);
        whereAt = whereEnd = 0;
    }

    /**
     * Flush the notification queue.
     */
    public final void send() {
        if (visitors != null) {
            // Indexes below the last end were sent before, so only notifications added since then
            // go to the visitors.
            int whereStart = whereEnd;
            whereEnd = notiflst.size();
            // Visitors are taken from last to first, and each one is sent every new notification.
            for (int j = visitors.size(); j-- > 0;)
                for (whereAt = whereStart; whereAt < whereEnd; ++whereAt)
                    ((Notification) notiflst.elementAt(whereAt))
                      .signal((NotificationVisitor) visitors.elementAt(j))
                      .signal(this);
        }

        // Unless notifications are kept, this pass's notifications are dropped, and whereEnd
        // returns to 0.
        if (!isKeepingNotifs)
            while (whereEnd > 0)
                notiflst.removeElementAt(--whereEnd);
    }

    /**
     * If notification are keept, they may be resent later.
     */
    public final void setNotifsResendable(boolean isToEnable) {
        isKeepingNotifs = isToEnable;
    }

    /**
     * Indicates the notification count the manager currently keeps in its queue.
     */
    public final int getNotifsCount() {
        return notiflst.size();
    }

// 'SPECIAL' METHODS
    // must be package visible.

    final void discard() {
        // Stepping back makes the loop's ++whereAt land on the element that slid into this slot.
        notiflst.removeElementAt(whereAt--);
        whereEnd--;
    }

    final void insertBefore(Notification notifNew) {
        // Stepping forward keeps whereAt on the notification being processed, so the inserted one
        // is not sent in this pass.
        notiflst.insertElementAt(notifNew, whereAt++);
        whereEnd++;
    }

    final void replaceBy(Notification notifReplacement) {
        // The replacement is not sent in this pass, because the loop moves past this index.
        notiflst.setElementAt(notifReplacement, whereAt);
    }

    final void restartAfter(int whereAfter) {
        whereAt = whereAfter;
    }
}
